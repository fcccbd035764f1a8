/*
 * Serves GXApplicationServer over CORBA. start must run before any remote call. It creates the
 * GXApplicationServer, initializes it for the location, starts an ORB aimed at the name host and
 * hosts the name service when asked. It then activates the root POA, binds this servant under two
 * names and runs the ORB on its own thread. Every remote method forwards to appServer. Procedures
 * and data stores get servants of their own, which deactivate themselves on release. Database
 * errors reach the client as GXCorbaApplicationServerException, with the operation name put before
 * the message.
 */
package com.genexus.distributed.corba.server;

import com.genexus.GXDBException;
import com.genexus.GXutil;
import com.genexus.IApplicationServerContext;
import com.genexus.distributed.GXApplicationServer;
import com.genexus.distributed.IStartableApplicationServer;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolisPOA;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProviderHelper;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorbaHelper;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

/**
 * CORBA front end for GXApplicationServer (ServerProtocol 2 CORBA, 8 VisiBroker). The name service
 * is the CosNaming service at NAME_HOST (host:port, port 900 when none); when this server is the
 * name server it hosts that service itself on that port. The servant is bound there under the
 * names both clients look up: "<location>/GXApplicationServerSolis" (lower case, kind
 * "appserver") and "GenexusAppServer75.<location>" (the VisiBroker client's CORBA_SERVER_NAME).
 */
public class CorbaApplicationServer extends ICorbaApplicationServerSolisPOA implements IStartableApplicationServer
{
	private String location;
	private String nameHost;
	private boolean isNameServer;
	private int protocol;
	private GXApplicationServer appServer;
	private ORB orb;
	private POA poa;

	/**
	 * protocol is kept as an int: it is cast to byte for GXApplicationServer, and getNewHandle
	 * passes it as it is.
	 */
	public CorbaApplicationServer(String location, String nameHost, boolean isNameServer, int protocol)
	{
		this.location = location;
		this.nameHost = nameHost;
		this.isNameServer = isNameServer;
		this.protocol = protocol;
	}

	public void setContext(IApplicationServerContext context)
	{
	}

	public void start() throws Exception
	{
		// The remote methods use appServer and poa, and both are set only here.
		appServer = new GXApplicationServer((byte) protocol);
		GXApplicationServer.init(location);

		// The glassfish ORB fails on Java 17 without it
		System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
		// The same port string is both the ORB's initial port and, when hosting, the persistent
		// server port. That way the hosted name service listens where the ORB looks for it.
		String port = String.valueOf(GXutil.getPort(nameHost, 900));
		Properties props = new Properties();
		props.put("org.omg.CORBA.ORBInitialHost", GXutil.getHost(nameHost));
		props.put("org.omg.CORBA.ORBInitialPort", port);
		if (isNameServer)
		{
			props.put("org.omg.CORBA.ORBServerId", "1000000");
			props.put("com.sun.corba.ee.POA.ORBPersistentServerPort", port);
		}
		orb = ORB.init((String[]) null, props);
		if (isNameServer)
		{
			System.err.println("CORBA: Name service on port " + port);
			// Hosts an in-memory naming context, so the bindings last only as long as this
			// process.
			new TransientNameService((com.sun.corba.ee.spi.orb.ORB) orb);
		}
		// Requests are dispatched only once the POA manager is active. The root POA has implicit
		// activation, so servant_to_reference also activates this servant.
		poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		poa.the_POAManager().activate();
		org.omg.CORBA.Object ref = poa.servant_to_reference(this);

		System.err.println("CORBA: Binding server...");
		NamingContext names = NamingContextHelper.narrow(orb.resolve_initial_references("NameService"));
		// rebind replaces an entry already bound for the same location instead of failing with
		// AlreadyBound. For example, location "Sales" gives "sales/GXApplicationServerSolis" with
		// kind "appserver" and "GenexusAppServer75.Sales" with an empty kind.
		names.rebind(new NameComponent[] {new NameComponent(location.toLowerCase() + "/GXApplicationServerSolis", "appserver")}, ref);
		names.rebind(new NameComponent[] {new NameComponent("GenexusAppServer75." + location, "")}, ref);

		// orb.run blocks until shutdown, so it runs on its own thread and start can return.
		new Thread("ORB")
		{
			public void run()
			{
				orb.run();
			}
		}.start();
		System.err.println("CORBA: Application Server Ready in " + nameHost);
	}

	public void stop()
	{
		// shutdown(false) returns without waiting for requests in progress. Before start, orb is
		// null and nothing happens.
		if (orb != null)
			orb.shutdown(false);
	}

	/**
	 * Ends the servant of a procedure or data store that its client released.
	 */
	static void deactivate(Servant servant)
	{
		try
		{
			// Failures are only printed, so the client's release call does not fail.
			servant._poa().deactivate_object(servant._object_id());
		}
		catch (Exception e)
		{
			System.err.println("CORBA: release " + e);
		}
	}

	public IGXRemoteCorba getRemoteProcedure(String name, int handle) throws GXCorbaApplicationServerException
	{
		try
		{
			// Each call creates and activates a new servant, which lives until the client calls
			// release on it.
			return IGXRemoteCorbaHelper.narrow(poa.servant_to_reference(new GXCorbaRemoteProcedure(appServer.getRemoteProcedure(name, handle))));
		}
		catch (Throwable e)
		{
			// Any Throwable, runtime errors included, is reduced to its message in the declared
			// exception.
			throw new GXCorbaApplicationServerException("Error creating remote object \n" + e.getMessage());
		}
	}

	public byte[] getRemoteProcedureExecute(String name, int handle, byte[] data) throws GXCorbaApplicationServerException
	{
		try
		{
			// Creates the procedure and runs it in the same round trip, with no servant for the
			// client to release.
			return appServer.getRemoteProcedure(name, handle).execute_r(data);
		}
		catch (Throwable e)
		{
			throw new GXCorbaApplicationServerException("Error creating remote object \n" + e.getMessage());
		}
	}

	public ICorbaDataStoreProvider getDataStoreProvider(String name, int handle) throws GXCorbaApplicationServerException
	{
		try
		{
			return ICorbaDataStoreProviderHelper.narrow(poa.servant_to_reference(new CorbaDataStoreProvider(appServer.getDataStoreProvider(name, handle))));
		}
		catch (Throwable e)
		{
			throw new GXCorbaApplicationServerException("getDataStoreProvider: Error creating remote object \n" + e.getMessage());
		}
	}

	/**
	 * Same as connect without credentials. It needs a name of its own because IDL operations
	 * cannot be overloaded.
	 */
	public void connect2(int handle, String dataStore) throws GXCorbaApplicationServerException
	{
		try
		{
			appServer.connect(handle, dataStore);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("connect()\n" + e.getMessage());
		}
	}

	public void connect(int handle, String dataStore, String user, String password) throws GXCorbaApplicationServerException
	{
		try
		{
			appServer.connect(handle, dataStore, user, password);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("connect()\n" + e.getMessage());
		}
	}

	/**
	 * disconnect and the calls below pass through without any exception wrapping.
	 */
	public void disconnect(int handle)
	{
		appServer.disconnect(handle);
	}

	public void commit(int handle, String dataStore) throws GXCorbaApplicationServerException
	{
		try
		{
			appServer.commit(handle, dataStore);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("commit()\n" + e.getMessage());
		}
	}

	public void rollback(int handle, String dataStore) throws GXCorbaApplicationServerException
	{
		try
		{
			appServer.rollback(handle, dataStore);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("rollback()\n" + e.getMessage());
		}
	}

	public String getDBUser(int handle, String dataStore) throws GXCorbaApplicationServerException
	{
		try
		{
			return appServer.getDBUser(handle, dataStore);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("getDBUser()" + e.getMessage());
		}
	}

	public long getServerDateTime(int handle, String dataStore) throws GXCorbaApplicationServerException
	{
		try
		{
			return appServer.getServerDateTime(handle, dataStore);
		}
		catch (GXDBException e)
		{
			throw new GXCorbaApplicationServerException("getServerDateTime()" + e.getMessage());
		}
	}

	public int getNewHandle(String namespace, boolean autoDisconnect)
	{
		// The client address is passed as the empty string, so handles opened over CORBA record no
		// IP.
		return appServer.getNewHandle(namespace, protocol, "", autoDisconnect);
	}

	public void keepAlive(int handle)
	{
		appServer.keepAlive(handle);
	}

	public void setLocaleInfo(int handle, byte[] localeInfo)
	{
		appServer.setLocaleInfo(handle, localeInfo);
	}

	public void setProperties(int handle, byte[] properties)
	{
		appServer.setProperties(handle, properties);
	}

	public byte[] getProperties(int handle)
	{
		return appServer.getProperties(handle);
	}

	public String getProperty(int handle, String name)
	{
		// CORBA carries no null string: a property never set is the empty string
		String value = appServer.getProperty(handle, name);
		return value == null ? "" : value;
	}
}
