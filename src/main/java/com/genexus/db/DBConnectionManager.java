package com.genexus.db;

import com.genexus.GXRuntimeException;
import com.genexus.ModelContext;
import com.genexus.distributed.ApplicationServerConnectException;
import com.genexus.distributed.IORBClient;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.ORBClientFactory;

import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The database work of the handles: on the server it runs on the handles' connections; on the
 * client it reaches the programs of a namespace's application server.
 */
public class DBConnectionManager
{
	private static DBConnectionManager instance = new DBConnectionManager();

	private Hashtable remoteHandles = new Hashtable();

	public static DBConnectionManager getInstance()
	{
		return instance;
	}

	public static DBConnectionManager getInstance(ModelContext context)
	{
		// The context is ignored; every caller shares the one instance.
		return instance;
	}

	public UserInformation createUserInformation(Namespace namespace)
	{
		return ServerConnectionManager.getInstance().createUserInformation(namespace);
	}

	/**
	 * The ServerUserInformation of every open handle.
	 */
	public Enumeration getServerConnections()
	{
		return ServerConnectionManager.getInstance().getUserInformations();
	}

	public void commit(ModelContext context, int handle, String dataSource) throws SQLException
	{
		// A handle that is not open throws GXRuntimeException from getUserInformation.
		ServerConnectionManager.getInstance().getUserInformation(handle).commit(dataSource);
	}

	public void rollback(ModelContext context, int handle, String dataSource) throws SQLException
	{
		ServerConnectionManager.getInstance().getUserInformation(handle).rollback(dataSource);
	}

	public String getUserName(ModelContext context, int handle, String dataSource) throws SQLException
	{
		return ServerConnectionManager.getInstance().getUserInformation(handle).getReadOnlyConnection(dataSource).getUserName();
	}

	public Date getServerDateTime(ModelContext context, int handle, String dataSource) throws SQLException
	{
		return ServerConnectionManager.getInstance().getUserInformation(handle).getReadOnlyConnection(dataSource).getServerDateTime();
	}

	/**
	 * Client side: the remote procedure className of the application server of namespace dbName
	 * (the client settings' namespaces), called with the remote handle opened for this handle.
	 */
	public IRemoteProcedureWrapper getRemoteProcedure(int handle, String className, String dbName)
	{
		// An unknown namespace throws here, before any connection is tried.
		Namespace namespace = Namespace.getNamespace(dbName);
		try
		{
			IORBClient client = ORBClientFactory.getORBClient(namespace, dbName);
			return client.getRemoteProcedure(className, getRemoteHandle(client, handle, namespace));
		}
		catch (ApplicationServerConnectException e)
		{
			// The connection failure leaves as an unchecked exception carrying only its message.
			throw new GXRuntimeException(e.getMessage());
		}
	}

	/**
	 * Synchronized, so two threads asking at once for the same handle and namespace do not open
	 * two remote handles.
	 */
	private synchronized int getRemoteHandle(IORBClient client, int handle, Namespace namespace)
	{
		// For example, handle 3 in namespace ns1 gives the key "3.ns1". Each local handle gets its
		// own remote handle per namespace, opened on first use and then reused.
		String key = handle + "." + namespace.getName();
		Integer remoteHandle = (Integer) remoteHandles.get(key);
		if (remoteHandle == null)
			remoteHandles.put(key, remoteHandle = Integer.valueOf(client.getNewHandle(namespace.getName(), true)));
		return remoteHandle.intValue();
	}
}
