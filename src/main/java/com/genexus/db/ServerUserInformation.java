package com.genexus.db;

import com.genexus.db.driver.GXConnection;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A handle of the application server: who opened it and how, when it was last used, and its
 * connections (its own read-write one and the shared read-only one, per data source).
 */
public class ServerUserInformation extends UserInformation
{
	/**
	 * Not read or changed inside this class beyond the accessors.
	 */
	private byte protocol;
	private String ip = "";
	private boolean autoDisconnect;
	private String serverUserId;
	private long connectionTime = System.currentTimeMillis();
	/**
	 * Starts equal to the connection time, so a handle never used still has a last-use time to
	 * compare.
	 */
	private long timestamp = connectionTime;
	/**
	 * Data source name to {user, password}. A data source with no entry uses its default user and
	 * password.
	 */
	private Hashtable users = new Hashtable();
	private Hashtable rwConnections = new Hashtable();
	private Hashtable roConnections = new Hashtable();

	public ServerUserInformation(Namespace namespace, int handle)
	{
		super(namespace, handle);
	}

	public void setProtocol(byte protocol)
	{
		this.protocol = protocol;
	}

	public byte getProtocol()
	{
		return protocol;
	}

	public void setIP(String ip)
	{
		this.ip = ip;
	}

	public String getIP()
	{
		return ip;
	}

	public void setAutoDisconnect(boolean autoDisconnect)
	{
		this.autoDisconnect = autoDisconnect;
	}

	public boolean getAutoDisconnect()
	{
		return autoDisconnect;
	}

	public void setServerUserId(String serverUserId)
	{
		this.serverUserId = serverUserId;
	}

	public long getConnectionTime()
	{
		return connectionTime;
	}

	public synchronized long getTimestamp()
	{
		return timestamp;
	}

	public synchronized void updateTimestamp()
	{
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Connects the handle to a data source as the given database user (null: the data source's
	 * default user).
	 */
	public synchronized void connect(String dsName, String user, String password) throws SQLException
	{
		// Drops any cached connections first; otherwise getConnection would return the one opened
		// as the previous user.
		release(dsName);
		if (user != null)
			users.put(dsName, new String[] { user, password });
		// Opens the read-write connection right away, so a bad user or password fails here as
		// SQLException.
		getConnection(dsName);
	}

	/**
	 * The handle's own read-write connection to the data source.
	 */
	public synchronized GXConnection getConnection(String dsName) throws SQLException
	{
		updateTimestamp();
		GXConnection connection = (GXConnection) rwConnections.get(dsName);
		if (connection == null)
		{
			String[] user = getUser(dsName);
			// false selects the read-write pool of that user. The pool records this handle as the
			// connection's holder.
			connection = namespace.getDataSource(dsName).getConnectionPool().getConnection(handle, user[0], user[1], false);
			rwConnections.put(dsName, connection);
		}
		return connection;
	}

	/**
	 * The read-only connection the handle shares with the others.
	 */
	public synchronized GXConnection getReadOnlyConnection(String dsName) throws SQLException
	{
		updateTimestamp();
		GXConnection connection = (GXConnection) roConnections.get(dsName);
		if (connection == null)
		{
			String[] user = getUser(dsName);
			// true selects the user's read-only pool, whose single connection every handle shares.
			connection = namespace.getDataSource(dsName).getConnectionPool().getConnection(handle, user[0], user[1], true);
			roConnections.put(dsName, connection);
		}
		return connection;
	}

	private String[] getUser(String dsName)
	{
		String[] user = (String[]) users.get(dsName);
		if (user == null)
		{
			DataSource dataSource = namespace.getDataSource(dsName);
			user = new String[] { dataSource.getDefaultUser(), dataSource.getDefaultPassword() };
		}
		return user;
	}

	public synchronized void commit(String dsName) throws SQLException
	{
		updateTimestamp();
		// With no read-write connection open this does nothing. The shared read-only connection is
		// never committed.
		GXConnection connection = (GXConnection) rwConnections.get(dsName);
		if (connection != null)
			connection.commit();
	}

	public synchronized void rollback(String dsName) throws SQLException
	{
		updateTimestamp();
		GXConnection connection = (GXConnection) rwConnections.get(dsName);
		if (connection != null)
			connection.rollback();
	}

	/**
	 * Callers hold this object's lock. Releasing a read-write connection rolls back its
	 * uncommitted work.
	 */
	private void release(String dsName)
	{
		GXConnection connection = (GXConnection) rwConnections.remove(dsName);
		if (connection != null)
			connection.release(handle);
		connection = (GXConnection) roConnections.remove(dsName);
		if (connection != null)
			connection.release(handle);
	}

	/**
	 * Gives back the handle's connections (uncommitted changes are rolled back).
	 */
	synchronized void disconnect()
	{
		// Walks every data source of the namespace; a name with no connection open is a no-op.
		for (Enumeration e = namespace.getDataSourcesNames(); e.hasMoreElements(); )
			release((String) e.nextElement());
	}
}
