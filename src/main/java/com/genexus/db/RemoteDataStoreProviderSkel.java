package com.genexus.db;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.GXRuntimeException;
import com.genexus.ModelContext;
import com.genexus.db.driver.GXConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Runs the cursors of an application's data store on the server, on the handle's read-write
 * connection to the helper's data source.
 * execute: in int cursor, then its parameters as strings to the end; out int update count (-1
 * for a cursor that returns rows). readNext: out boolean (a row follows), then the row's columns
 * as strings. close: closes the cursor.
 */
public class RemoteDataStoreProviderSkel
{
	private int handle;
	private IRemoteDataStoreHelper helper;
	private Hashtable cursors = new Hashtable();
	private GXConnection connection;

	public RemoteDataStoreProviderSkel(ModelContext context, int handle, IRemoteDataStoreHelper helper)
	{
		this.handle = handle;
		this.helper = helper;
	}

	/**
	 * Synchronized, because the cursors and the connection field are shared by all calls on this
	 * skeleton.
	 */
	public synchronized byte[] execute(byte[] parms)
	{
		GXParameterUnpacker in = new GXParameterUnpacker(parms);
		int cursor = in.readInt();
		// Reopening a cursor number first closes the statement still open under it. This happens
		// before the range check, so even an invalid number closes its old entry.
		close(cursor);
		String[] sql = helper.getCursorsSQL();
		if (cursor < 0 || cursor >= sql.length)
			throw new GXRuntimeException("Invalid cursor " + cursor + " of " + helper.getClass().getName());
		try
		{
			connection = ServerConnectionManager.getInstance().getUserInformation(handle).getConnection(helper.getDataSourceName());
			PreparedStatement statement = connection.prepareStatement(sql[cursor]);
			for (int i = 1; !in.eof(); i++)
				statement.setString(i, in.readString());
			GXParameterPacker out = new GXParameterPacker();
			if (statement.execute())
			{
				// A cursor returning rows keeps its statement open until close or the next execute
				// of the same number.
				cursors.put(Integer.valueOf(cursor), new Object[] { statement, statement.getResultSet() });
				out.writeInt(-1);
			}
			else
			{
				out.writeInt(statement.getUpdateCount());
				// A statement that only counts rows is closed at once and never stored.
				connection.closeStatement(statement);
				connection.setLocked();
			}
			return out.toByteArray();
		}
		catch (SQLException e)
		{
			throw new GXRuntimeException(e.getMessage());
		}
	}

	public synchronized byte[] readNext(int cursor)
	{
		GXParameterPacker out = new GXParameterPacker();
		Object[] open = (Object[]) cursors.get(Integer.valueOf(cursor));
		try
		{
			ResultSet rs = open == null ? null : (ResultSet) open[1];
			// An unknown or closed cursor reads as "no row" instead of throwing.
			if (rs != null && rs.next())
			{
				out.writeBoolean(true);
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					out.writeString(rs.getString(i));
			}
			else
			{
				out.writeBoolean(false);
			}
		}
		catch (SQLException e)
		{
			throw new GXRuntimeException(e.getMessage());
		}
		return out.toByteArray();
	}

	public synchronized void close(int cursor)
	{
		// Closing a cursor that is not open does nothing. The statement is closed on the
		// connection last used by execute.
		Object[] open = (Object[]) cursors.remove(Integer.valueOf(cursor));
		if (open != null)
		{
			try
			{
				connection.closeStatement((PreparedStatement) open[0]);
			}
			catch (SQLException e)
			{
				throw new GXRuntimeException(e.getMessage());
			}
		}
	}
}
