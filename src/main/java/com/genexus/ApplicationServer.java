/*
 * The constructor must run first: it resolves the config file, installs its ServerPreferences as
 * the shared instance and builds the namespaces. startServers then reads location, NAME_HOST, the
 * name-server flag and the protocol from those preferences. Started servers go into one static
 * list shared by all instances, and shutDown empties it. The remote administration thread starts
 * only after a protocol server has started.
 */
package com.genexus;

import com.genexus.db.Namespace;
import com.genexus.distributed.IStartableApplicationServer;
import com.genexus.distributed.ServerAdmin;
import com.genexus.distributed.corba.server.CorbaApplicationServer;
import com.genexus.distributed.rmi.server.RmiApplicationServer;
import com.genexus.util.IniFile;

import java.io.File;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * The application server started from server.cfg (by NTService): it starts the protocol server the
 * file names (ServerProtocol 1 RMI, 2 CORBA, 8 VisiBroker) and the remote administration when it
 * is on. shutDown stops them.
 */
public class ApplicationServer
{
	/**
	 * Static so that the static shutDown reaches servers started by any instance.
	 */
	private static Vector servers = new Vector();
	private ServerPreferences preferences;

	public ApplicationServer(String cfg)
	{
		String file = ConfigFileFinder.getConfigFile(null, cfg, null);
		// The resolved path is checked, but setFileName below receives the name as given.
		if (!new File(file).isFile())
			throw new InternalError("Server configuration file not found: " + cfg);
		ServerPreferences.setFileName(cfg);
		preferences = new ServerPreferences(file);
		// Installed before createNamespaces builds the namespaces.
		setServerPreferences(preferences);
		Namespace.createNamespaces(new IniFile(file));
	}

	public void startServers(IApplicationServerContext context)
	{
		String location = preferences.getLocation();
		String nameHost = preferences.getNAME_HOST();
		boolean isNameServer = preferences.getIsNameServer();
		int protocol = preferences.getServerProtocol();
		try
		{
			IStartableApplicationServer server;
			if (protocol == 1)
				server = new RmiApplicationServer(location, nameHost, isNameServer);
			else if (protocol == 2 || protocol == 8)
				server = new CorbaApplicationServer(location, nameHost, isNameServer, protocol);
			else
			{
				// An unknown protocol returns here, so the remote administration is not started
				// either.
				System.err.println("ServerProtocol " + protocol + " is not 1 (RMI), 2 (CORBA) or 8 (VisiBroker)");
				return;
			}
			server.setContext(context);
			server.start();
			// Added only after start succeeded, so shutDown never touches a server that failed to
			// start.
			servers.addElement(server);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure while creating or starting the server also skips the remote
			// administration.
			return;
		}
		if (preferences.getRemoteAdminEnabled())
			new Thread(new ServerAdmin(context), "ServerAdmin").start();
	}

	/**
	 * Stops the started servers: an RMI server leaves the RMI runtime, the others stop.
	 */
	public static synchronized void shutDown()
	{
		for (int i = 0; i < servers.size(); i++)
		{
			IStartableApplicationServer server = (IStartableApplicationServer) servers.elementAt(i);
			try
			{
				// An RMI server (Remote) is unexported with force true, which drops it even with
				// calls in progress; other servers are asked to stop.
				if (server instanceof Remote)
					UnicastRemoteObject.unexportObject((Remote) server, true);
				else
					server.stop();
			}
			catch (Exception e)
			{
				// A failure on one server is printed and the loop goes on to the rest.
				e.printStackTrace();
			}
		}
		// Clearing the list makes a second shutDown stop nothing.
		servers.removeAllElements();
		System.err.println("Application server stopped");
	}

	public static void setServerPreferences(ServerPreferences preferences)
	{
		ServerPreferences.setInstance(preferences);
	}
}
