/*
 * Client proxy for a data store provider that lives on the application server. It forwards
 * execute, readNext, close and release to an ICorbaDataStoreProvider stub and retries CORBA system
 * exceptions while the error manager returns 1. The stub is either looked up from the server by
 * name, through NativeFunctions.executeWithPermissions, or passed in directly. The handle is used
 * only when reporting errors.
 */
package com.genexus.distributed.visibroker.client;

import com.genexus.ErrorManager;
import com.genexus.RunnableThrows;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider;
import com.genexus.platform.NativeFunctions;

public class CorbaServerDataStoreProvider implements IRemoteServerDataStoreProvider
{
	private ICorbaDataStoreProvider supplier;
	private int handle;

	/**
	 * Wraps the remote lookup as a RunnableThrows so it can run through executeWithPermissions.
	 */
	class connect implements RunnableThrows
	{
		private ICorbaApplicationServerSolis appServer;
		private String name;
		private int handle;
		
		public connect(ICorbaApplicationServerSolis appServer, int handle, String name)
		{
			this.appServer = appServer;
			this.handle = handle;
			this.name = name;
		}

		public Object run() throws Exception
		{
			return appServer.getDataStoreProvider(name, handle);
		}
	};

	public CorbaServerDataStoreProvider(ICorbaApplicationServerSolis appServer, String name, int handle)
	{
		this.handle = handle;
		try
		{
			// CORBA system exceptions propagate, so the retry loop in
			// CorbaApplicationClient.getDataStoreProvider can repeat the lookup; any other
			// exception (the server's arrives wrapped in PrivilegedActionException) goes to the
			// error manager.
			supplier = (ICorbaDataStoreProvider) NativeFunctions.getInstance().executeWithPermissions(new connect(appServer, handle, name) , 6);
		}
		catch(Exception ex)
		{
			if (ex instanceof java.security.PrivilegedActionException)
				ex = ((java.security.PrivilegedActionException) ex).getException();
			if (ex instanceof org.omg.CORBA.SystemException)
				throw (org.omg.CORBA.SystemException)ex;
			com.genexus.ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getDataStoreProvider(" + name + ")", 0);
		}		
    }

	/**
	 * Wraps a stub the caller already holds, so no remote lookup or error handling happens here.
	 */
	public CorbaServerDataStoreProvider(ICorbaDataStoreProvider supplier, int handle)
	{
        this.handle = handle;
		this.supplier = supplier;
	}
	
	/**
	 * The block goes to the server unchanged; res is null if the call fails and is not retried.
	 * Server-side exceptions are reported once with 0 under the ".getBlock" label and end the
	 * loop.
	 */
	public byte[] execute(byte[] blk)
	{
		byte[] res = null;
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				res = supplier.execute(blk);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = com.genexus.ApplicationContext.getInstance().getErrorManager();
				}
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".execute", 2) == 1;
			}
			catch(GXCorbaApplicationServerException ex)
			{
				com.genexus.ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getBlock", 0);
			}
		}while(retry);
		return res;
	}

	/**
	 * The cursor is passed to the server unchanged; res is null if the read fails and is not
	 * retried.
	 */
	public byte[] readNext(int cursor)
	{
		byte[] res = null;
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				res = supplier.readNext(cursor);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = com.genexus.ApplicationContext.getInstance().getErrorManager();
				}
				// Transport failures on reads are reported under the ".getNextStream" label and
				// retried while the result is 1.
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getNextStream", 2) == 1;
			}
			catch(GXCorbaApplicationServerException ex)
			{
				com.genexus.ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getBlock", 0);
			}
		}while(retry);
		return res;
	}
	
	/**
	 * The cursor is passed to the remote close unchanged.
	 */
	public void close(int cursor)
	{
		boolean retry = false;
		ErrorManager em = null;
		do
		{
			retry = false;
			try
			{
				supplier.close(cursor);
			}
			catch(org.omg.CORBA.SystemException ex)
			{
				if (em == null)
				{
					em = com.genexus.ApplicationContext.getInstance().getErrorManager();
				}
				// If retries stop after a failure, the cursor may still be open on the server;
				// nothing else is done here.
				retry = em.runtimeError(handle, ex, "runtimeappsrv", getClass() + ".remoteClose", 2) == 1;
			}
			catch(GXCorbaApplicationServerException ex)
			{
				com.genexus.ApplicationContext.getInstance().getErrorManager().runtimeError(handle, ex, "runtimeappsrv", getClass() + ".getBlock", 0);
			}
		}while(retry);
	}
	
	/**
	 * Every Exception from the remote release is swallowed, so this call never surfaces a release
	 * failure and never retries.
	 */
	public void release()
	{
		try
		{
			supplier.release();
		}
		catch(Exception e)
		{
		}
	}
}
