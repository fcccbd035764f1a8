/*
 * Runs a procedure by sending command 1 over the transport in three parts: the packed handle, the
 * class name bytes and the packed parameters. The reply is returned as the packed results. release
 * sends nothing.
 */
package com.genexus.distributed.stateful.client;

import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.stateless.client.GXStatelessRemoteProcedureWrapper;
import com.genexus.distributed.stateless.transport.ITransport;

/**
 * A remote procedure called through the stateful server (command 1) with the client's handle.
 */
public class GXStatefulRemoteProcedureWrapper implements IRemoteProcedureWrapper
{
	private String className;
	private ITransport transport;
	private int handle;

	public GXStatefulRemoteProcedureWrapper(String className, ITransport transport, int handle)
	{
		this.className = className;
		this.transport = transport;
		this.handle = handle;
	}

	public byte[] execute_r(byte[] parms)
	{
		// getBytes uses the platform default charset, so class names that are not ASCII depend on
		// both sides using the same charset.
		return GXStatelessRemoteProcedureWrapper.call(transport, 1, new byte[][] { StatefulApplicationClient.packInt(handle), className.getBytes(), parms });
	}

	public void release()
	{
	}
}
