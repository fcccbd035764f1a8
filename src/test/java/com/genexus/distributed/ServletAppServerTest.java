/*
 * Each test starts a new Jetty on its own loopback port, with ServletAppServer mapped under
 * /appserver and its configurationFile init parameter set; @After stops it. Clients reach the
 * servlet through ORBClientFactory with the base URL. The remote-calls value 9 or 10 must fit the
 * stateless or stateful settings. Name order puts the missing-file case last.
 */
package com.genexus.distributed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.genexus.GXRuntimeException;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * ServletAppServer in an embedded Jetty on the example's settings, and the clients over
 * HTTPTransport. The servlet keeps a failed initialization for the life of the JVM, so the
 * failing configuration is tried last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServletAppServerTest
{
	/**
	 * Servlet path under the context; the status page is fetched from this path.
	 */
	private static final String PATH = "/appserver/com.genexus.distributed.ServletAppServer";
	private Server jetty;

	private String start(String configurationFile, int port) throws Exception
	{
		jetty = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = new ServletContextHandler(jetty, "/appserver");
		ServletHolder holder = context.addServlet(ServletAppServer.class, "/com.genexus.distributed.ServletAppServer");
		holder.setInitParameter("configurationFile", configurationFile);
		// Init order 1 makes Jetty initialize the servlet at start, so a configuration error
		// exists before the first request.
		holder.setInitOrder(1);
		jetty.start();
		return "http://127.0.0.1:" + port + "/appserver";
	}

	@After
	public void stop() throws Exception
	{
		jetty.stop();
	}

	@Test
	public void a_statusPageAndStatelessCalls() throws Exception
	{
		String url = start("example/stateless/server.cfg", 17201);
		// 9 selects the stateless protocol that the stateless settings use.
		IORBClient client = ORBClientFactory.getORBClient(url, 9, "example", 0);
		int handle = client.getNewHandle("example", true);
		assertEquals("Hello, ana 5", TCPAppServerTest.callProcedure(client, handle));
		assertEquals("SA", client.getDBUser(handle, "Default"));

		String page = new String(new URL("http://127.0.0.1:17201" + PATH).openStream().readAllBytes());
		// The status page shows the configuration file as an absolute path, although the init
		// parameter is relative.
		assertTrue(page, page.contains("Configuration File: " + new File("example/stateless/server.cfg").getAbsolutePath()));
		assertTrue(page, page.contains("Requests served: 2"));
	}

	@Test
	public void b_statefulCalls() throws Exception
	{
		IORBClient client = ORBClientFactory.getORBClient(start("example/stateful/server.cfg", 17202), 10, "example", 0);
		int handle = client.getNewHandle("example", true);
		assertEquals("Hello, ana 5", TCPAppServerTest.callProcedure(client, handle));
		client.disconnect(handle);
		// After disconnect the server no longer knows the handle, and its "Invalid handle" text
		// comes back in the exception.
		GXRuntimeException e = assertThrows(GXRuntimeException.class, () -> client.getDBUser(handle, "Default"));
		assertTrue(e.getMessage(), e.getMessage().contains("Invalid handle"));
	}

	@Test
	public void c_failedConfigurationReachesTheClient() throws Exception
	{
		// Jetty still starts with a missing file; the error reaches the client on its first call
		// and names the file as it was given.
		IORBClient client = ORBClientFactory.getORBClient(start("example/missing.cfg", 17203), 9, "example", 0);
		GXRuntimeException e = assertThrows(GXRuntimeException.class, () -> client.getNewHandle("example", true));
		assertTrue(e.getMessage(), e.getMessage().contains("configuration file: example/missing.cfg"));
	}
}
