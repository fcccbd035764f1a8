package com.genexus.distributed.stateless.transport;

/**
 * Sends a command with its parameters to the application server and gives back its reply.
 */
public interface ITransport
{
	/**
	 * The reply starts with a status int, -1 or -2, as GXStatelessRemoteProcedureWrapper.call
	 * reads it.
	 */
	byte[] send(int remoteCmd, byte[][] remoteParms);
}
