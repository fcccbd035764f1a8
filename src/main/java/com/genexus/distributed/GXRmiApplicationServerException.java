package com.genexus.distributed;

/**
 * Server-side error of the RMI application server, carried to the client as a checked exception.
 */
public class GXRmiApplicationServerException extends Exception
{
	/**
	 * Keeps only the message; no cause travels to the client.
	 */
	public GXRmiApplicationServerException(String message)
	{
		super(message);
	}
}
