/*
 * Client side of a CORBA application server. The constructor sets system properties that select
 * the VisiBroker ORB and agent address, then binds to a named server object; each method forwards
 * one call to it. Most methods share one loop: CORBA system exceptions go to the error manager and
 * are retried while it returns 1, while GXCorbaApplicationServerException is reported once with 0
 * and ends the loop. After the remote call, methods call updateTimestamp on the handle.
 * getNewHandle registers a handle with addClient, and disconnect drops it with removeClient.
 */
package com.genexus.distributed.visibroker.client;

import com.genexus.Application;
import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.GXRemoteException;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.ApplicationServerConnectException;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.ORBClient;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolisHelper;

import org.omg.CORBA.ORB;

public class CorbaApplicationClient extends ORBClient
{
	private ICorbaApplicationServerSolis appServer;

	public CorbaApplicationClient(String host, String preferences) throws ApplicationServerConnectException
	{
		super();
		// These are process-wide system properties, set before ORB.init below so the ORB lookup
		// can see them; they stay in force for the rest of the JVM.
		System.getProperties().put ("org.omg.CORBA.ORBClass", "com.inprise.vbroker.orb.ORB");
		System.getProperties().put ("org.omg.CORBA.ORBSingletonClass", "com.inprise.vbroker.orb.ORBSingleton");
		// The host argument becomes the ORB agent address.
		System.getProperties().put ("ORBagentAddr", host);
		// The ORB (over the glassfish ORB) fails on Java 17 without it
		System.getProperties().put ("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
		// The bound name is "GenexusAppServer75." plus the CORBA server name from the client
		// preferences; a server name "Main" binds "GenexusAppServer75.Main".
		appServer = ICorbaApplicationServerSolisHelper.bind(ORB.init((String[])null, Application.getORBProperties()), "GenexusAppServer75." + Application.getClientPreferences().getCORBA_SERVER_NAME());
	}

	/**
	 * retry is set true before each attempt and cleared only on success. An application-server
	 * exception stops the loop and leaves stub null, and updateTimestamp still runs.
	 */
	public IRemoteProcedureWrapper getRemoteProcedure(String name, int handle)
	{
		boolean retry = false;
		GXCorbaRemoteProcedureWrapper stub = null;
		ErrorManager em = null;
		do
		{
			retry = true;
			try
			{
				stub = new GXCorbaRemoteProcedureWrapper(appServer, name, handle);
				retry = false;
			}
			catch (org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				// The context string names the procedure, e.g. ".getRemoteProcedure(orders)", so
				// the report shows which lookup failed.
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getRemoteProcedure(" + name +  ")", 2) == 1;
			}
			catch(GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getRemoteProcedure(" + name +  ")", 0);
				retry = false;
			}
		}while(retry);
		updateTimestamp(handle);
		return stub;
	}
	
	/**
	 * Only system exceptions are caught here, because the CorbaServerDataStoreProvider constructor
	 * rethrows those and reports every other exception itself.
	 */
	public IRemoteServerDataStoreProvider getDataStoreProvider(String name, int handle)
	{
		boolean retry = false;
		CorbaServerDataStoreProvider stub = null;
		ErrorManager em = null;
		do
		{
			retry = true;
			try
			{
				stub = new CorbaServerDataStoreProvider(appServer, name, handle);
				retry = false;
			}
			catch (org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getRemoteForwardSupplier(" + name +  ")", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
		return stub;
	}
	
	/**
	 * Unlike the lookup methods, retry starts false on each pass and is set only by a system
	 * exception. If the call fails and is not retried, ret is still -1, and that value is both
	 * passed to addClient and returned.
	 */
	public  int getNewHandle(String namespace, boolean autoDisconnect)
	{
		boolean retry = false;
		int ret =-1;
		ErrorManager em = null;
		do
		{
			retry = false;
			try {
				ret = appServer.getNewHandle(namespace, autoDisconnect);
			}catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(ret, ex, "runtimeappsrv", getClass() + ".getNewHandle", 2) == 1;
			}
		}while(retry);
		addClient(ret, autoDisconnect);
		return ret;
	}
	
	/**
	 * Server-side failures are reported under "runtimedb" with 0 and not retried, while transport
	 * failures use "runtimeappsrv" and may be retried.
	 */
	public  void connect(int handle, String datasource, String user, String pwd) throws GXRemoteException
	{
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try {
				appServer.connect(handle, datasource, user, pwd);
			}
			catch(GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb", getClass() + ".connect/4", 0);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".connect/4", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
	}
	
	
	/**
	 * Same pattern as the four-argument connect, but the server reads the connection settings from
	 * the named configuration section through connect2.
	 */
	public  void connect(int handle, String cfgSection) throws GXRemoteException
	{
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				appServer.connect2(handle, cfgSection);
			}
			catch(GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb", getClass() + ".connect/2", 0);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".connect/2", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
	}
	
	/**
	 * There is no retry here; a CORBA system failure is swallowed, so removeClient still runs for
	 * the handle.
	 */
	public  void disconnect(int handle)
	{
		try
		{
			appServer.disconnect(handle);
		}
		catch(org.omg.CORBA.SystemException ex)
		{
		}
		removeClient(handle);
	}

	/**
	 * The commit is sent for the handle and the data store name ds, and errors are handled as in
	 * connect.
	 */
	public  void commit(int handle, String ds)
	{
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				appServer.commit(handle, ds);
			}
			catch(GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb", getClass() + ".commit", 0);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".commit", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
	}

	/**
	 * This is the mirror of commit, and the rollback is reported under its own context string.
	 */
	public  void rollback(int handle, String ds)
	{
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				appServer.rollback(handle, ds);
			}
			catch(GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb", getClass() + ".rollback", 0);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".rollback", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
	}

	/**
	 * Nothing is retried: a system exception becomes a GXRemoteException carrying the stack trace
	 * text, and updateTimestamp is skipped in that case.
	 */
	public  void keepAlive(int handle) throws GXRemoteException
	{
		try
		{
			appServer.keepAlive(handle);
		}catch(org.omg.CORBA.SystemException ex)
		{
			throw new GXRemoteException(com.genexus.PrivateUtilities.getStackTraceAsString(ex));
		}
		updateTimestamp(handle);
	}

	/**
	 * The result is null when the call fails and is not retried.
	 */
	public  String getDBUser(int handle, String ds)
	{
		boolean retry = false;
		String user = null;
		ErrorManager em = null;
		do
		{
			retry = false;
			try {
				user = appServer.getDBUser(handle, ds);
			}
			catch(GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb", getClass() + ".getDBUser", 0);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getDBUser", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
		return user;
	}

	/**
	 * The result is 0 when the call fails and is not retried.
	 */
	public  long getServerDateTime(int handle, String dataSource)
	{
		boolean retry = false;
		long dt = 0;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				dt = appServer.getServerDateTime(handle, dataSource);
			}
			catch(GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb", getClass() + ".getServerDateTime", 0);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getServerDateTime", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
		return dt;
	}

	/**
	 * This method and the three property methods below catch only system exceptions, so any other
	 * exception from the stub reaches the caller.
	 */
	public void setLocaleInfo(int handle, byte[] value)
	{
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				appServer.setLocaleInfo(handle, value);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".setLocaleInfo", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
	}
	
	public void setProperties(int handle, byte[] props)
	{
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				appServer.setProperties(handle, props);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".setProperties", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
	}

	/**
	 * The result is null when the call fails and is not retried.
	 */
	public byte[] getProperties(int handle)
	{
		boolean retry = false;
		ErrorManager em = null;
		byte[] props = null;
		do
		{
			retry = false;
			try
			{
				props = appServer.getProperties(handle);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getProperties", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
		return props;
	}
	
	/**
	 * The result is null when the call fails and is not retried.
	 */
	public String getProperty(int handle, String key)
	{
		boolean retry = false;
		ErrorManager em = null;
		String res = null;
		do
		{
			retry = false;
			try
			{
				res = appServer.getProperty(handle, key);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getProperty", 2) == 1;
			}
		}while(retry);
		updateTimestamp(handle);
		return res;
	}
}
