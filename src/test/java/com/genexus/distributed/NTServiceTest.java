/*
 * Integration tests that launch NTService as two separate Java processes, one on the example RMI
 * settings and one on the CORBA settings. Each launch waits for the server's ready line in its
 * debug log. The same client operations then run through ORBClientFactory against each server, and
 * a third test runs the example client program as its own process. The servers are started once
 * for the class and destroyed after it; the RMI test stops its server early and reads the log for
 * the shutdown lines.
 */
package com.genexus.distributed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.genexus.GXParameterPacker;
import com.genexus.GXRuntimeException;
import com.genexus.db.IRemoteServerDataStoreProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NTService on the example's RMI and CORBA settings, run as its own program, and the RMI, CORBA
 * and VisiBroker clients over loopback.
 */
public class NTServiceTest
{
	private static Process rmi, corba;

	@BeforeClass
	public static void startServers() throws Exception
	{
		rmi = start("rmi");
		corba = start("corba");
		// the CORBA client finds the name service through the ORB properties
		System.setProperty("org.omg.CORBA.ORBInitialHost", "127.0.0.1");
		// Set once in the class setup, before any test builds a CORBA client; the port is the same
		// one the VisiBroker client is given below.
		System.setProperty("org.omg.CORBA.ORBInitialPort", "17150");
	}

	@AfterClass
	public static void stopServers()
	{
		rmi.destroy();
		corba.destroy();
	}

	private static File log(String protocol)
	{
		return new File("target/ntservice-" + protocol + ".log");
	}

	private static String read(File file) throws Exception
	{
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
	}

	private static Process start(String protocol) throws Exception
	{
		// Deleting the old log keeps the readiness check from matching a ready line from an
		// earlier run.
		log(protocol).delete();
		// Under Surefire the test class path is in surefire.test.class.path; java.class.path is
		// the fallback elsewhere.
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// java.rmi.server.hostname pins the RMI endpoints to loopback; console output is
		// discarded, and readiness is judged only from the -debug log.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.rmi.server.hostname=127.0.0.1", "-cp", classPath,
			"com.genexus.distributed.NTService", "-cfg", "example/" + protocol + "/server.cfg", "-debug", log(protocol).getPath())
			.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Polls every 100 ms for at most 200 tries, about 20 seconds; if the line never appears
		// the process is returned anyway, and the tests then fail on their calls.
		for (int i = 0; i < 200 && !read(log(protocol)).contains("Application Server Ready"); i++)
			Thread.sleep(100);
		return server;
	}

	/**
	 * Runs the client operations on a new handle; an unknown class ends in the client's error path.
	 */
	private static void runOperations(int remoteCalls, String nameHost) throws Exception
	{
		// remoteCalls picks the transport as the tests below pass it: 1 for the RMI server, 2 for
		// CORBA.
		IORBClient client = ORBClientFactory.getORBClient(nameHost, remoteCalls, "example", 0);
		int handle = client.getNewHandle("example", false);
		assertEquals("Hello, ana 5", TCPAppServerTest.callProcedure(client, handle));
		IRemoteServerDataStoreProvider items = client.getDataStoreProvider("example.ExampleItems", handle);
		// With the limit "1.00" only the eraser row, priced 0.80, is expected.
		assertEquals("3 Eraser 0.80;", TCPAppServerTest.rows(items, 0, "1.00"));
		items.release();

		assertEquals("SA", client.getDBUser(handle, "Default"));
		assertTrue(Math.abs(client.getServerDateTime(handle, "Default") - System.currentTimeMillis()) < 60000);
		GXParameterPacker properties = new GXParameterPacker();
		properties.writeString("color");
		properties.writeString("blue");
		client.setProperties(handle, properties.toByteArray());
		assertEquals("blue", client.getProperty(handle, "color"));
		// An unset property reads as null over RMI and as an empty string over CORBA.
		assertEquals(remoteCalls == 1 ? null : "", client.getProperty(handle, "unset"));
		client.commit(handle, "Default");

		// A class the server lacks must surface as a GXRuntimeException carrying the server's
		// message, both for a procedure and for a data store lookup.
		GXRuntimeException e = assertThrows(GXRuntimeException.class, () -> client.getRemoteProcedure("example.Missing", handle).execute_r(new byte[0]));
		assertTrue(e.getMessage(), e.getMessage().contains("Class not found example.Missing"));
		e = assertThrows(GXRuntimeException.class, () -> client.getDataStoreProvider("example.Missing", handle));
		assertTrue(e.getMessage(), e.getMessage().contains("Class not found example.Missing"));
		client.disconnect(handle);
	}

	@Test
	public void rmiServerStopsWithTheProcess() throws Exception
	{
		runOperations(1, "127.0.0.1:17100");
		// waitFor makes sure the process has ended, so the log holds the whole stop sequence
		// before it is read.
		rmi.destroy();
		rmi.waitFor();
		String log = read(log("rmi"));
		assertTrue(log, log.contains("StopService...") && log.contains("Application server stopped"));
	}

	@Test
	public void corbaClient() throws Exception
	{
		runOperations(2, "127.0.0.1");
	}

	/**
	 * The example client in its folder, where client.cfg names the VisiBroker server (CORBA_SERVER_NAME).
	 */
	@Test
	public void visibrokerClient() throws Exception
	{
		// Runs in the example folder so the client reads that folder's client.cfg; the output is
		// read until the process closes it.
		Process client = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
			"example.ExampleClient", "8", "127.0.0.1:17150").directory(new File("example")).redirectErrorStream(true).start();
		String output = new String(client.getInputStream().readAllBytes());
		// Expects the procedure result, the two items priced at or under 2.00, the database user
		// and the closing disconnect line, with lines separated by \n.
		assertTrue(output, output.contains("Procedure (world, 20, 22): Hello, world, 42\nItems with price <= 2.00:\n  1 Pencil 1.50\n  3 Eraser 0.80\nDB user: SA")
			&& output.contains("Disconnected"));
	}
}
