/*
 * Remote data store: execute sends a packed request, and readNext and close act on the cursor
 * given by their int argument.
 */
package com.genexus.distributed.rmi.interfaces;

import com.genexus.distributed.GXRmiApplicationServerException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRmiDataStoreProvider extends Remote
{
	byte[] execute(byte[] parms) throws RemoteException, GXRmiApplicationServerException;
	byte[] readNext(int VMOID) throws RemoteException, GXRmiApplicationServerException;
	void close(int VMOID) throws RemoteException, GXRmiApplicationServerException;
}
