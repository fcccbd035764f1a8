package com.genexus.distributed.rmi.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Table from location to application server, bound as "NameService" by the name server.
 */
public interface IRmiNameService extends Remote
{
	/**
	 * bind and lookup use the same string key.
	 */
	void bind(String handle, Remote remote) throws RemoteException;
	Remote lookup(String handle) throws RemoteException;
}
