/*
 * Remote methods of the RMI application server. getNewHandle returns the int that every later call
 * takes as its handle. Procedures and data stores come back as remote objects, while
 * getRemoteProcedureExecute runs a procedure within the call itself. Server-side failures arrive
 * as GXRmiApplicationServerException, transport failures as RemoteException.
 */
package com.genexus.distributed.rmi.interfaces;

import com.genexus.distributed.GXRmiApplicationServerException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote face of the RMI application server, as RmiApplicationClient calls it.
 */
public interface IRmiApplicationServer extends Remote
{
	IGXRmiRemote getRemoteProcedure(String handle, int remoteHandle) throws RemoteException, GXRmiApplicationServerException;
	byte[] getRemoteProcedureExecute(String handle, int remoteHandle, byte[] parms) throws RemoteException, GXRmiApplicationServerException;
	IRmiDataStoreProvider getDataStoreProvider(String handle, int remoteHandle) throws RemoteException, GXRmiApplicationServerException;
	/**
	 * The returned int is the clientHandle the other methods take.
	 */
	int getNewHandle(String handle, boolean autoDisconnect) throws RemoteException;
	void connect(int clientHandle, String dataStore, String username, String password) throws RemoteException, GXRmiApplicationServerException;
	void connect(int clientHandle, String dataStore) throws RemoteException, GXRmiApplicationServerException;
	void disconnect(int clientHandle) throws RemoteException;
	void commit(int clientHandle, String dataStore) throws RemoteException, GXRmiApplicationServerException;
	void rollback(int clientHandle, String dataStore) throws RemoteException, GXRmiApplicationServerException;
	void keepAlive(int clientHandle) throws RemoteException;
	long getServerDateTime(int clientHandle, String dataStore) throws RemoteException, GXRmiApplicationServerException;
	String getDBUser(int clientHandle, String dataStore) throws RemoteException, GXRmiApplicationServerException;
	/**
	 * Locale and properties travel as byte arrays, whose packing both sides must agree on.
	 */
	void setLocaleInfo(int clientHandle, byte[] localeInfo) throws RemoteException;
	void setProperties(int clientHandle, byte[] props) throws RemoteException;
	byte[] getProperties(int clientHandle) throws RemoteException;
	String getProperty(int clientHandle, String propName) throws RemoteException;
}
