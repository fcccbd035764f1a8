package com.genexus;

/**
 * Reports runtime errors. runtimeError returns 1 when the operation is to be retried; reported on
 * the console there is no one to ask, so the error is printed and thrown to the caller as a
 * GXRuntimeException. Modes: 0 error only, 1 retry or quit, 2 retry or cancel.
 */
public class ErrorManager
{
	public int runtimeError(int handle, Throwable error, String msgKey, String source, int mode)
	{
		String text = Application.getClientMessages().getMessage(msgKey);
		String message = error.getMessage() == null ? error.toString() : error.getMessage();
		System.err.println(text + " (" + source + "): " + message);
		throw new GXRuntimeException(text + ": " + message);
	}

	public void reset()
	{
	}
}
