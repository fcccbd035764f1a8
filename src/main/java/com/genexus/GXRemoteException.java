package com.genexus;

/**
 * Error of a call to the application server.
 */
public class GXRemoteException extends Exception
{
	public GXRemoteException(String message)
	{
		// The message is kept exactly as given.
		super(message);
	}
}
