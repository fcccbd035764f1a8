package com.genexus.distributed;

/**
 * A procedure run on the application server: execute_r takes its packed parameters and gives
 * back its packed results. On the server, implementers have a public (int handle) constructor.
 */
public interface IRemoteProcedureWrapper
{
	byte[] execute_r(byte[] parms);
	/**
	 * The stateful client's release sends nothing to the server.
	 */
	void release();
}
