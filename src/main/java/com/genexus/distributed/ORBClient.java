/*
 * Base for client-side ORB connectors. It keeps a table of ConnectedClient records keyed by
 * handle, each created with the current timeout, and leaves every remote operation to subclasses.
 * addClient, removeClient and disconnectClients change or walk the table under objectLock.
 * getClientInfo and updateTimestamp read it without that lock and rely on Hashtable's own
 * synchronization.
 */
package com.genexus.distributed;

import com.genexus.GXRemoteException;
import com.genexus.db.IRemoteServerDataStoreProvider;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ORBClient implements IORBClient
{
	private Hashtable clients = new Hashtable();
	/**
	 * Read only when a client is added, so a new timeout applies only to clients added afterwards.
	 */
	private int timeout;
	/**
	 * Private lock object that guards changes to the client table.
	 */
	private Object objectLock = new Object();
	
	public ORBClient()
	{
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	protected void addClient(int handle, boolean isRemotehandle)
	{
		synchronized (objectLock)
		{
			clients.put(new Integer(handle), new ConnectedClient(this, handle, timeout, isRemotehandle));
		}
	}
	protected void removeClient(int handle)
	{
		synchronized (objectLock)
		{
			// The handle must be registered; otherwise getClientInfo returns null and cleanup
			// throws NullPointerException before anything is removed.
			getClientInfo(handle).cleanup();
			clients.remove(new Integer(handle));
		}
	}
	protected void updateTimestamp(int handle)
	{
		// Like removeClient, this requires a registered handle, or it throws NullPointerException.
		getClientInfo(handle).updateTimestamp();
	}
	protected ConnectedClient getClientInfo(int handle)
	{
		return (ConnectedClient) clients.get(new Integer(handle));
	}
	/**
	 * Calls the subclass disconnect for each handle while holding objectLock. The lock is
	 * reentrant, so a disconnect that calls removeClient on the same thread does not block.
	 */
	public void disconnectClients()
	{
		synchronized (objectLock)
		{
			for (Enumeration e = clients.keys() ; e.hasMoreElements() ;)
				disconnect((Integer)e.nextElement());
		}
	}
	public abstract void disconnect(int handle);
	public abstract int getNewHandle( String pszNameSpace,boolean isRemoteHandle );
	public abstract IRemoteServerDataStoreProvider getDataStoreProvider(String pgmdesc, int handle);
	public abstract IRemoteProcedureWrapper getRemoteProcedure(String pgmdesc, int handle);
	public abstract String getProperty(int handle, String key);
	public abstract void setProperties(int handle, byte[] properties);
	public abstract byte[] getProperties(int handle);
	public abstract void setLocaleInfo( int handle, byte[] localutil);
	public abstract void keepAlive(int handle) throws GXRemoteException;
	public abstract void commit(int handle, String datasource);
	public abstract void rollback(int handle, String datasource);
	public abstract String getDBUser(int handle, String datasource);
	public abstract long getServerDateTime(int handle, String datasource);
}
