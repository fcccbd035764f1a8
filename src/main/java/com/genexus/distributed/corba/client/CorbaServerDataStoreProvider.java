/*
 * Client proxy for one remote data store provider tied to a handle. The first constructor fetches
 * the provider from the application server through a privileged call run by the inner connect
 * class. The second constructor wraps a provider already obtained. execute, readNext and close
 * forward to the provider, retrying on CORBA SystemException while runtimeError returns 1 and
 * reporting server exceptions once, and release forwards directly.
 */
package com.genexus.distributed.corba.client;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.RunnableThrows;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider;
import com.genexus.platform.NativeFunctions;

import java.security.PrivilegedActionException;

import org.omg.CORBA.SystemException;

public class CorbaServerDataStoreProvider implements IRemoteServerDataStoreProvider
{
	private ICorbaDataStoreProvider supplier;
	/**
	 * This is used only to tag error reports, because the forwarded calls send their own arguments
	 * without it.
	 */
	private int handle;

	public CorbaServerDataStoreProvider(ICorbaApplicationServerSolis appServer, String dataStoreUID, int handle)
	{
		this.handle = handle;
		try
		{
			// The lookup runs under executeWithPermissions; a SystemException escapes, so the
			// caller's retry loop can repeat construction.
			supplier = (ICorbaDataStoreProvider) NativeFunctions.getInstance().executeWithPermissions
			                                 (new connect(appServer, handle, dataStoreUID),
			                                 6);
		}
		catch (Exception e)
		{
			// Any other exception, such as the server's (wrapped in PrivilegedActionException), goes
			// to the error manager.
			if (e instanceof PrivilegedActionException)
				e = ((PrivilegedActionException) e).getException();
			// Unwrapping must come first: without it, a SystemException would arrive inside
			// PrivilegedActionException and be reported instead of rethrown.
			if (e instanceof SystemException)
			{
				throw ((SystemException) e);
			}
			// After this report the constructor returns normally and supplier stays null.
			ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimeappsrv", getClass() + ".getDataStoreProvider(" + dataStoreUID + ")", 0);
		}
	}

	/**
	 * This makes no remote call: the given provider is used as is, so this constructor cannot fail
	 * on the network.
	 */
	public CorbaServerDataStoreProvider(ICorbaDataStoreProvider dsProvider, int handle)
	{
		this.handle = handle;
		supplier = dsProvider;
	}

	public byte[] execute(byte[] parms)
	{
		ErrorManager errorManager = null;
		byte[] result = null;
		boolean done;

		do
		{
			done = true;
			try
			{
				// Parameters and result are opaque byte arrays. result stays null when the server
				// exception is reported or retrying stops.
				result = supplier.execute(parms);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !( errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                    , getClass() + ".execute",
				                                    2) == 1);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError
				                                     (handle, ex, "runtimeappsrv",
				                                     getClass() + ".getBlock",
				                                     0);
			}
		}
		while (!done);
		return result;
	}

	public byte[] readNext(int instanceId)
	{
		ErrorManager errorManager = null;
		byte[] result = null;

		boolean done;
		do
		{
			done = true;
			try
			{
				// instanceId is passed through unchanged. Null comes back when the read fails and
				// is not retried.
				result = supplier.readNext(instanceId);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".getNextStream",
				                                   2) == 1);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError
				                                     (handle, ex, "runtimeappsrv",
				                                     getClass() + ".getBlock",
				                                     0);
			}
		}
		while (!done);
		return result;
	}

	public void close(int instanceId)
	{
		ErrorManager errorManager = null;
		boolean done;
		do
		{
			done = true;
			try
			{
				// close returns nothing, so a failure that is not retried shows only through the
				// error report.
				supplier.close(instanceId);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !(errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                   , getClass() + ".remoteClose",
				                                   2) == 1);
			}
			catch (GXCorbaApplicationServerException ex)
			{
				ApplicationContext.getInstance().getErrorManager().runtimeError
				                                     (handle, ex, "runtimeappsrv",
				                                     getClass() + ".getBlock",
				                                     0);
			}
		}
		while (!done);
	}

	public void release()
	{
		// This is forwarded without retry or error handling, so a SystemException reaches the
		// caller.
		supplier.release();
	}


	/**
	 * Wraps the server lookup as a RunnableThrows so executeWithPermissions can run it. Its fields
	 * hold copies of the constructor arguments.
	 */
	class connect implements RunnableThrows
	{
		private String dataStoreUID;
		private ICorbaApplicationServerSolis appServer;
		private int handle;

		public connect(ICorbaApplicationServerSolis appServer, int handle, String dataStoreUID)
		{
			this.appServer = appServer;
			this.handle = handle;
			this.dataStoreUID = dataStoreUID;
		}

		public Object run() throws Exception
		{
			// Whatever this throws, including the server's exception, ends up in the outer
			// constructor's catch.
			return appServer.getDataStoreProvider(dataStoreUID, handle);
		}
	}

}
