/*
 * Runs the example's stateful and stateless TCPAppServer settings as two child JVMs on 17011 and
 * 17012 for the whole class, each writing to target/tcpappserver-<port>.log. Clients then exercise
 * them over loopback: procedures, cursors, properties, commit and rollback, and errors returned by
 * the server. Parameters are packed with GXParameterPacker and replies read with
 * GXParameterUnpacker. RemoteCalls 10 speaks the stateful protocol and 9 the stateless one; a
 * client using the wrong one gets the server's protocol error. start and callProcedure are
 * package-visible and reused by RemoteAdminTest and ServletAppServerTest.
 */
package com.genexus.distributed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.GXRuntimeException;
import com.genexus.db.IRemoteDataStoreHelper;
import com.genexus.db.IRemoteServerDataStoreProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * TCPAppServer on the example's settings (stateful and stateless), run as its own program, and
 * the clients over loopback.
 */
public class TCPAppServerTest
{
	/**
	 * Kept so stopServers can destroy both processes after all tests.
	 */
	private static Process stateful, stateless;

	/**
	 * Cursors that change the example's table: 0 inserts an item, 1 reads an item's name, 2 renames
	 * an item.
	 */
	public static class ItemUpdates implements IRemoteDataStoreHelper
	{
		public String getDataSourceName()
		{
			return "Default";
		}

		public String[] getCursorsSQL()
		{
			// Parameters bind in order. Cursor 0 takes an id and a name with the price fixed at
			// 9.99; cursor 2 takes the new name and then the id.
			return new String[] { "INSERT INTO ITEM VALUES (?, ?, 9.99)", "SELECT NAME FROM ITEM WHERE ID = ?", "UPDATE ITEM SET NAME = ? WHERE ID = ?" };
		}
	}

	@BeforeClass
	public static void startServers() throws Exception
	{
		stateful = start("example/stateful", 17011);
		stateless = start("example/stateless", 17012);
	}

	@AfterClass
	public static void stopServers()
	{
		stateful.destroy();
		stateless.destroy();
	}

	static Process start(String dir, int port) throws Exception
	{
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		// The port is the only argument. The working directory is the example folder, so the
		// server reads the settings found there, and all output goes to the log file.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath, "com.genexus.distributed.TCPAppServer", "" + port)
			.directory(new File(dir)).redirectErrorStream(true).redirectOutput(new File("target/tcpappserver-" + port + ".log")).start();
		// Polls up to 100 times, 100 ms apart (about 10 seconds), until a connection succeeds;
		// otherwise it throws with the port.
		for (int i = 0; i < 100; i++)
		{
			try
			{
				new Socket("127.0.0.1", port).close();
				return server;
			}
			catch (IOException e)
			{
				Thread.sleep(100);
			}
		}
		throw new IOException("TCPAppServer did not start on " + port);
	}

	private static IORBClient client(int remoteCalls, int port, String location) throws Exception
	{
		return ORBClientFactory.getORBClient("tcp://127.0.0.1:" + port, remoteCalls, location, 0);
	}

	/**
	 * A cursor number (when not null) and strings, packed.
	 */
	private static byte[] pack(Integer cursor, String... values)
	{
		// The cursor int comes first when given, then each string. pack(0, "10", "Glue") gives 0,
		// "10", "Glue"; a null cursor gives only strings, the form setProperties takes.
		GXParameterPacker packer = new GXParameterPacker();
		if (cursor != null)
			packer.writeInt(cursor);
		for (String value : values)
			packer.writeString(value);
		return packer.toByteArray();
	}

	static String callProcedure(IORBClient client, int handle)
	{
		GXParameterPacker parms = new GXParameterPacker();
		parms.writeString("ana");
		parms.writeInt(2);
		parms.writeInt(3);
		// The reply is read as a string and then an int, and the two are joined with a space,
		// which gives "Hello, ana 5" for the example procedure.
		GXParameterUnpacker result = new GXParameterUnpacker(client.getRemoteProcedure("example.ExampleProcedure", handle).execute_r(parms.toByteArray()));
		return result.readString() + " " + result.readInt();
	}

	/**
	 * Runs cursor with the parameter and gives its rows' columns, rows ended by ';'.
	 */
	static String rows(IRemoteServerDataStoreProvider dataStore, int cursor, String parameter)
	{
		// Sends the cursor number followed by its single parameter.
		dataStore.execute(pack(cursor, parameter));
		StringBuilder rows = new StringBuilder();
		GXParameterUnpacker row;
		// Each readNext reply starts with a boolean that is true for a row; the first false ends
		// the loop. Each column is followed by a space, and the last one by ';'. Rows "1 Pencil
		// 1.50" and "3 Eraser 0.80" give "1 Pencil 1.50;3 Eraser 0.80;", and no rows give "".
		while ((row = new GXParameterUnpacker(dataStore.readNext(cursor))).readBoolean())
		{
			while (!row.eof())
				rows.append(row.readString()).append(row.eof() ? ";" : " ");
		}
		// Closes the cursor after its rows are read, so a later rows call can run the same cursor
		// again.
		dataStore.close(cursor);
		return rows.toString();
	}

	private static void assertError(String message, ThrowingRunnable call)
	{
		// Fails unless the call throws GXRuntimeException whose message contains the text; the
		// message is shown when it does not.
		GXRuntimeException e = assertThrows(GXRuntimeException.class, call);
		assertTrue(e.getMessage(), e.getMessage().contains(message));
	}

	@Test
	public void statefulClientAndServer() throws Exception
	{
		IORBClient client = client(10, 17011, "example");
		int handle = client.getNewHandle("example", true);
		assertEquals("Hello, ana 5", callProcedure(client, handle));
		assertEquals("1 Pencil 1.50;3 Eraser 0.80;", rows(client.getDataStoreProvider("example.ExampleItems", handle), 0, "2.00"));
		assertEquals("SA", client.getDBUser(handle, "Default"));
		assertTrue(Math.abs(client.getServerDateTime(handle, "Default") - System.currentTimeMillis()) < 60000);
		// Properties are packed as key and value pairs. getProperties returns the same bytes, and
		// a key never set reads as "".
		client.setProperties(handle, pack(null, "color", "blue"));
		assertArrayEquals(pack(null, "color", "blue"), client.getProperties(handle));
		assertEquals("blue", client.getProperty(handle, "color"));
		assertEquals("", client.getProperty(handle, "unset"));
		client.keepAlive(handle);

		// a handle's changes: rolled back, or committed and seen by another handle
		IRemoteServerDataStoreProvider updates = client.getDataStoreProvider(ItemUpdates.class.getName(), handle);
		// Item 10 is inserted and rolled back, so the read of id 10 returns no rows.
		updates.execute(pack(0, "10", "Glue"));
		client.rollback(handle, "Default");
		assertEquals("", rows(updates, 1, "10"));
		updates.execute(pack(0, "11", "Tape"));
		updates.execute(pack(2, "Scale", "4"));
		client.commit(handle, "Default");
		// A second handle sees what the first one committed: the inserted item 11 and the renamed
		// item 4.
		int other = client.getNewHandle("example", false);
		assertEquals("Tape;", rows(client.getDataStoreProvider(ItemUpdates.class.getName(), other), 1, "11"));
		assertEquals("Scale;", rows(client.getDataStoreProvider(ItemUpdates.class.getName(), other), 1, "4"));

		client.disconnect(handle);
		assertError("Invalid handle", () -> client.getDBUser(handle, "Default"));
	}

	@Test
	public void statelessClientAndServer() throws Exception
	{
		IORBClient client = client(9, 17012, "example");
		int handle = client.getNewHandle("example", true);
		assertEquals("Hello, ana 5", callProcedure(client, handle));
		assertEquals("1 Pencil 1.50;3 Eraser 0.80;", rows(client.getDataStoreProvider("example.ExampleItems", handle), 0, "2.00"));
		assertEquals("SA", client.getDBUser(handle, "Default"));
		assertTrue(Math.abs(client.getServerDateTime(handle, "Default") - System.currentTimeMillis()) < 60000);
		// The strings pair up as (k1, k2) and (k2, v2), so key k2 reads v2.
		client.setProperties(handle, pack(null, "k1", "k2", "k2", "v2"));
		assertEquals("v2", client.getProperty(handle, "k2"));
	}

	@Test
	public void errorsComeBackToTheClient() throws Exception
	{
		IORBClient stateful = client(10, 17011, "example");
		// On the stateful server an unknown namespace fails at getNewHandle. On the stateless
		// server the handle is granted and the error comes on the first call that uses it.
		assertError("Unknown namespace: nowhere", () -> stateful.getNewHandle("nowhere", false));
		int handle = stateful.getNewHandle("example", false);
		assertError("Class not found example.Missing", () -> stateful.getRemoteProcedure("example.Missing", handle).execute_r(new byte[0]));
		// Four zero bytes are a cursor number 0 for a class that does not exist.
		assertError("Class not found example.Missing", () -> stateful.getDataStoreProvider("example.Missing", handle).execute(new byte[4]));

		IORBClient stateless = client(9, 17012, "example");
		int nowhere = stateless.getNewHandle("nowhere", false);
		assertError("Unknown namespace: nowhere", () -> stateless.getDBUser(nowhere, "Default"));
		int statelessHandle = stateless.getNewHandle("example", false);
		assertError("Class not found example.Missing", () -> stateless.getRemoteProcedure("example.Missing", statelessHandle).execute_r(new byte[0]));

		// 10 against the stateless server and 9 against the stateful one; each server names its
		// own protocol in the error.
		assertError("Server is using Stateless protocol", () -> client(10, 17012, "mismatch").getNewHandle("example", false));
		assertError("Server is using Stateful protocol", () -> client(9, 17011, "mismatch").getNewHandle("example", false));
	}

	/**
	 * A peer on port (not an application server) that answers each request with the reply code 0.
	 */
	private static ServerSocket unknownReplies(int port) throws IOException
	{
		ServerSocket peer = new ServerSocket(port);
		Thread thread = new Thread(() -> {
			while (true)
				try (Socket socket = peer.accept())
				{
					DataInputStream in = new DataInputStream(socket.getInputStream());
					// The request starts with its length as a little-endian int; the body is
					// skipped and four zero bytes are sent back as reply code 0.
					in.readFully(new byte[Integer.reverseBytes(in.readInt())]);
					socket.getOutputStream().write(new byte[4]);
				}
				catch (IOException e)
				{
					// Any I/O error, including accept failing once the socket is closed, ends the
					// thread.
					return;
				}
		});
		// As a daemon, the thread cannot keep the JVM alive after the tests end.
		thread.setDaemon(true);
		thread.start();
		return peer;
	}

	@Test(timeout = 30000)
	public void unknownReplyCodeGoesToTheErrorManager() throws Exception
	{
		try (ServerSocket peer = unknownReplies(17013))
		{
			// Both the stateless and stateful clients report reply code 0 through
			// GXRuntimeException.
			assertError("Unknown reply from the application server", () -> client(9, 17013, "stateless").getNewHandle("example", false));
			assertError("Unknown reply from the application server", () -> client(10, 17013, "stateful").getNewHandle("example", false));
		}
	}
}
