/*
 * Runs TCPAppServer in this JVM with /debug and /gui, sends it one request and checks that its
 * stdout and stderr lines reach the two text areas of the SunRuntimeLog window. A second test
 * checks that initLogger returns only after its window is closed. System.out and System.err are
 * saved and restored around the server test.
 */
package com.genexus.distributed.stateless;

import static org.junit.Assert.assertTrue;

import com.genexus.distributed.TCPAppServer;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.Socket;

import org.junit.Test;

/**
 * TCPAppServer <port> /debug /gui: the server's output goes to the log window (needs a display).
 */
public class SunRuntimeLogTest
{
	@Test
	public void serverLinesReachTheLogWindow() throws Exception
	{
		PrintStream out = System.out, err = System.err;
		try
		{
			// main keeps serving, so it runs on a daemon thread that does not block JVM exit.
			Thread server = new Thread(() -> TCPAppServer.main(new String[] {"17403", "/debug", "/gui"}));
			server.setDaemon(true);
			server.start();
			Socket socket = null;
			// Connects up to 101 times, 100 ms apart, and rethrows the last error if the server
			// never listens.
			for (int i = 0; socket == null; i++)
			{
				try
				{
					socket = new Socket("127.0.0.1", 17403);
				}
				catch (java.io.IOException e)
				{
					if (i == 100) throw e;
					Thread.sleep(100);
				}
			}
			// Sends four zero bytes and reads until the server closes the connection, so the
			// request's lines are logged before the window is checked.
			socket.getOutputStream().write(new byte[] {0, 0, 0, 0});
			InputStream in = socket.getInputStream();
			while (in.read() != -1);
			socket.close();

			SunRuntimeLog log = SunRuntimeLog.log;
			assertTrue(log.isVisible());
			assertTrue(log.stdErr.getText().contains("TCPAppServer listening on port 17403"));
			// The server's stack traces (printStackTrace) reach the window too.
			assertTrue(log.stdErr.getText().contains("java.lang.InternalError"));
			assertTrue(log.stdOut.getText().contains("New request from host: /127.0.0.1"));
			log.dispose();
		}
		finally
		{
			System.setOut(out);
			System.setErr(err);
		}
	}

	@Test(timeout = 30000)
	public void initLoggerWaitsUntilItsWindowIsClosed() throws Exception
	{
		// A one-element array lets the lambda store initLogger's result.
		boolean[] noErrors = {false};
		Thread caller = new Thread(() -> noErrors[0] = SunRuntimeLog.initLogger("initLogger"));
		caller.start();
		Frame window = null;
		// Polls every 100 ms for a shown frame whose title contains "initLogger".
		while (window == null)
		{
			Thread.sleep(100);
			for (Frame frame : Frame.getFrames())
				if (frame.isShowing() && frame.getTitle().contains("initLogger"))
					window = frame;
		}
		// Sends a closing event as a user would; initLogger should then return, and join waits for
		// it.
		window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
		caller.join();
		assertTrue(noErrors[0]);
	}
}
