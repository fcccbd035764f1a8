/*
 * Client-side cache of cursor rows: execute sends command 5 with the handle information, helper
 * class and parameters, splits the reply into the execute result and every row after it, and keeps
 * those rows under the cursor number. readNext then hands them out in order with no further
 * request, close drops one cursor's rows and release drops them all.
 */
package com.genexus.distributed.stateless.client;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.stateless.transport.ITransport;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A data store of the stateless server (command 5): execute brings the cursor's result and all
 * its rows in one request; readNext then gives the rows kept here.
 */
public class GXStatelessServerDataStoreProvider implements IRemoteServerDataStoreProvider
{
	private String helperClass;
	private ITransport transport;
	private HandleInfo handleInfo;
	private Hashtable rows = new Hashtable();

	public GXStatelessServerDataStoreProvider(String helperClass, ITransport transport, HandleInfo handleInfo)
	{
		this.helperClass = helperClass;
		this.transport = transport;
		this.handleInfo = handleInfo;
	}

	public byte[] execute(byte[] parms)
	{
		byte[] reply = GXStatelessRemoteProcedureWrapper.call(transport, 5, new byte[][] { handleInfo.getBytes(), helperClass.getBytes(), parms });
		if (reply == null)
			return null;
		GXParameterUnpacker in = new GXParameterUnpacker(reply);
		byte[] result = in.readByteArray();
		Vector cursorRows = new Vector();
		while (!in.eof())
			cursorRows.addElement(in.readByteArray());
		// The cursor number is the first int of the parameters, as the server also reads it;
		// running the same cursor again replaces its rows.
		rows.put(Integer.valueOf(new GXParameterUnpacker(parms).readInt()), cursorRows);
		return result;
	}

	public byte[] readNext(int cursor)
	{
		Vector cursorRows = (Vector) rows.get(Integer.valueOf(cursor));
		// An unknown, closed or used-up cursor answers a packed false, the same end-of-rows marker
		// the server's last row carries.
		if (cursorRows == null || cursorRows.isEmpty())
		{
			GXParameterPacker end = new GXParameterPacker();
			end.writeBoolean(false);
			return end.toByteArray();
		}
		return (byte[]) cursorRows.remove(0);
	}

	public void close(int cursor)
	{
		rows.remove(Integer.valueOf(cursor));
	}

	public void release()
	{
		rows.clear();
	}
}
