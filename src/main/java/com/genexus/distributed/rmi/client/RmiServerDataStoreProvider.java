/*
 * Client proxy for a remote data store provider reached through an RMI application server. The
 * first constructor obtains the remote object by running the connect helper through
 * executeWithPermissions and unwrapping the exception on failure; the second takes an existing
 * remote object. execute, readNext and close forward to that object under the handle given at
 * construction. They retry a RemoteException while the error manager's runtimeError returns 1 and
 * report application-server errors once.
 */
package com.genexus.distributed.rmi.client;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.RunnableThrows;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.GXRmiApplicationServerException;
import com.genexus.distributed.rmi.interfaces.IRmiApplicationServer;
import com.genexus.distributed.rmi.interfaces.IRmiDataStoreProvider;
import com.genexus.platform.NativeFunctions;

import java.rmi.RemoteException;
import java.security.PrivilegedActionException;

public class RmiServerDataStoreProvider implements IRemoteServerDataStoreProvider
{
	/**
	 * Set once by a constructor and called by execute, readNext and close.
	 */
	private IRmiDataStoreProvider supplier;
	private int handle;
	/**
	 * Privileged action that carries the constructor's arguments and, when run, asks the server
	 * for the provider by name and handle; the caller casts its result to IRmiDataStoreProvider.
	 */
	class connect implements RunnableThrows {
		private String name;
		private IRmiApplicationServer appServer;
		private int handle;

		public connect (IRmiApplicationServer appServer, int handle, String name) {
			this.appServer = appServer;
			this.handle = handle;
			this.name = name;
		}

		/**
		 * Declared to throw Exception, so checked remote exceptions can pass out of the privileged
		 * call and be unwrapped by the constructor.
		 */
		public Object run() throws Exception {
			return  appServer.getDataStoreProvider(name, handle);
		}

	}


	public RmiServerDataStoreProvider(IRmiApplicationServer appServer, String providerName, int remoteHandle) throws GXRmiApplicationServerException, RemoteException
	{
		handle = remoteHandle;

		try {
			this.supplier = (IRmiDataStoreProvider) NativeFunctions.getInstance().executeWithPermissions(new connect (appServer, handle, providerName), 6);
		}
                catch (Exception e) {
			// Only GXRmiApplicationServerException and RemoteException are rethrown (they arrive
			// wrapped in PrivilegedActionException). Any other exception ends construction with
			// supplier still null.
			if (e instanceof PrivilegedActionException)
				e = ((PrivilegedActionException) e).getException();
			if (e instanceof GXRmiApplicationServerException)
				throw (GXRmiApplicationServerException) e;
			else
				if (e instanceof RemoteException)
					throw (RemoteException) e;

		}

	}

	public RmiServerDataStoreProvider(IRmiDataStoreProvider supplier, int remoteHandle) throws GXRmiApplicationServerException, RemoteException
	{
		handle = remoteHandle;
		this.supplier = supplier;
	}

	/**
	 * Sends serialized parameters to the provider and returns its serialized reply, or null when a
	 * failure ends the loop; the strings passed to runtimeError are context for the report.
	 */
	public byte[] execute(byte[] params)
	{
		byte[] result = null;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				result = supplier.execute(params);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getNextStream", 2) == 1)
					ok = false;
			}
			catch (GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getBlock", 0);
			}
		}
		return result;
	}

	/**
	 * Fetches the next serialized chunk for the given cursor, or null when a failure is not
	 * retried.
	 */
	public byte[] readNext(int cursor)
	{
		byte[] result = null;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				result = supplier.readNext(cursor);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getNextStream", 2) == 1)
					ok = false;
			}
			catch (GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".getNextStream", 0);
			}
		}
		return result;
	}

	/**
	 * Closes the cursor on the server with the same retry rules; nothing is returned, so an
	 * unretried failure is only reported.
	 */
	public void close(int cursor)
	{
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				supplier.close(cursor);
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".remoteClose", 2) == 1)
					ok = false;
			}
			catch (GXRmiApplicationServerException e)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".remoteClose", 0);
			}
		}
	}

	public void release()
	{
	}
}
