/*
 * Remote front end for one data store provider: each RMI call forwards to the wrapped skeleton and
 * turns a GXRuntimeException into GXRmiApplicationServerException carrying its message.
 */
package com.genexus.distributed.rmi.server;

import com.genexus.GXRuntimeException;
import com.genexus.db.RemoteDataStoreProviderSkel;
import com.genexus.distributed.GXRmiApplicationServerException;
import com.genexus.distributed.rmi.interfaces.IRmiDataStoreProvider;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RmiDataStoreProvider extends UnicastRemoteObject implements IRmiDataStoreProvider
{
	/**
	 * Package-private and set once by the constructor; all three methods call through it.
	 */
	RemoteDataStoreProviderSkel supplier;

	public RmiDataStoreProvider(RemoteDataStoreProviderSkel supplier) throws RemoteException
	{
		super();
		this.supplier = supplier;
	}
	
	public byte[] execute(byte[] parms)throws RemoteException, GXRmiApplicationServerException
	{
		try
		{
			return supplier.execute(parms);
		}
		catch (GXRuntimeException e)
		{
			throw new GXRmiApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}
	/**
	 * readNext and close pass VMOID to the skeleton unchecked.
	 */
	public byte[] readNext(int VMOID)throws RemoteException, GXRmiApplicationServerException
	{
		try
		{
			return supplier.readNext(VMOID);
		}
		catch (GXRuntimeException e)
		{
			throw new GXRmiApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}
	/**
	 * Runtime exceptions other than GXRuntimeException from the skeleton pass through unwrapped.
	 */
	public void close(int VMOID)throws RemoteException, GXRmiApplicationServerException	
	{
		try
		{
			supplier.close(VMOID);		
		}
		catch (GXRuntimeException e)
		{
			throw new GXRmiApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}
}
