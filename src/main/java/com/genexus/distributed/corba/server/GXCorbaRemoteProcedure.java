package com.genexus.distributed.corba.server;

import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorbaPOA;

/**
 * CORBA servant of one remote procedure: execute runs the procedure's execute_r; release lets the
 * procedure go and deactivates the servant.
 */
public class GXCorbaRemoteProcedure extends IGXRemoteCorbaPOA
{
	private IRemoteProcedureWrapper procedure;

	public GXCorbaRemoteProcedure(IRemoteProcedureWrapper procedure)
	{
		this.procedure = procedure;
	}

	public byte[] execute(byte[] data)
	{
		// Errors are not wrapped; they pass to the ORB.
		return procedure.execute_r(data);
	}

	public void release()
	{
		// The procedure is let go before the servant is deactivated.
		procedure.release();
		CorbaApplicationServer.deactivate(this);
	}
}
