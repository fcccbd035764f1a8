package com.genexus;

/**
 * Unchecked error of the runtime.
 */
public class GXRuntimeException extends RuntimeException
{
	public GXRuntimeException(String message)
	{
		// Unchecked, so callers need not declare it.
		super(message);
	}
}
