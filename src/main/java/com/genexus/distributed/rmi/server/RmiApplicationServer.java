/*
 * Runs the application server as an RMI remote object. start initialises the shared
 * GXApplicationServer, creates or reuses an RMI registry on the name host's port, and binds itself
 * there. It then registers with a name service, which is either itself or the one found on
 * nameHost. After that, remote clients obtain handles, connect to data stores, commit or roll
 * back, and fetch procedure and data store objects; each call is forwarded to appServer, and
 * database failures come back as GXRmiApplicationServerException. start must run before any client
 * call, because appServer and nameHostPort are only set there.
 */
package com.genexus.distributed.rmi.server;

import com.genexus.GXDBException;
import com.genexus.GXutil;
import com.genexus.IApplicationServerContext;
import com.genexus.distributed.GXApplicationServer;
import com.genexus.distributed.GXRmiApplicationServerException;
import com.genexus.distributed.IStartableApplicationServer;
import com.genexus.distributed.rmi.interfaces.IGXRmiRemote;
import com.genexus.distributed.rmi.interfaces.IRmiApplicationServer;
import com.genexus.distributed.rmi.interfaces.IRmiDataStoreProvider;
import com.genexus.distributed.rmi.interfaces.IRmiNameService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

public class RmiApplicationServer extends UnicastRemoteObject implements IStartableApplicationServer, IRmiApplicationServer, IRmiNameService
{

	private String location;
	private String nameHost;
	private boolean isNameServer;
	private GXApplicationServer appServer;
	/**
	 * Name service table mapping a server location to its remote object; as a Hashtable,
	 * concurrent RMI calls to bind and lookup are synchronized.
	 */
	private Hashtable names = new Hashtable();
	/**
	 * Registry port parsed from nameHost in start, with 1099 passed as the default; getBaseURL
	 * reads it, so it stays 0 until start runs.
	 */
	private int nameHostPort;
	private IApplicationServerContext context;

	/**
	 * Only stores settings; the UnicastRemoteObject constructor exports the object, but nothing is
	 * bound in a registry until start.
	 */
	public RmiApplicationServer(String location, String nameHost, boolean nameServer ) throws RemoteException
	{
		this.location = location;
		isNameServer = nameServer;
		this.nameHost = nameHost;
	}
	
	public void setContext(IApplicationServerContext context)
	{
		this.context = context;
	}

	/**
	 * Delegates to the context given by setContext, which must be called first.
	 */
	public void stop()
	{
		context.stopServer();
	}
	private String getBaseURL() throws UnknownHostException{return "rmi://" + InetAddress.getLocalHost().getHostAddress() + ":" + nameHostPort + "/";}

	public void start() throws Exception,RemoteException
	{
		// Created and initialised with this server's location before any binding, so a client can
		// only find this server once appServer is set.
		appServer = new GXApplicationServer((byte) 1);
		GXApplicationServer.init(location);

		nameHostPort = GXutil.getPort(nameHost,1099);

		// Create the RMI registry
		
		System.err.println("RMI: Creating Registry ...");
		try
		{
			// If a registry already holds this port, the call throws and the existing registry is
			// used; the bindings below then go into it.
			LocateRegistry.createRegistry(nameHostPort);		
		}
		catch (RemoteException e)
		{
			System.err.println("RMI: Using previously created registry." + e);
		}
		System.err.println("RMI: Binding server...");
		// Register this server under its location
		Naming.rebind(getBaseURL() + location + ".GXApplicationServer", this);
		// Also records this server in its own name table, so a name server can answer lookup for
		// its own location.
		bind(location,this);
		
		// A server that is not the name server registers itself with the NameService found in
		// nameHost's registry; the name server instead publishes itself as NameService in the
		// local registry.
		if (!isNameServer)
		{
			System.err.println("RMI: Binding to name service ...");
			try
			{
				// Get an object reference for the remote name service
				IRmiNameService names = (IRmiNameService) Naming.lookup("rmi://" + nameHost + "/NameService");
				// The lookup URL uses nameHost as configured, so a port inside it selects the
				// remote registry, and otherwise the RMI default port applies.
				names.bind(location,this);
			}
			catch (NotBoundException e)
			{
				// Only a missing NameService binding becomes this message; other lookup failures
				// propagate as thrown.
				throw new RemoteException(": Can't find name server. " +
					"\nTo set this host as the name server, run the Application Server with the -name switch.");
			}
		}
		else
		{
			// rebind replaces any earlier NameService binding in this registry.
			Naming.rebind(getBaseURL() + "NameService", this);	
		}
		System.err.println("RMI: Application Server Ready in " + GXutil.getHost(nameHost) + ":"+ nameHostPort);

	}

	/**
	 * Rebinding a name replaces the previous remote. Hashtable rejects a null name or remote.
	 */
	public void bind(String name, java.rmi.Remote remote) throws java.rmi.RemoteException
	{
		names.put(name,remote);
	}

	public java.rmi.Remote lookup(String name) throws java.rmi.RemoteException
	{
		// Unknown names yield null.
		return (Remote) names.get(name);
	}

	/**
	 * Each call wraps the procedure in a new exported remote object for the client; any failure,
	 * including RemoteException, is rethrown with only its message.
	 */
	public com.genexus.distributed.rmi.interfaces.IGXRmiRemote getRemoteProcedure(java.lang.String procedureName, int remoteHandle)	throws java.rmi.RemoteException, com.genexus.distributed.GXRmiApplicationServerException
	{
		IGXRmiRemote remoteObj;
		try
		{
			remoteObj = new GXRmiRemoteProcedure(appServer.getRemoteProcedure(procedureName, remoteHandle));
		}
		catch (Exception e)
		{
			throw new GXRmiApplicationServerException("Error creating remote object \n" + e.getMessage());
		}
		return remoteObj;
	}
	/**
	 * Runs the procedure in one round trip: the temporary wrapper is called directly in this JVM,
	 * not through RMI. Failures during execution are reported with the same creation message.
	 */
	public byte[] getRemoteProcedureExecute(java.lang.String procedureName, int remoteHandle, byte[] parms) throws java.rmi.RemoteException, com.genexus.distributed.GXRmiApplicationServerException
	{
		try
		{
			IGXRmiRemote remoteObj = new GXRmiRemoteProcedure(appServer.getRemoteProcedure(procedureName, remoteHandle));
			return remoteObj.execute(parms);
		}
		catch (Exception e)
		{
			throw new GXRmiApplicationServerException("Error creating remote object \n" + e.getMessage());
		}
	}	
	/**
	 * Wraps appServer's provider in a new remote RmiDataStoreProvider on every call, with no reuse
	 * between calls.
	 */
	public IRmiDataStoreProvider getDataStoreProvider(java.lang.String providerName, int remoteHandle)	throws java.rmi.RemoteException, com.genexus.distributed.GXRmiApplicationServerException
	{
		try
		{
			return new RmiDataStoreProvider(appServer.getDataStoreProvider(providerName, remoteHandle));
		}
		catch (Exception e)
		{
			throw new GXRmiApplicationServerException("getDataStoreProvider: Error creating remote object \n" + e.getMessage());
		}
	}
	
	/**
	 * The caller's host is recorded with the handle; outside an RMI call getClientHost throws, and
	 * an empty host is passed instead.
	 */
	public int getNewHandle(java.lang.String namespace,boolean autoDisconnect) throws java.rmi.RemoteException
	{
		String clientHost = "";
		try {
			clientHost = RemoteServer.getClientHost();
		}
		catch (ServerNotActiveException snae) 
		{}
		return appServer.getNewHandle(namespace, 1,clientHost,autoDisconnect);
	}
	
	/**
	 * Only GXDBException is translated here and in the other connect, commit and rollback methods;
	 * other runtime failures from appServer pass through unchanged.
	 */
	public void connect(int clientHandle,java.lang.String dataStore,java.lang.String username,java.lang.String password) throws java.rmi.RemoteException, com.genexus.distributed.GXRmiApplicationServerException
	{
		try
		{
			appServer.connect(clientHandle,dataStore,username,password);
		}	
		catch (GXDBException e)
		{
			throw new GXRmiApplicationServerException("connect()\n" + e.getMessage());
		}
	}
	public void connect(int clientHandle,java.lang.String dataStore)throws java.rmi.RemoteException, com.genexus.distributed.GXRmiApplicationServerException
	{
		try
		{
			appServer.connect(clientHandle,dataStore);
		}	
		catch (GXDBException e)
		{
			throw new GXRmiApplicationServerException("connect()\n" + e.getMessage());
		}
	}
	
	public void disconnect(int clientHandle) throws java.rmi.RemoteException
	{
		appServer.disconnect(clientHandle);
	}
	
	public void commit(int clientHandle,java.lang.String dataStore) throws java.rmi.RemoteException, com.genexus.distributed.GXRmiApplicationServerException
	{
		try
		{
			appServer.commit(clientHandle,dataStore);
		}	
		catch (GXDBException e)
		{
			throw new GXRmiApplicationServerException("commit()\n" + e.getMessage());
		}
	}
	
	public void rollback(int clientHandle,java.lang.String dataStore) throws java.rmi.RemoteException, com.genexus.distributed.GXRmiApplicationServerException
	{
		try
		{
			appServer.rollback(clientHandle,dataStore);
		}	
		catch (GXDBException e)
		{
			throw new GXRmiApplicationServerException("rollback()\n" + e.getMessage());
		}
	}


	/**
	 * keepAlive and the locale and property methods below forward to appServer without translating
	 * any exception.
	 */
	public void keepAlive(int clientHandle)
	{
		appServer.keepAlive(clientHandle);
	}	
	public long getServerDateTime(int clientHandle,java.lang.String dataStore) throws com.genexus.distributed.GXRmiApplicationServerException
	{
		try
		{
			return appServer.getServerDateTime(clientHandle,dataStore);
		}	
		catch (GXDBException e)
		{
			throw new GXRmiApplicationServerException("getServerDateTime()" + e.getMessage());
		}
	}	
		
	public java.lang.String getDBUser(int clientHandle,java.lang.String dataStore) throws com.genexus.distributed.GXRmiApplicationServerException
	{
		try
		{
			return appServer.getDBUser(clientHandle,dataStore);
		}	
		catch (GXDBException e)
		{
			throw new GXRmiApplicationServerException("getDBUser()" + e.getMessage());
		}
	}			
	public void setLocaleInfo(int clientHandle,byte[] localeInfo)	
	{
		appServer.setLocaleInfo(clientHandle, localeInfo);
	}
	
	public void setProperties(int clientHandle, byte[] props)
	{
		appServer.setProperties(clientHandle, props);
	}
	
	public byte[] getProperties(int clientHandle)
	{
		return appServer.getProperties(clientHandle);
	}
	
	public java.lang.String getProperty(int clientHandle, java.lang.String propName)
	{
		return appServer.getProperty(clientHandle, propName);
	}

}
