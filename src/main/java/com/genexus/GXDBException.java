/*
 * Keeps only a message: the context and handle are accepted but not stored, and a cause's message
 * is appended after a colon.
 */
package com.genexus;

import java.sql.SQLException;

/**
 * Database error of a handle.
 */
public class GXDBException extends Exception
{
	public GXDBException(ModelContext context, int handle, String message)
	{
		super(message);
	}

	public GXDBException(ModelContext context, int handle, String message, SQLException cause)
	{
		super(message + ": " + cause.getMessage(), cause);
	}
}
