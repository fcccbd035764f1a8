package com.genexus;

import com.genexus.ui.wmsg;
import com.genexus.uifactory.UIFactory;

/**
 * Reports runtime errors. runtimeError returns 1 when the operation is to be retried. When
 * messages go to the UI the error dialog asks (Retry 1, Quit 2); on Quit, and on the console
 * where there is no one to ask, the error is printed and thrown to the caller as a
 * GXRuntimeException. Modes: 0 error only, 1 retry or quit, 2 retry or cancel.
 */
public class ErrorManager
{
	public int runtimeError(int handle, Throwable error, String msgKey, String source, int mode)
	{
		String text = Application.getClientMessages().getMessage(msgKey);
		// An error without a message is shown by its toString.
		String message = error.getMessage() == null ? error.toString() : error.getMessage();
		if (ApplicationContext.getInstance().isMsgsToUI())
		{
			// The error dialog answers: 1 Retry (offered unless mode is 0), 2 Quit.
			final byte[] result = {2};
			final String details = source + "\n" + PrivateUtilities.getStackTraceAsString(error);
			// Blocks until the dialog closes. Flag 0 offers no Retry.
			UIFactory.invokeAndWait(() -> new wmsg(handle).execute(text, message, details, (byte) (mode == 0 ? 0 : 1), result));
			if (result[0] == 1)
				return 1;
		}
		System.err.println(text + ": " + message);
		// A blank source is not printed.
		if (source.trim().length() > 0)
			System.err.println("\t" + source.trim());
		throw new GXRuntimeException(text + ": " + message);
	}

	public void reset()
	{
	}
}
