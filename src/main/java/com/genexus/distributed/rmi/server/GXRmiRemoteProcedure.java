/*
 * Serves one wrapped procedure over RMI: execute passes the caller's parameter bytes straight to
 * the wrapper's execute_r and returns its reply bytes, adding no encoding or error handling of its
 * own.
 */
package com.genexus.distributed.rmi.server;

import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.rmi.interfaces.IGXRmiRemote;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class GXRmiRemoteProcedure extends UnicastRemoteObject implements IGXRmiRemote
{
	private IRemoteProcedureWrapper procedure;
	public GXRmiRemoteProcedure(IRemoteProcedureWrapper procedure) throws RemoteException
	{
		super();
		this.procedure = procedure;
	}
	public byte[] execute(byte[] parms) throws RemoteException
	{
		return procedure.execute_r(parms);
	}
	public void finalize()
	{
	}
}
