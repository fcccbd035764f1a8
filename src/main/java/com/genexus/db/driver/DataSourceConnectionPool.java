/*
 * Keeps two tables of ConnectionPool keyed by database user name, one for read-only and one for
 * read-write connections. getConnection picks the table by the readOnly flag and creates that
 * user's pool on the first request. It then lets the pool assign the handle a connection.
 */
package com.genexus.db.driver;

import com.genexus.db.DataSource;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The connection pools of a data source, one per database user: read-write pools give each handle
 * a connection of its own, read-only pools share one connection among the handles.
 */
public class DataSourceConnectionPool
{
	private DataSource dataSource;
	private Hashtable roPools = new Hashtable();
	private Hashtable rwPools = new Hashtable();

	public DataSourceConnectionPool(DataSource dataSource)
	{
		this.dataSource = dataSource;
	}

	/**
	 * Enumerates user names rather than pools; each name can be passed to getROConnectionPool, and
	 * getRWPools works the same way.
	 */
	public Enumeration getROPools()
	{
		return roPools.keys();
	}

	public Enumeration getRWPools()
	{
		return rwPools.keys();
	}

	public ConnectionPool getROConnectionPool(String user)
	{
		return (ConnectionPool) roPools.get(user);
	}

	public ConnectionPool getRWConnectionPool(String user)
	{
		return (ConnectionPool) rwPools.get(user);
	}

	public synchronized GXConnection getConnection(int handle, String user, String password, boolean readOnly) throws SQLException
	{
		Hashtable pools = readOnly ? roPools : rwPools;
		ConnectionPool pool = (ConnectionPool) pools.get(user);
		// The password is stored only when the pool is created. A later call for the same user
		// with another password reuses the existing pool.
		if (pool == null)
			pools.put(user, pool = new ConnectionPool(dataSource, user, password, readOnly));
		return pool.getConnection(handle);
	}

	public synchronized void dropAllConnections()
	{
		for (Enumeration e = roPools.elements(); e.hasMoreElements(); )
			((ConnectionPool) e.nextElement()).dropAllConnections();
		for (Enumeration e = rwPools.elements(); e.hasMoreElements(); )
			((ConnectionPool) e.nextElement()).dropAllConnections();
	}
}
