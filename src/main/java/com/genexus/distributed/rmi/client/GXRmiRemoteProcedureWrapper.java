/*
 * Forwards serialized parameters to a remote procedure over RMI and returns the serialized result.
 * The first constructor takes the simple name after the last dot. When that name starts with "t",
 * it fetches a dedicated remote object up front; otherwise execute_r later goes through the
 * application server with the full name and handle. The second constructor takes a ready remote
 * object and leaves name null, so execute_r calls that object directly. A RemoteException is
 * retried while the error manager's runtimeError returns 1.
 */
package com.genexus.distributed.rmi.client;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.distributed.GXRmiApplicationServerException;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.rmi.interfaces.IGXRmiRemote;
import com.genexus.distributed.rmi.interfaces.IRmiApplicationServer;

import java.rmi.RemoteException;

public class GXRmiRemoteProcedureWrapper implements IRemoteProcedureWrapper
{
	private IGXRmiRemote procedure;
	private int handle;
	private IRmiApplicationServer appServer;
	private String name;

	public GXRmiRemoteProcedureWrapper(IRmiApplicationServer appServer, String name, int handle) throws GXRmiApplicationServerException, RemoteException
	{
		int n = name.lastIndexOf(".");
		String procName = name;
		if(n!=-1)
			procName = name.substring(n+1);
		// Only procedures whose simple name starts with "t" get their own remote object
		if(procName.substring(0,1).equals("t"))
			this.procedure = appServer.getRemoteProcedure(name, handle);
		this.appServer = appServer;
		this.name = name;
		this.handle = handle;
	}

	public GXRmiRemoteProcedureWrapper(IGXRmiRemote procedure, int handle) throws GXRmiApplicationServerException, RemoteException
	{
		this.procedure = procedure;
		this.handle = handle;
	}

	/**
	 * Returns null when a failure is reported and not retried. For example, "pkg.tsum" runs
	 * procedure.execute, while "pkg.asum" is sent through getRemoteProcedureExecute.
	 */
	public byte[] execute_r(byte[] params)
	{
		byte[] result = null;
		ErrorManager errorHandler = null;
		boolean ok = false;
		while (!ok)
		{
			ok = true;
			try
			{
				String procName = name;
				if(procName != null)
				{
					int n = name.lastIndexOf(".");
					if(n!=-1)
						procName = name.substring(n+1);
				}
				if(procName == null || procName.substring(0,1).equals("t")) {
					result = procedure.execute(params);
				}
				else {
					result = appServer.getRemoteProcedureExecute(name, handle, params);
				}
			}
			catch (java.rmi.RemoteException e)
			{
				if (errorHandler==null)
					errorHandler = ApplicationContext.getInstance().getErrorManager();
				if (errorHandler.runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".execute", 2) == 1)
					ok = false;
			}
			catch (GXRmiApplicationServerException e)
			{
				// Application-server errors are reported once and never retried, because ok stays
				// true, so the loop ends with result still null.
				ApplicationContext.getInstance().getErrorManager().runtimeError(handle, e, "runtimeappsrv", this.getClass() + ".execute", 0);
			}
		}
		return result;
	}

	public void release()
	{
	}
}
