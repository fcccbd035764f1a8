/*
 * Holds one remote procedure obtained from the application server for a handle and runs it with
 * byte-array arguments. execute_r retries on CORBA SystemException while the error manager's
 * runtimeError returns 1, and release forwards directly.
 */
package com.genexus.distributed.corba.client;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba;

import org.omg.CORBA.SystemException;

public class GXCorbaRemoteProcedureWrapper implements IRemoteProcedureWrapper
{
	private IGXRemoteCorba procedure;
	private int handle;

	public GXCorbaRemoteProcedureWrapper (ICorbaApplicationServerSolis appServer, String objectName, int handle) throws GXCorbaApplicationServerException
	{
	   // A server exception from this lookup propagates to the caller, which reports it. handle is
	   // set only once the lookup succeeds, and it is used only in error reports.
	   procedure = appServer.getRemoteProcedure(objectName,handle);
	   this.handle = handle;
	}


	public byte [] execute_r (byte [] obj)
	{
		ErrorManager errorManager = null;
		byte [] result = null;
		boolean done;
		do
		{
			done = true;
			try
			{
				result = procedure.execute(obj);
			}
			catch (SystemException e)
			{
				if (errorManager == null)
					errorManager = ApplicationContext.getInstance().getErrorManager();
				done = !( errorManager.runtimeError(handle, e, "runtimeappsrv"
				                                    , getClass() + ".execute",
				                                    2) == 1);
			}
		}
		while (!done);
		// Null is returned if retrying stops before the procedure answers.
		return result;
	}

	public void release()
	{
		procedure.release();
	}

}
