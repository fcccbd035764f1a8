/*
 * With messages routed to the UI, a failed call opens the wmsg dialog and blocks until a button
 * closes it. onDialog queues an action on the display thread; it runs once the dialog's loop
 * dispatches it and finds the dialog through GXWorkpanel.lastCaller. The first round connects to a
 * port where nothing listens, opens the details, starts a server on that port and presses Retry,
 * so the same send returns "ok". The second round calls runtimeError in mode 0 and quits, which
 * ends in a GXRuntimeException. The UI setting is reset in finally.
 */
package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.genexus.ApplicationContext;
import com.genexus.GXRuntimeException;
import com.genexus.distributed.stateless.transport.TCPTransport;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.swt.SWTUIFactory;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The error dialog of ErrorManager.runtimeError under SWT (needs a display: run under Xvfb).
 */
public class WmsgTest
{
	/**
	 * The Selection event goes straight to the SWT peer, as a click would deliver it.
	 */
	private static void press(IGXButton button)
	{
		((Button) button.getIComponent().getUIPeer()).notifyListeners(SWT.Selection, new Event());
	}

	/** Runs the action on the error dialog once it shows. */
	private static void onDialog(final Consumer<wmsg> action)
	{
		// asyncExec defers the action until the blocking call in the test has shown the dialog and
		// is dispatching events; only then does lastCaller return the dialog.
		SWTUIFactory.getDisplay().asyncExec(() ->
		{
			final wmsg dialog = (wmsg) GXWorkpanel.lastCaller();
			// Closes the dialog if the action did not, so a failure cannot hang the test.
			SWTUIFactory.getDisplay().timerExec(5000, () -> { if (!dialog.cleanedUp) dialog.cleanup(); });
			action.accept(dialog);
		});
	}

	@Test
	public void showsTheErrorAndRetryRetriesTheFailedCall() throws Exception
	{
		ApplicationContext.getInstance().setMsgsToUI(true);
		try
		{
			// Binding port 0 yields a free port; closing it at once means the first connection to
			// it is refused.
			ServerSocket probe = new ServerSocket(0);
			final int port = probe.getLocalPort();
			probe.close();
			onDialog(dialog ->
			{
				assertEquals("Application server error", ((Shell) dialog.getFrame().getUIPeer()).getText());
				assertTrue(dialog.lblLabel.getCaption().startsWith("Connection refused"));
				// Visibility is an int: 0 while the details are hidden, 1 after pressing Details.
				assertEquals(0, dialog.edtText.getVisible());
				int height = dialog.getHeight();
				press(dialog.bttDetails);
				assertEquals(1, dialog.edtText.getVisible());
				// Showing the details grows the dialog by exactly 155 pixels.
				assertEquals(height + 155, dialog.getHeight());
				assertTrue(dialog.edtText.getValue().contains("java.net.ConnectException"));
				// The server comes up; Retry sends the call again.
				try
				{
					final ServerSocket server = new ServerSocket(port);
					new Thread(() ->
					{
						try (Socket s = server.accept())
						{
							DataInputStream in = new DataInputStream(s.getInputStream());
							// The length prefix arrives in reversed byte order compared with
							// DataInputStream's big-endian readInt, so it is swapped before that
							// many body bytes are skipped.
							in.readFully(new byte[Integer.reverseBytes(in.readInt())]);
							s.getOutputStream().write("ok".getBytes());
							server.close();
						}
						catch (Exception e)
						{
						}
					}).start();
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
				// Retry is pressed only once the server socket is listening, so the repeated send
				// connects.
				press(dialog.bttRetry);
			});
			// An empty payload still carries its length prefix, which the server reads as 0 body
			// bytes before replying "ok".
			assertEquals("ok", new String(new TCPTransport("127.0.0.1", port).send(0, new byte[0][])));

			// Mode 0 offers no Retry; Quit gives the call up with the runtime's error.
			onDialog(dialog ->
			{
				// With mode 0, the last argument of runtimeError below, the Retry button is
				// disabled.
				assertFalse(((Button) dialog.bttRetry.getIComponent().getUIPeer()).getEnabled());
				press(dialog.bttQuit);
			});
			try
			{
				// The call blocks while the dialog shows; once Quit closes it, the call throws
				// instead of returning.
				ApplicationContext.getInstance().getErrorManager().runtimeError(-1, new Exception("boom"), "runtimeappsrv", "test", 0);
				fail();
			}
			catch (GXRuntimeException e)
			{
				assertTrue(e.getMessage().endsWith("boom"));
			}
		}
		finally
		{
			// This is reset so later tests do not open error dialogs.
			ApplicationContext.getInstance().setMsgsToUI(false);
		}
	}
}
