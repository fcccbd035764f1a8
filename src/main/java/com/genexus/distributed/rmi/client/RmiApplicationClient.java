package com.genexus.distributed.rmi.client;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.GXRemoteException;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.ApplicationServerConnectException;
import com.genexus.distributed.GXRmiApplicationServerException;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.ORBClient;
import com.genexus.distributed.rmi.interfaces.IRmiApplicationServer;
import com.genexus.distributed.rmi.interfaces.IRmiNameService;
import com.genexus.platform.NativeFunctions;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;

public class RmiApplicationClient extends ORBClient
{
	/**
	 * Remote server stub set by the constructor's lookup; every forwarding method calls through
	 * it.
	 */
	protected IRmiApplicationServer appServer;
	private long timestamp;
	protected String _nameHost;
	protected String _location;
	/**
	 * Connection failure recorded inside the privileged Runnable, whose run method cannot throw
	 * checked exceptions; the constructor rethrows it after the Runnable returns.
	 */
	protected ApplicationServerConnectException ex;
	
	public RmiApplicationClient(String nameHost, String location) throws ApplicationServerConnectException
	{
		super();
		_nameHost = nameHost;
		_location = location;
		// The lookup runs through executeWithPermissions, and its outcome comes back only through
		// the appServer and ex fields, since the anonymous class cannot assign the constructor's
		// locals.
		NativeFunctions.getInstance().executeWithPermissions(new Runnable ()
		{
			public void run()
			{
				try
				{
					IRmiNameService nameService = (IRmiNameService) Naming.lookup("rmi://"+_nameHost+"/NameService");
					appServer = (IRmiApplicationServer) nameService.lookup(_location);
					// A lookup that returns null is turned into NotBoundException, so it is
					// reported the same way as an unbound name.
					if (appServer == null)
						throw new java.rmi.NotBoundException("Can't find server for location " + _location);
				}
				catch (NotBoundException e)
				{
					ex = new ApplicationServerConnectException("Notbound " + e.getMessage());
				}
				catch (MalformedURLException e)
				{
					ex = new ApplicationServerConnectException("MalformedURLException " + e.getMessage());
				}
				catch (UnknownHostException e)
				{
					ex = new ApplicationServerConnectException("UnknownHostException " + e.getMessage());
				}
				catch (RemoteException e)
				{
					// detail holds the nested cause of the RemoteException and is appended so the
					// message shows both.
					ex = new ApplicationServerConnectException("RemoteException " + e.getMessage() + " : " + e.detail);
				}
			}
		}
		, 6);
		// Raised here, after the privileged block, so callers see any recorded lookup failure as
		// the constructor's declared exception.
		if (ex != null)
			throw ex;
	}

	/**
	 * Builds a GXRmiRemoteProcedureWrapper, whose constructor contacts the server only for names
	 * starting with "t"; returns null if a failure is reported and not retried.
	 */
	public IRemoteProcedureWrapper getRemoteProcedure(String name, int handle)
	{
		GXRmiRemoteProcedureWrapper procedure = null;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				procedure = new GXRmiRemoteProcedureWrapper(appServer, name, handle);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				// The error manager decides retries: a return of 1 clears ok and the same call
				// runs again, while any other value ends the loop with the current result.
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getRemoteProcedure(" + name + ")", 2) == 1)
					ok = false;
			}
			catch (GXRmiApplicationServerException e)
			{
				// Application-server errors are reported once; ok stays true, so the loop ends and
				// null is returned.
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getRemoteProcedure(" + name + ")", 0);
			}
		}
		updateTimestamp(handle);
		return procedure;
	}

	/**
	 * Same retry pattern as getRemoteProcedure, producing a RmiServerDataStoreProvider whose
	 * constructor fetches the remote provider object.
	 */
	public IRemoteServerDataStoreProvider getDataStoreProvider(String dataStoreProviderName, int handle)
	{
		RmiServerDataStoreProvider supplier = null;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				supplier = new RmiServerDataStoreProvider(appServer, dataStoreProviderName, handle);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getDataStoreProvider(" + dataStoreProviderName + ")", 2) == 1)
					ok = false;
			}
			catch (GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getDataStoreProvider(" + dataStoreProviderName + ")", 0);
			}
		}
		updateTimestamp(handle);
		return supplier;
	}

	/**
	 * Asks the server for a new session handle in the namespace. handle starts at -1 and keeps
	 * that value if a RemoteException is not retried, and that value then reaches addClient and
	 * the caller.
	 */
	public int getNewHandle(String namespace, boolean autoDisconnect)
	{
		int handle = -1;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				handle = 	appServer.getNewHandle(namespace, autoDisconnect);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getNewHandle", 2) == 1)
					ok = false;
			}
		}
		// Registers the handle with its autoDisconnect flag; disconnect removes it.
		addClient(handle, autoDisconnect);
		return handle;
	}
	
	/**
	 * Opens the data store for the handle with explicit credentials. Server-side errors are
	 * reported under "runtimedb" and not retried; transport errors go under "runtimeappsrv" and
	 * may be retried.
	 */
	public void connect(int handle, String dataStoreName, String user, String password) throws GXRemoteException
	{
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				appServer.connect(handle, dataStoreName, user, password);
			}
			catch (com.genexus.distributed.GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimedb", this.getClass() + ".connect/4", 0);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".connect/4", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
	}

	/**
	 * Same as the four-argument connect but passes only the data store name; error handling and
	 * timestamp update are identical.
	 */
	public void connect(int handle, String dataStoreName) throws GXRemoteException
	{
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				appServer.connect(handle, dataStoreName);
			}
			catch (com.genexus.distributed.GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimedb", this.getClass() + ".connect/2", 0);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".connect/2", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
	}

	/**
	 * Any RemoteException is ignored, so removeClient always runs and the handle is dropped
	 * locally even when the server call failed.
	 */
	public void disconnect(int handle)
	{
		try
		{
			appServer.disconnect(handle);
		}
		catch (java.rmi.RemoteException e)
		{
		}
		removeClient(handle);
	}

	/**
	 * Commits the data store's work for the handle; errors are handled as in connect.
	 */
	public void commit(int handle, String dataStoreName)
	{
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				appServer.commit(handle, dataStoreName);
			}
			catch (com.genexus.distributed.GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimedb", this.getClass() + ".commit", 0);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".commit", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
	}

	/**
	 * Rolls back the data store's work for the handle, with the same error handling as commit.
	 */
	public void rollback(int handle, String dataStoreName)
	{
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				appServer.rollback(handle, dataStoreName);
			}
			catch (com.genexus.distributed.GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimedb", this.getClass() + ".rollback", 0);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".rollback", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
	}


	/**
	 * Failures are ignored without retry or report, and updateTimestamp runs either way.
	 */
	public void keepAlive(int handle) throws GXRemoteException
	{
		try
		{
			appServer.keepAlive(handle);
		}
		catch (java.rmi.RemoteException e)
		{
		}
		updateTimestamp(handle);
	}

	/**
	 * Returns the database user reported by the server, or null when a failure ends the loop
	 * without retry.
	 */
	public String getDBUser(int handle, String dataStoreName)
	{
		String user = null;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				user = appServer.getDBUser(handle, dataStoreName);
			}
			catch (com.genexus.distributed.GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimedb", this.getClass() + ".getDBUser", 0);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getDBUser", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
		return user;
	}

	/**
	 * Returns the server's date-time as a long; it stays 0 if a failure ends the loop.
	 */
	public long getServerDateTime(int handle, String dataStoreName)
	{
		long timestamp = 0;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				timestamp = appServer.getServerDateTime(handle, dataStoreName);
			}
			catch (com.genexus.distributed.GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimedb", this.getClass() + ".getServerDateTime", 0);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getServerDateTime", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
		return timestamp;
	}
	
	/**
	 * Sends serialized locale data for the handle; only RemoteException is handled, with the usual
	 * retry.
	 */
	public void setLocaleInfo(int handle, byte[] data)
	{
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				appServer.setLocaleInfo(handle, data);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".setLocaleInfo", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
	}
	
	/**
	 * Sends serialized properties to the server for the handle, retrying transport errors the same
	 * way.
	 */
	public void setProperties(int handle, byte[] serializedProperies)
	{
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				appServer.setProperties(handle, serializedProperies);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".setProperties", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
	}

	/**
	 * Returns the serialized properties, or null when a failure is not retried.
	 */
	public byte[] getProperties(int handle)
	{
		byte[] serializedProperies = null;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				serializedProperies = appServer.getProperties(handle);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getProperties", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
		return serializedProperies;
	}

	/**
	 * Reads one property by name; null when the loop ends after an unretried failure.
	 */
	public String getProperty(int handle, String name)
	{
		String property = null;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				property = appServer.getProperty(handle, name);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getProperty", 2) == 1)
					ok = false;
			}
		}
		updateTimestamp(handle);
		return property;
	}
}
