/*
 * Starts a TCPAppServer process on a copy of the stateful example settings, with remote
 * administration moved to 17311, and an in-memory LDAP directory on 17312. Both are shared by
 * every test and built once before them. The tests then run in name order: a file round trip, LDAP
 * logins through the example client in a child JVM, then admin queries, a user disconnect and a
 * server shutdown. The order matters because c_remoteAdmin ends the server process, so the
 * transfer and login tests must come first. The last two tests use only local sockets and do not
 * need the server.
 */
package com.genexus.distributed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.genexus.GXRuntimeException;
import com.genexus.ModelContext;
import com.genexus.db.Namespace;
import com.genexus.util.IniFile;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * File transfer, LDAP login and remote administration against TCPAppServer run as its own program
 * on the example's stateful settings (remote admin on, here on port 17311); the last test shuts
 * the server down.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RemoteAdminTest
{
	/**
	 * Working directory of the server process; the transfer test also writes its client.cfg and
	 * the sent and returned files here.
	 */
	private static final String DIR = "target/admin-test";
	private static Process server;
	private static InMemoryDirectoryServer ldap;

	@BeforeClass
	public static void start() throws Exception
	{
		new File(DIR).mkdirs();
		// Any RemoteAdminPort value in the copied settings is replaced, whatever its digits, so
		// ClientAdmin in c_remoteAdmin can reach the server on 17311.
		write(DIR + "/server.cfg", read("example/stateful/server.cfg").replaceAll("RemoteAdminPort=\\d+", "RemoteAdminPort=17311"));
		// TCPAppServerTest.start returns only after a socket connects on 17310, so the tests find
		// the server already listening.
		server = TCPAppServerTest.start(DIR, 17310);
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// The listener is bound to loopback on 17312; runClient rewrites the example LDAP client
		// settings to this port.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 17312, null));
		ldap = new InMemoryDirectoryServer(config);
		// The first argument clears the directory before the entries are imported.
		ldap.importFromLDIF(true, "example/ldap/users.ldif");
		ldap.startListening();
	}

	@AfterClass
	public static void stop()
	{
		// destroy is called even when c_remoteAdmin already shut the server down or failed before
		// doing so.
		server.destroy();
		ldap.shutDown(true);
	}

	private static String read(String file) throws IOException
	{
		return new String(Files.readAllBytes(new File(file).toPath()));
	}

	private static void write(String file, String text) throws IOException
	{
		Files.write(new File(file).toPath(), text.getBytes());
	}

	@Test
	public void a_fileTransfer() throws Exception
	{
		// One namespace whose NAME_HOST is the test server; RemoteCalls=10 selects the stateful
		// protocol that the copied settings use.
		write(DIR + "/client.cfg", "[Namespaces]\nNames=example\n[Namespace example]\nNAME_HOST=tcp://127.0.0.1:17310\nRemoteCalls=10\n");
		// The namespaces must be registered before FileTransferClient can resolve "example".
		Namespace.createNamespaces(new IniFile(DIR + "/client.cfg"));
		ModelContext context = new ModelContext(RemoteAdminTest.class);
		byte[] data = new byte[100000];
		// A fixed seed gives the same 100000 bytes on every run, so a mismatch can be reproduced.
		new Random(7).nextBytes(data);
		File sent = new File(DIR, "sent.bin"), back = new File(DIR, "back.bin");
		Files.write(sent.toPath(), data);
		// A return of 0 means success. Sending and then fetching the same remote name lets the
		// bytes be compared exactly.
		assertEquals(0, FileTransferClient.putRemoteFile(context, 0, sent.getPath(), "copy.bin", "example"));
		assertEquals(0, FileTransferClient.getRemoteFile(context, 0, "copy.bin", back.getPath(), "example"));
		assertArrayEquals(data, Files.readAllBytes(back.toPath()));
		// A name unknown to the server makes getRemoteFile return 1 instead of throwing.
		assertEquals(1, FileTransferClient.getRemoteFile(context, 0, "missing.bin", back.getPath(), "example"));
	}

	/**
	 * The example client with the LDAP settings of example/ldap and the given password: its output.
	 */
	private static String runClient(String password) throws Exception
	{
		// Each password gets its own directory, so the two client runs never share a client.cfg.
		File dir = new File("target/ldap-" + password);
		dir.mkdirs();
		// Ports 17389 and 17001 become the LDAP and server ports used here, and the text after
		// "=secret" becomes the password. With "secret" the file is left unchanged on that key.
		write(dir + "/client.cfg", read("example/ldap/client.cfg").replace("17389", "17312").replace("17001", "17310").replace("=secret", "=" + password));
		// Surefire puts the test class path in surefire.test.class.path; java.class.path is the
		// fallback when tests run otherwise.
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process client = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath, "example.ExampleClient")
			.directory(dir).redirectErrorStream(true).start();
		// Stderr is merged into stdout, and all output is read before waitFor, so the child never
		// blocks on a full pipe.
		String output = new String(client.getInputStream().readAllBytes());
		client.waitFor();
		return output;
	}

	@Test
	public void b_ldapLogin() throws Exception
	{
		String accepted = runClient("secret");
		// The client output is the failure message, so a failed assertion shows what the client
		// printed.
		assertTrue(accepted, accepted.contains("Disconnected"));
		String refused = runClient("wrong");
		assertTrue(refused, refused.contains("ApplicationServerConnectException: Invalid user or password"));
	}

	@Test
	public void c_remoteAdmin() throws Exception
	{
		// RemoteCalls 10 selects the stateful protocol on the server's main port.
		IORBClient client = ORBClientFactory.getORBClient("tcp://127.0.0.1:17310", 10, "example", 0);
		int handle = client.getNewHandle("example", true);
		// The admin view checked next expects read-only pool user sa to have a connection used by
		// this one handle.
		assertEquals("SA", client.getDBUser(handle, "Default"));
		ClientAdmin admin = new ClientAdmin("127.0.0.1", 17311);
		assertEquals(Arrays.asList("example"), admin.getNamespaceList());
		assertEquals(Arrays.asList("Default"), admin.getDataSourceList("example"));
		assertEquals(Arrays.asList("sa"), admin.getROPoolList("example", "Default"));
		// The first connection id of sa's read-only pool is taken from the returned Vector and
		// then used to count its users.
		int connection = ((Integer) admin.getROPoolListUser("example", "Default", "sa").elementAt(0)).intValue();
		assertEquals(1, admin.getROConnectionUserCount("example", "Default", "sa", connection));
		// Finds this handle's entry among the namespace's users; get throws if the handle is not
		// listed.
		AdminUserInfo user = (AdminUserInfo) admin.getUserInfo("example").stream().filter(u -> ((AdminUserInfo) u).handle == handle).findFirst().get();
		assertEquals("127.0.0.1 HTTP", user.IP + " " + user.protocol);

		// An unknown handle such as -5 makes getUserIP throw IOException.
		assertThrows(IOException.class, () -> admin.getUserIP(-5));
		assertEquals("127.0.0.1", admin.getUserIP(handle));
		admin.userDisconnect(handle);
		// After userDisconnect the handle is gone from the user list, and the client's next call
		// on it fails.
		assertTrue(admin.getUserInfo("example").stream().noneMatch(u -> ((AdminUserInfo) u).handle == handle));
		assertThrows(GXRuntimeException.class, () -> client.getDBUser(handle, "Default"));

		admin.shutDown();
		// waitFor returns true only if the server process exits within 10 seconds of shutDown.
		assertTrue(server.waitFor(10, TimeUnit.SECONDS));
		// the next call opens its own connection, refused now
		assertThrows(ConnectException.class, () -> admin.getNamespaceList());
	}

	@Test
	public void d_defaultAdminPort() throws Exception
	{
		// A local socket on AdminConstants.defaultPort receives what the no-argument ClientAdmin
		// sends; the first int read is the command code.
		try (ServerSocket port = new ServerSocket(AdminConstants.defaultPort))
		{
			new ClientAdmin().shutDown();
			assertEquals(AdminConstants.MAIN_SHUTDOWN, new DataInputStream(port.accept().getInputStream()).readInt());
		}
	}

	@Test
	public void e_callAfterAFailedWriteConnectsAgain() throws Exception
	{
		// Two loopback listeners on free ports: one drops every connection, the other records the
		// next request.
		try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()); ServerSocket port = new ServerSocket(0, 50, InetAddress.getLoopbackAddress()))
		{
			// a server that drops each connection at once: a call's later writes fail
			Thread drop = new Thread(() -> {
				try
				{
					while (true)
					{
						Socket connection = dropping.accept();
						// SO_LINGER with 0 makes close send a reset, so the client's next writes
						// on that connection fail with IOException.
						connection.setSoLinger(true, 0);
						connection.close();
					}
				}
				catch (IOException e)
				{
				}
			});
			drop.setDaemon(true);
			drop.start();
			ClientAdmin admin = new ClientAdmin("127.0.0.1", dropping.getLocalPort());
			boolean failed = false;
			// Whether a write hits the reset depends on timing, so the call is retried up to 100
			// times until one throws.
			for (int i = 0; i < 100 && !failed; i++)
			{
				try
				{
					admin.getRWConnectionClose("example", "Default", "sa", 1);
				}
				catch (IOException e)
				{
					failed = true;
				}
			}
			assertTrue(failed);
			// The same ClientAdmin, pointed at the working port after the failure, must open a new
			// connection. The US_DISCONNECT code and then handle 7 arrive there in that order.
			admin.setPort(port.getLocalPort());
			admin.userDisconnect(7);
			DataInputStream in = new DataInputStream(port.accept().getInputStream());
			assertEquals(AdminConstants.US_DISCONNECT, in.readInt());
			assertEquals(7, in.readInt());
		}
	}
}
