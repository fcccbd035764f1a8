package com.genexus.db.driver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A JDBC connection of a pool, with the handles using it and the statements (cursors) open on it.
 */
public class GXConnection
{
	private int id;
	private Connection jdbcConnection;
	private boolean readOnly;
	/**
	 * Handles using the connection, as Integer, with no duplicates. Read-write connections are
	 * only handed out while this is empty.
	 */
	private Vector users = new Vector();
	private Vector openStatements = new Vector();
	/**
	 * Set through setLocked; cleared by commit or rollback.
	 */
	private boolean locked;
	private long assignTime;
	private PoolState poolState = new PoolState();

	GXConnection(int id, Connection jdbcConnection, boolean readOnly)
	{
		this.id = id;
		this.jdbcConnection = jdbcConnection;
		this.readOnly = readOnly;
	}

	public class PoolState
	{
		/**
		 * True when the connection is read-write and no handle holds it.
		 */
		public boolean isRWAvailable()
		{
			// Locks the outer connection, the same monitor as its synchronized methods, so it
			// reads a consistent users list.
			synchronized (GXConnection.this)
			{
				return !readOnly && users.isEmpty();
			}
		}

		public int getUserCount()
		{
			synchronized (GXConnection.this)
			{
				return users.size();
			}
		}
	}

	public int getId()
	{
		return id;
	}

	public PoolState getPoolState()
	{
		return poolState;
	}

	/**
	 * The handle holding the read-write connection, -1 when none (or the connection is shared).
	 */
	public synchronized int getHandle()
	{
		return readOnly || users.isEmpty() ? -1 : ((Integer) users.elementAt(0)).intValue();
	}

	/**
	 * True while the connection holds changes not yet committed or rolled back.
	 */
	public synchronized boolean getLocked()
	{
		return locked;
	}

	public synchronized long getAssignTime()
	{
		return assignTime;
	}

	public synchronized int getOpenCursors()
	{
		return openStatements.size();
	}

	synchronized void assign(int handle)
	{
		Integer user = Integer.valueOf(handle);
		// Assigning the same handle twice keeps one entry, so a single release removes it.
		if (!users.contains(user))
			users.addElement(user);
		assignTime = System.currentTimeMillis();
	}

	/**
	 * The handle stops using the connection: its statements are closed and, read-write, its
	 * changes rolled back.
	 */
	public synchronized void release(int handle)
	{
		// On a read-only connection only the handle is removed. Statements and state stay for the
		// other handles.
		users.removeElement(Integer.valueOf(handle));
		if (!readOnly)
		{
			// Statements are closed before the rollback.
			closeStatements();
			try
			{
				// A failed rollback is ignored so the release always finishes and the connection
				// becomes free again.
				rollback();
			}
			catch (SQLException e)
			{
			}
			// 0 marks the connection as not assigned.
			assignTime = 0;
		}
	}

	public synchronized PreparedStatement prepareStatement(String sql) throws SQLException
	{
		PreparedStatement statement = jdbcConnection.prepareStatement(sql);
		openStatements.addElement(statement);
		return statement;
	}

	public synchronized void closeStatement(PreparedStatement statement) throws SQLException
	{
		openStatements.removeElement(statement);
		statement.close();
	}

	public synchronized void setLocked()
	{
		locked = true;
	}

	public synchronized void commit() throws SQLException
	{
		jdbcConnection.commit();
		locked = false;
	}

	public synchronized void rollback() throws SQLException
	{
		jdbcConnection.rollback();
		locked = false;
	}

	public synchronized String getUserName() throws SQLException
	{
		return jdbcConnection.getMetaData().getUserName();
	}

	public synchronized java.util.Date getServerDateTime() throws SQLException
	{
		// Not recorded in openStatements; it is closed in the finally block instead.
		PreparedStatement statement = jdbcConnection.prepareStatement("SELECT CURRENT_TIMESTAMP");
		try
		{
			java.sql.ResultSet rs = statement.executeQuery();
			rs.next();
			return new java.util.Date(rs.getTimestamp(1).getTime());
		}
		finally
		{
			statement.close();
		}
	}

	private void closeStatements()
	{
		// Always takes element 0; closeStatement removes it before closing, so a failing close
		// does not stall the loop.
		while (!openStatements.isEmpty())
		{
			try
			{
				closeStatement((PreparedStatement) openStatements.elementAt(0));
			}
			catch (SQLException e)
			{
			}
		}
	}

	synchronized void close() throws SQLException
	{
		closeStatements();
		// Cleared so the closed connection reports no holder and a user count of 0.
		users.removeAllElements();
		jdbcConnection.close();
	}
}
