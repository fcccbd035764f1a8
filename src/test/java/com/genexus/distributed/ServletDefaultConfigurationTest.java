package com.genexus.distributed;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.genexus.GXRuntimeException;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

/**
 * ServletAppServer without the configurationFile init-param in a context that has no real path
 * (no resource base): it takes server.cfg of the working directory, where there is none. A class
 * of its own, as the servlet keeps a failed initialization for the life of the JVM.
 */
public class ServletDefaultConfigurationTest
{
	@Test
	public void noRealPathTakesTheDefaultFile() throws Exception
	{
		Server jetty = new Server(new InetSocketAddress("127.0.0.1", 17204));
		// No configurationFile init-param is set. An init order of 1 still loads the servlet when
		// Jetty starts.
		new ServletContextHandler(jetty, "/appserver").addServlet(ServletAppServer.class, "/com.genexus.distributed.ServletAppServer").setInitOrder(1);
		jetty.start();
		// The finally block stops Jetty even when an assertion fails, which frees port 17204.
		try
		{
			IORBClient client = ORBClientFactory.getORBClient("http://127.0.0.1:17204/appserver", 9, "example", 0);
			GXRuntimeException e = assertThrows(GXRuntimeException.class, () -> client.getNewHandle("example", true));
			// The default file is named relative to the working directory.
			assertTrue(e.getMessage(), e.getMessage().contains("configuration file: server.cfg"));
		}
		finally
		{
			jetty.stop();
		}
	}
}
