/*
 * Client-side operations on the application server. getNewHandle returns a handle for a namespace,
 * and the other methods act on that handle's procedures, data stores, properties, locale and
 * transactions.
 */
package com.genexus.distributed;

import com.genexus.GXRemoteException;
import com.genexus.db.IRemoteServerDataStoreProvider;

/**
 * A client of the application server, over one of its protocols (see ORBClientFactory).
 */
public interface IORBClient
{
	void setTimeout(int timeout);
	void disconnectClients();
	void disconnect(int handle);
	/**
	 * The returned number is the handle that every other method takes.
	 */
	int getNewHandle(String pszNameSpace, boolean isRemoteHandle);
	IRemoteServerDataStoreProvider getDataStoreProvider(String pgmdesc, int handle);
	IRemoteProcedureWrapper getRemoteProcedure(String pgmdesc, int handle);
	String getProperty(int handle, String key);
	void setProperties(int handle, byte[] properties);
	byte[] getProperties(int handle);
	void setLocaleInfo(int handle, byte[] localutil);
	void keepAlive(int handle) throws GXRemoteException;
	void commit(int handle, String datasource);
	void rollback(int handle, String datasource);
	String getDBUser(int handle, String datasource);
	long getServerDateTime(int handle, String datasource);
}
