/*
 * Pools the JDBC connections of one database user of one data source. getConnection reuses the
 * first stored connection it may take; otherwise it opens one through DriverManager, wraps it with
 * an id from nextId and stores it, then assigns the handle to it. In read-only mode the first
 * stored connection is always taken, so the pool holds at most one connection. In read-write mode
 * a connection is taken only when no handle holds it. The ids let getConnectionById and
 * dropConnectionById find a connection; dropping removes it from the list before closing it.
 */
package com.genexus.db.driver;

import com.genexus.db.DataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The JDBC connections of one database user of a data source. Read-write: a handle gets a free
 * connection (or a new one) for itself until it releases it. Read-only: all handles share one
 * connection.
 */
public class ConnectionPool
{
	/**
	 * The counter is static, so ids are unique across every pool in the JVM, and nextId is static
	 * synchronized so it locks on the class. For example, the first connection any pool opens gets
	 * id 1 and the next gets 2.
	 */
	private static int lastId = 0;

	private DataSource dataSource;
	private String user;
	private String password;
	private boolean readOnly;
	private Vector connections = new Vector();

	ConnectionPool(DataSource dataSource, String user, String password, boolean readOnly)
	{
		this.dataSource = dataSource;
		this.user = user;
		this.password = password;
		this.readOnly = readOnly;
	}

	synchronized GXConnection getConnection(int handle) throws SQLException
	{
		GXConnection connection = null;
		for (int i = 0; i < connections.size() && connection == null; i++)
		{
			GXConnection candidate = (GXConnection) connections.elementAt(i);
			// A read-only pool takes the first candidate whatever its users. A read-write pool
			// skips every connection that some handle still holds.
			if (readOnly || candidate.getPoolState().isRWAvailable())
				connection = candidate;
		}
		if (connection == null)
		{
			connection = new GXConnection(nextId(), openConnection(), readOnly);
			connections.addElement(connection);
		}
		connection.assign(handle);
		return connection;
	}

	private static synchronized int nextId()
	{
		return ++lastId;
	}

	private Connection openConnection() throws SQLException
	{
		// The driver class is loaded only when a name is configured. An empty name leaves the
		// choice of driver to DriverManager and the URL.
		if (dataSource.getJDBCDriver().length() > 0)
		{
			try
			{
				Class.forName(dataSource.getJDBCDriver());
			}
			catch (ClassNotFoundException e)
			{
				throw new SQLException("JDBC driver not found: " + dataSource.getJDBCDriver());
			}
		}
		Connection jdbcConnection = DriverManager.getConnection(dataSource.getJDBCURL(), user, password);
		// Read-only connections are flagged read-only. Read-write ones turn auto-commit off, so
		// changes wait for an explicit commit or rollback.
		if (readOnly)
			jdbcConnection.setReadOnly(true);
		else
			jdbcConnection.setAutoCommit(false);
		return jdbcConnection;
	}

	public synchronized GXConnection getConnectionById(int id)
	{
		for (int i = 0; i < connections.size(); i++)
		{
			GXConnection connection = (GXConnection) connections.elementAt(i);
			if (connection.getId() == id)
				return connection;
		}
		return null;
	}

	public synchronized void dropConnectionById(int id) throws SQLException
	{
		GXConnection connection = getConnectionById(id);
		if (connection != null)
		{
			connections.removeElement(connection);
			connection.close();
		}
	}

	public synchronized Enumeration getConnections()
	{
		// Enumerates a clone, so callers can iterate while connections are added or dropped.
		return ((Vector) connections.clone()).elements();
	}

	synchronized void dropAllConnections()
	{
		// Each pass drops element 0. dropConnectionById removes it from the list before closing
		// it, so even a close that throws shrinks the list and the loop ends.
		while (connections.size() > 0)
		{
			try
			{
				dropConnectionById(((GXConnection) connections.elementAt(0)).getId());
			}
			catch (SQLException e)
			{
			}
		}
	}
}
