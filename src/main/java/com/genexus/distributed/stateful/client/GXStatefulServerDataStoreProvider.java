/*
 * Each call goes through GXStatelessRemoteProcedureWrapper.call. The packed handle and the helper
 * class name come first, which names the data store kept for that handle; the third part is either
 * the request or the packed cursor number. release sends nothing to the server.
 */
package com.genexus.distributed.stateful.client;

import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.stateless.client.GXStatelessRemoteProcedureWrapper;
import com.genexus.distributed.stateless.transport.ITransport;

/**
 * A data store kept by the stateful server for the client's handle: commands 5 execute,
 * 6 readNext and 7 close.
 */
public class GXStatefulServerDataStoreProvider implements IRemoteServerDataStoreProvider
{
	private String helperClass;
	private ITransport transport;
	private int handle;

	public GXStatefulServerDataStoreProvider(String helperClass, ITransport transport, int handle)
	{
		this.helperClass = helperClass;
		this.transport = transport;
		this.handle = handle;
	}

	public byte[] execute(byte[] parms)
	{
		return GXStatelessRemoteProcedureWrapper.call(transport, 5, new byte[][] { StatefulApplicationClient.packInt(handle), helperClass.getBytes(), parms });
	}

	public byte[] readNext(int cursor)
	{
		return GXStatelessRemoteProcedureWrapper.call(transport, 6, new byte[][] { StatefulApplicationClient.packInt(handle), helperClass.getBytes(), StatefulApplicationClient.packInt(cursor) });
	}

	public void close(int cursor)
	{
		// The reply to close is discarded, and readNext sends the same three parts under command
		// 6.
		GXStatelessRemoteProcedureWrapper.call(transport, 7, new byte[][] { StatefulApplicationClient.packInt(handle), helperClass.getBytes(), StatefulApplicationClient.packInt(cursor) });
	}

	public void release()
	{
	}
}
