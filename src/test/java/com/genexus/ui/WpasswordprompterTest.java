/*
 * Starts a local HTTP server with Basic authentication that accepts only "ana" with "secret", and
 * sends an HTTPTransport request to it with messages routed to the UI. Each authorization prompt
 * is answered by answer, which records the scheme and realm the prompter shows. The first answer
 * gives a wrong password and queues a second answer with "secret", so the request succeeds after
 * exactly two prompts.
 */
package com.genexus.ui;

import static org.junit.Assert.assertEquals;

import com.genexus.ApplicationContext;
import com.genexus.distributed.stateless.transport.HTTPTransport;
import com.genexus.uifactory.swt.SWTUIFactory;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.junit.Test;

/**
 * The Server Authorization window of HTTPTransport's requests under SWT (needs a display: run
 * under Xvfb).
 */
public class WpasswordprompterTest
{
	/** Answers the next prompt with user and password once it shows. */
	private static void answer(final String user, final String password, final Vector<String> shown)
	{
		// The deferred runnable executes once the prompter is showing and is the last caller.
		SWTUIFactory.getDisplay().asyncExec(() ->
		{
			wpasswordprompter prompter = (wpasswordprompter) GXWorkpanel.lastCaller();
			// Scheme and realm are trimmed and joined with a space, e.g. "Basic example".
			shown.add(prompter.edtavLblscheme.getValue().trim() + " " + prompter.edtavEditrealm.getValue().trim());
			prompter.edtavEdituser.setValue(user);
			prompter.edtavEditpassword.setValue(password);
			((Button) prompter.bttBtn_enter.getIComponent().getUIPeer()).notifyListeners(SWT.Selection, new Event());
			// Any password but "secret" queues one more answer for the prompt that follows the
			// rejection; "secret" ends the chain.
			if (!password.equals("secret"))
				answer(user, "secret", shown);
		});
	}

	@Test
	public void asksForThePasswordAndSendsTheRequestAgainWithIt() throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler drains the request body and replies with the two bytes "ok", matching the
		// declared length of 2.
		server.createContext("/", exchange ->
		{
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes());
			exchange.close();
		}).setAuthenticator(new BasicAuthenticator("example")
		{
			public boolean checkCredentials(String user, String password)
			{
				// Only this pair of credentials passes; anything else makes the server ask again.
				return user.equals("ana") && password.equals("secret");
			}
		});
		server.start();
		// Turned on so the transport asks for credentials through the window; finally turns it off
		// again.
		ApplicationContext.getInstance().setMsgsToUI(true);
		try
		{
			HTTPTransport transport = new HTTPTransport("http://127.0.0.1:" + server.getAddress().getPort() + "/appserver");
			Vector<String> shown = new Vector<String>();
			answer("ana", "wrong", shown);
			assertEquals("ok", new String(transport.send(0, new byte[0][])));
			// One rejected answer plus one accepted answer make two prompts.
			assertEquals(2, shown.size());
			assertEquals("Basic example", shown.get(0));
		}
		finally
		{
			ApplicationContext.getInstance().setMsgsToUI(false);
			// stop(0) closes the server without waiting.
			server.stop(0);
		}
	}
}
