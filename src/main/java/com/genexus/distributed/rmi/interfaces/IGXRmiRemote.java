/*
 * RMI remote of one procedure: execute takes packed parameters and returns packed results.
 */
package com.genexus.distributed.rmi.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IGXRmiRemote extends Remote
{
	byte[] execute(byte[] parms) throws RemoteException;
}
