/*
 * Client side of a CORBA application server connection. The constructor loads a CosNaming-based
 * INameService by class name and binds the remote server object, and each public method forwards
 * one call to that object for a given handle. Handles come from getNewHandle, which registers them
 * through the inherited addClient. disconnect calls removeClient, and most other calls end with
 * updateTimestamp. Most calls share one loop: a CORBA SystemException is passed to the error
 * manager and the call is repeated while runtimeError returns 1. Where it is caught, a server-side
 * GXCorbaApplicationServerException is reported once and ends the loop.
 */
package com.genexus.distributed.corba.client;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.GXRemoteException;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.ApplicationServerConnectException;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.ORBClient;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;

import org.omg.CORBA.SystemException;

public class CorbaApplicationClient extends ORBClient
{
	/**
	 * The constructor sets this once from the naming service bind, and all forwarding methods call
	 * through it without a null check.
	 */
	private ICorbaApplicationServerSolis appServer;

	/**
	 * The constructor instantiates this class by reflection, so the class needs an accessible
	 * no-argument constructor and must implement INameService.
	 */
	private final String cosNaming = "com.genexus.distributed.corba.client.CosNamingBind";
	private final String jndi = "com.genexus.distributed.corba.client.JNDIBind";

	public CorbaApplicationClient(final String gxcorp, final String _address) throws ApplicationServerConnectException
	{
		super();
		INameService ns;

		try
		{
			// Any failure here, whether a missing class, a failed instantiation or a failed cast
			// to INameService, becomes ApplicationServerConnectException carrying only the
			// original message.
			ns = (INameService) Class.forName(cosNaming).newInstance();
		}
		catch(Exception e)
		{
			throw new ApplicationServerConnectException("Can't create naming context " + e.getMessage());
		}
		// Errors from bind are not wrapped: its ApplicationServerConnectException reaches the
		// caller as thrown.
		appServer = ns.bind(_address);
	}

	public IRemoteProcedureWrapper getRemoteProcedure(String procedureName, int handle)
	{
		// This stays null when the server rejects the lookup with
		// GXCorbaApplicationServerException, and that null is returned.
		GXCorbaRemoteProcedureWrapper remoteProcedure = null;
		boolean done;
		ErrorManager errorManager = null;

		do
		{
			done = true;
			try
			{
				remoteProcedure = new GXCorbaRemoteProcedureWrapper(appServer, procedureName, handle);
			}
			catch (SystemException e)
			{
				// The error manager is looked up only on the first failure and reused on later
				// passes of the loop.
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				// The call is repeated only when runtimeError, given 2 as its last argument,
				// returns 1. For example, if it returns 1 on the first two failures and anything
				// else on the third, the wrapper constructor runs three times and null is
				// returned.
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".getRemoteProcedure(" + procedureName + ")", 2) == 1);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				// This is reported with 0 as the last argument and its result is not checked, so
				// done stays true and the loop exits.
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimeappsrv"
				        , getClass() + ".getRemoteProcedure(" + procedureName + ")", 0);
			}
		}
		while (!done);
		return remoteProcedure;
	}

	public IRemoteServerDataStoreProvider getDataStoreProvider(String dataStoreUID, int handle)
	{
		CorbaServerDataStoreProvider dataStoreProvider = null;
		ErrorManager errorManager = null;

		boolean done;
		do
		{
			done = true;
			try
			{
				dataStoreProvider = new CorbaServerDataStoreProvider(appServer, dataStoreUID, handle);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".getRemoteForwardSupplier(" + dataStoreUID + ")", 2) == 1);
			}
		}
		while (!done);
		// This runs after the loop whether the provider was obtained or retrying stopped, unlike
		// getRemoteProcedure, which never calls it.
		updateTimestamp(handle);
		return dataStoreProvider;
	}


	public int getNewHandle(String namespace, boolean keepConnectionAlive)
	{
		ErrorManager errorManager = null;

		boolean done;
		// -1 is what gets registered and returned if the server call fails and retrying stops.
		int result = -1;
		do
		{
			done = true;
			try
			{
				result = appServer.getNewHandle(namespace, keepConnectionAlive);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				// Until the server answers, result is still -1, so that is the handle passed to
				// the error report.
				done = !(errorManager.runtimeError(result, e, "runtimeappsrv"
				                                   , getClass() + ".getNewHandle", 2) == 1);
			}
		}
		while (!done);
		// The handle is registered, with its keep-alive flag, only after the loop has finished.
		addClient(result, keepConnectionAlive);
		return result;
	}

	public void connect(int handle, String name, String pwd, String database) throws GXRemoteException
	{
		ErrorManager errorManager = null;
		boolean done;

		do
		{
			done = true;
			try
			{
				// This four-argument form sends user name and password. The two-argument overload
				// below calls the server's connect2 with only the database.
				appServer.connect(handle, name, pwd, database);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				// Server failures during connect are reported under the runtimedb key rather than
				// runtimeappsrv, and they are not retried.
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb"
				        , getClass() + ".connect/4", 0);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".connect/4", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
	}


	public void connect(int handle, String database) throws GXRemoteException
	{
		ErrorManager errorManager = null;
		boolean done;

		do
		{
			done = true;
			try
			{
				appServer.connect2(handle, database);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb"
				        , getClass() + ".connect/2", 0);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".connect/2", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
	}


	public void disconnect(int handle)
	{
		try
		{
			// A SystemException is swallowed without retry or report, so removeClient always runs
			// and the handle is dropped locally even if the server never got the call.
			appServer.disconnect(handle);
		}
		catch(SystemException e)
		{
		}
		removeClient(handle);
	}

	public void commit(int handle, String dataStoreUID)
	{
		ErrorManager errorManager = null;
		boolean done;
		do
		{
			done = true;
			try
			{
				// handle and dataStoreUID are forwarded unchanged. A server exception is reported
				// once and not retried.
				appServer.commit(handle, dataStoreUID);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb"
				        , getClass() + ".commit", 0);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".commit", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
	}

	public void rollback(int handle, String dataStoreUID)
	{
		ErrorManager errorManager = null;
		boolean done;
		do
		{
			done = true;
			try
			{
				appServer.rollback(handle, dataStoreUID);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb"
				        , getClass() + ".rollback", 0);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".rollback", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
	}

	public void keepAlive(int handle) throws GXRemoteException
	{
		try
		{
			// Unlike most calls, a SystemException here is neither retried nor reported, and the
			// timestamp is updated anyway.
			appServer.keepAlive(handle);
		}
		catch (SystemException e)
		{
		}
		updateTimestamp(handle);
	}

	public String getDBUser(int handle, String dataStoreUID)
	{
		ErrorManager errorManager = null;
		boolean done;

		String result = null;
		do
		{
			done = true;
			try
			{
				// result stays null if the server exception is reported or retrying stops.
				result = appServer.getDBUser(handle, dataStoreUID);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb"
				        , getClass() + ".getDBUser", 0);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".getDBUser", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
		return result;
	}

	public long getServerDateTime(int handle, String dataStoreUID)
	{
		ErrorManager errorManager = null;
		boolean done;
		// 0 is returned when no value arrives from the server.
		long result = 0;
		do
		{
			done = true;
			try
			{
				result = appServer.getServerDateTime(handle, dataStoreUID);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimedb"
				                                   , getClass() + ".getServerDateTime", 0);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                    , getClass() + ".getServerDateTime", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
		return result;
	}

	public void setLocaleInfo(int handle, byte[] localeInfo)
	{
		ErrorManager errorManager = null;
		boolean done;
		do
		{
			done = true;
			try
			{
				// This call and the three property calls below handle only SystemException. The
				// byte array is passed through as given.
				appServer.setLocaleInfo(handle, localeInfo);
			}
			
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                    , getClass() + ".setLocaleInfo", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
	}
	
	public void setProperties(int handle, byte[] properties)
	{
		ErrorManager errorManager = null;
		boolean done;
		do
		{
			done = true;
			try
			{
				appServer.setProperties(handle, properties);
			}
			
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                    , getClass() + ".setProperties", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
	}
	public byte[] getProperties(int handle)
	{
		ErrorManager errorManager = null;
		boolean done;
		byte[] properties = null;
		do
		{
			done = true;
			try
			{
				// Null is returned if retrying stops before the server answers.
				properties = appServer.getProperties(handle);
			}
			
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                    , getClass() + ".getProperties", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
		return properties;
	}	
	
	public String getProperty(int handle, String propName)
	{
		ErrorManager errorManager = null;
		boolean done;
		String propValue = null;
		do
		{
			done = true;
			try
			{
				propValue = appServer.getProperty(handle, propName);
			}
			
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                    , getClass() + ".getProperty", 2) == 1);
			}
		}
		while (!done);
		updateTimestamp(handle);
		return propValue;
	}	
	
}
