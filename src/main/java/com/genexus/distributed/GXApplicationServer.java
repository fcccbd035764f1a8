/*
 * Runs the server side of remote client sessions. A client gets an int handle from getNewHandle,
 * and most other methods take that handle and pass the work to ServerConnectionManager or
 * DBConnectionManager. Remote procedures and data store providers are loaded by class name and
 * then built by reflection. Database calls turn failures into GXDBException carrying the shared
 * context. Properties and locale data travel as byte arrays written by GXParameterPacker and read
 * by GXParameterUnpacker. The static init marks the process as an application server and sets up
 * logging.
 */
package com.genexus.distributed;

import com.genexus.Application;
import com.genexus.ApplicationContext;
import com.genexus.GXDBException;
import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.ModelContext;
import com.genexus.PrivateUtilities;
import com.genexus.ServerPreferences;
import com.genexus.db.DBConnectionManager;
import com.genexus.db.IRemoteDataStoreHelper;
import com.genexus.db.Namespace;
import com.genexus.db.RemoteDataStoreProviderSkel;
import com.genexus.db.ServerConnectionManager;
import com.genexus.db.ServerUserInformation;
import com.genexus.db.UserInformation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Enumeration;

public class GXApplicationServer
{
	/**
	 * Parameter-type arrays for reflective constructor lookup; _int matches a public constructor
	 * taking one primitive int, the client handle.
	 */
	static Class[] _int = new Class[] { Integer.TYPE };
	static Class[] context_int =
		new Class[] { ModelContext.class, Integer.TYPE };
	static Class[] context_int_bool =
		new Class[] { ModelContext.class, Integer.TYPE, Boolean.TYPE };
	/**
	 * Static and shared by every instance, so it counts procedure requests process-wide. It is
	 * bumped before class loading, so failed creations are counted too.
	 */
	static int procedureRequestNumber = 0;
	/**
	 * Chooses the class-loading path in loadClass: 4 uses Class.forName, any other value uses the
	 * client's namespace loader.
	 */
	private byte type;
	public com.genexus.ModelContext context;
	public GXApplicationServer( byte type )
	{
		// Built once per server instance and passed to every database call and every GXDBException
		// it raises.
		this.context = new ModelContext(GXApplicationServer.class);
		this.type = type;
	}

	public ModelContext getContext()
	{
		return context;
	}

	/**
	 * Every failure is logged and rethrown as InternalError, so callers get either a loaded class
	 * or an unchecked error, never null.
	 */
	public Class loadClass( int handle, String class_name )
	{
		Class c;
		// Type 4 loads from the default class path instead of the client's namespace
		if ( this.type == 4 )
		{
			try
			{
				c = Class.forName(class_name);
			}
			catch (ClassNotFoundException e)
			{
				System.err.println("Can't find ("+ handle +") " + class_name + " e " + e.getMessage());
				throw new InternalError("Class not found " + class_name);
			}
		}
		else
		{
			try
			{
				// The handle must already be registered, normally through getNewHandle, so that
				// its namespace and class loader can be found.
				UserInformation client =  ServerConnectionManager.getInstance().getUserInformation(handle);
				c = client.getNamespace().getClassLoader().loadClass(class_name);
			}
			catch (ClassNotFoundException e)
			{
				System.err.println("Can't find (" + handle + ") " + class_name + " e " +e.getMessage());
				ApplicationServerLog.printLog("Can't find (" + handle + ") " + class_name + " e " +e.getMessage());
				throw new InternalError("Class not found " + class_name);
			}
			catch (ClassFormatError e)
			{
				System.err.println("Class Format Error : " + class_name );
				ApplicationServerLog.printLog("Class Format Error : " + class_name );
				throw new InternalError("ClassFormatError " + class_name);
			}
			catch ( Exception ex )
			{
				System.err.println("OtherException ("+ handle +") " + class_name + " e " +ex + "\n" + PrivateUtilities.getStackTraceAsString(ex) );
				ApplicationServerLog.printLog("OtherException ("+ handle +") " + class_name + " e " +ex + "\n" + PrivateUtilities.getStackTraceAsString(ex) );
				throw new InternalError("OtherException " + ex.getClass() + "-" + ex.getMessage() +" " + class_name );
			}
		}
		return c;
	}
	/**
	 * Logging goes to stdout when console logging is on, otherwise to the ORB_LOG file. An empty
	 * path leaves the stream unchanged, and a file that fails to open only logs a warning and does
	 * not stop startup.
	 */
	public static void init(String appName)
	{
		ApplicationContext.getInstance().setApplicationServer(true);
		String log = ServerPreferences.getInstance(GXApplicationServer.class).getORB_LOG();
		if (ServerPreferences.getInstance(GXApplicationServer.class).getLogEnabled())
		{
			if ( ServerPreferences.getInstance(GXApplicationServer.class).getLogToConsole() )
			{
				ApplicationServerLog.setLogStream(System.out);
			}
			else
			{
				if (log.length() != 0)
				{
					try
					{
						// Autoflush is true, so each log line reaches the file at once.
						ApplicationServerLog.setLogStream(new java.io.PrintStream( new
							java.io.FileOutputStream( log), true));
					}
					catch (java.io.IOException ex)
					{
						ApplicationServerLog.printWarning("Can't open application server log file: ", ex);
					}
				}
			}
		}
		Application.setCurrentLocation(appName);
	}
	/**
	 * Refreshes keep-alive first, then builds pgmdesc with the handle as its only argument.
	 * Reflective failures are logged and give null, so callers must check for it. The
	 * InternalError from loadClass is not caught here and propagates.
	 */
	public IRemoteProcedureWrapper getRemoteProcedure(String pgmdesc, int handle)
	{
		// The boxed Integer is unwrapped by reflection to fit the primitive int parameter named in
		// _int.
		Integer arguments[] = new Integer[] { new Integer(handle) };
		ServerConnectionManager.getInstance().keepAlive(handle);
		ApplicationServerLog.printLog("creating Remote Procedure - name " + pgmdesc+ " handle " + handle);
		procedureRequestNumber++;
		try
		{
			Class classToCreate = loadClass(handle, pgmdesc);
			return (IRemoteProcedureWrapper)classToCreate.getConstructor(_int).newInstance(arguments);
		}
		catch (NoSuchMethodException me)
		{
			System.err.println("NotSuchMethod " +me.getMessage());
			ApplicationServerLog.printLog("NotSuchMethod " + me.getMessage());
		}
		catch (InstantiationException ex)
		{
			System.err.println("InstantiationException "  + ex.getMessage());
			ApplicationServerLog.printLog("InstantiationException "  + ex.getMessage());
		}
		catch (IllegalAccessException ne)
		{
			System.err.println("IllegalAccess "  + ne.getMessage());
			ApplicationServerLog.printLog("IllegalAccess "  + ne.getMessage());
		}
		catch (InvocationTargetException ne)
		{
			// Logs the exception thrown inside the constructor itself, not the reflective wrapper.
			System.err.println("InvocationTarget "  + ne.getTargetException() + " - " + PrivateUtilities.getStackTraceAsString(ne.getTargetException()));
			ApplicationServerLog.printLog("InvocationTarget "  + ne.getTargetException() + " - " + PrivateUtilities.getStackTraceAsString(ne.getTargetException()));
		}
		return null;
	}

	/**
	 * Unlike getRemoteProcedure, reflective failures propagate to the caller. The class needs a
	 * public no-arg constructor and must implement IRemoteDataStoreHelper, or the cast fails.
	 */
	public RemoteDataStoreProviderSkel getDataStoreProvider( String pgmdesc, int handle) throws Exception
	{
		ServerConnectionManager.getInstance().keepAlive(handle);
		ApplicationServerLog.printLog("creating DataStoreProvider - name " + pgmdesc+ " handle " + handle);
		Class myClass = loadClass(handle, pgmdesc);
		
		Constructor con = myClass.getConstructor();
		IRemoteDataStoreHelper remoteStore = (IRemoteDataStoreHelper) con.newInstance();

		return new RemoteDataStoreProviderSkel(context, handle, remoteStore);
	}

	/**
	 * Any failure from the connection manager becomes a GXDBException with one fixed message.
	 */
	public void connect(int handle, String dataSource, String user, String password) throws GXDBException
	{
		ApplicationServerLog.printLog("connection dataSource: " + dataSource + " user: " + user +
			" handle: " + handle );
		try
		{
			ServerConnectionManager.getInstance().connect(handle,dataSource,user,password);
		}
		catch ( Exception ex )
		{
			throw new GXDBException(context, handle, "Can't connect to database");
		}
		
	}
	/**
	 * Same as the four-argument connect but with no credentials, which the log reports as
	 * defaultUser.
	 */
	public void connect(int handle, String dataSource) throws GXDBException
	{
		ApplicationServerLog.printLog("connection dataSource: " + dataSource +
			" user: defaultUser "  +
			" handle: " + handle );
		try
		{
			ServerConnectionManager.getInstance().connect(handle,dataSource);
		}
		catch ( Exception ex )
		{
			throw new GXDBException(context, handle, "Can't connect to database");
		}

	}

	/**
	 * Creates the user information in namespace ns and records the client's protocol, IP,
	 * auto-disconnect flag and server user id. It returns the handle that keys all later calls.
	 * Protocol is narrowed to a byte, so values outside -128..127 wrap: 300 becomes 44.
	 */
	public int getNewHandle( String ns, int protocol, String ip, boolean autoDisconnect, String server_user_id)
	{
		DBConnectionManager connectionManager = DBConnectionManager.getInstance();
		// The cast requires the connection manager to produce ServerUserInformation; any other
		// type throws ClassCastException.
		ServerUserInformation ui = (ServerUserInformation) connectionManager.createUserInformation(Namespace.getNamespace(ns));
		ui.setProtocol((byte)protocol);
		ui.setIP(ip);
		ui.setAutoDisconnect(autoDisconnect);
		ui.setServerUserId(server_user_id);
		ApplicationServerLog.printLog("new connection namespace: " + ns + "| handle: " + ui.getHandle());

		return ui.getHandle();
	}
	public int getNewHandle( String ns, int protocol, String ip, boolean autoDisconnect)
	{
		// Leaves the server user id null.
		return getNewHandle(ns, protocol, ip, autoDisconnect, null);
	}
	/**
	 * Releases the handle first, then asks for garbage collection, which the JVM treats only as a
	 * hint.
	 */
	public void disconnect(int handle)
	{
		ServerConnectionManager.getInstance().disconnect(handle);
		System.gc();
		ApplicationServerLog.printLog("disconnect: handle: " + handle);
	}
	/**
	 * Commits the handle's work on data source pszDataSource. The log line is written only after a
	 * successful commit, and SQLException is wrapped with the method name as its location.
	 */
	public void commit(int handle, String pszDataSource) throws GXDBException
	{
		try
		{
			DBConnectionManager.getInstance(context).commit( context,handle, pszDataSource )	;
			ApplicationServerLog.printLog("commit: handle: " + handle + " datasource " + pszDataSource);
		}
		catch ( SQLException ex )
		{
			throw new GXDBException(context, handle, "GXApplicationServer.commit()", ex);
		}
	}
	public void rollback(int handle, String pszDataSource) throws GXDBException
	{
		try
		{
			DBConnectionManager.getInstance(context).rollback(context, handle, pszDataSource);
			ApplicationServerLog.printLog("rollback: handle: " + handle + " datasource " + pszDataSource);
		}
		catch ( SQLException ex )
		{
			throw new GXDBException(context, handle, "GXApplicationServer.rollback()", ex);
		}
	}

	public String getDBUser(int handle, String pszDataSource) throws GXDBException
	{
		ApplicationServerLog.printLog("requesting userid() from handle: " + handle );
		try
		{
			return DBConnectionManager.getInstance(context).getUserName(context,handle, pszDataSource) ;
		}
		catch ( SQLException ex )
		{
			throw new GXDBException(context, handle, "GXApplicationServer.getDBUser()", ex);
		}
	}

	/**
	 * The server's date is turned into a long time value by PrivateUtilities.getDateAsTime before
	 * it is returned.
	 */
	public long getServerDateTime(int handle, String pszDataSource) throws GXDBException
	{
		ApplicationServerLog.printLog("requesting server datetime() from handle: " + handle );
		try
		{
			return PrivateUtilities.getDateAsTime(DBConnectionManager.getInstance(context).getServerDateTime(context,handle, pszDataSource));
		}
		catch ( SQLException ex )
		{
			throw new GXDBException(context, handle, "GXApplicationServer.getDBUser()", ex);
		}
	}

	/**
	 * Every Throwable is logged and swallowed, so a keep-alive never fails back to the caller.
	 */
	public void keepAlive(int handle)
	{
		try
		{
			ServerConnectionManager.getInstance().keepAlive(handle);
			ApplicationServerLog.printLog("receiving keep alive packet from handle: " + handle);
		}
		catch(Throwable t)
		{
			ApplicationServerLog.printLog("Error executing keepalive : " + PrivateUtilities.getStackTraceAsString(t));
		}
	}

	/**
	 * The bytes must hold, in this order, a char, two strings, an int and a string. Java evaluates
	 * arguments left to right, so the reads line up with setLocalUtil's parameters.
	 */
	public void setLocaleInfo(int handle, byte[] localutil)
	{
		UserInformation client = ServerConnectionManager.getInstance().getUserInformation(handle);
		GXParameterUnpacker localUnpacker = new GXParameterUnpacker(localutil);
		client.setLocalUtil(localUnpacker.readChar(), localUnpacker.readString(), localUnpacker.readString(), localUnpacker.readInt(), localUnpacker.readString());
	}

	/**
	 * Reads key/value string pairs until the data runs out; an empty array sets nothing.
	 */
	public void setProperties(int handle, byte[] properties)
	{
		UserInformation client = ServerConnectionManager.getInstance().getUserInformation(handle);
		GXParameterUnpacker props = new GXParameterUnpacker(properties);

		while ( ! props.eof() )
		{
			String key = props.readString();
			String val = props.readString();
			client.setProperty(key, val);
			
		}
	}

	/**
	 * Writes each key followed by its value, the same layout setProperties reads, so the result
	 * can be sent back unchanged.
	 */
	public byte[] getProperties(int handle)
	{
		GXParameterPacker param = new GXParameterPacker();
		UserInformation client = ServerConnectionManager.getInstance().getUserInformation(handle);
		Enumeration keys = client.getProperties();
		while ( keys.hasMoreElements() )
		{
			String key = (String) keys.nextElement();
			String val = client.getProperty(key);
			param.writeString(key);
			param.writeString(val);
		}
		return param.toByteArray();
	}

	public String getProperty(int handle, String key)
	{
		return ServerConnectionManager.getInstance().getUserInformation(handle).getProperty(key);
	}
	public static int getProcedureRequestNumber()
	{
		return procedureRequestNumber;
	}
}
