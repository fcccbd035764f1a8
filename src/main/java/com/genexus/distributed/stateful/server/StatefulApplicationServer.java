package com.genexus.distributed.stateful.server;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.IApplicationServerContext;
import com.genexus.db.DBConnectionManager;
import com.genexus.db.Namespace;
import com.genexus.db.RemoteDataStoreProviderSkel;
import com.genexus.db.ServerUserInformation;
import com.genexus.distributed.GXApplicationServer;
import com.genexus.distributed.stateful.StatefulException;
import com.genexus.distributed.stateless.server.IServletApplicationServer;
import com.genexus.distributed.stateless.server.IStatelessNativeFunctions;
import com.genexus.distributed.stateless.server.StatelessApplicationServer;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Application server of the stateful protocol (ServerProtocol 10): a handle lives from command 4
 * (new handle) to command 11 (disconnect) and keeps its connections, transaction and open data
 * stores between requests. A request is a command and its parameters; parameter 0 is the packed
 * handle. Commands: 0 protocol check, 1 remote procedure (class, parameters), 2 server time,
 * 3 DB user, 4 new handle (namespace, auto-disconnect), 5/6/7 data store execute/readNext/close
 * (helper class, parameters or cursor), 8 commit, 9 rollback, 10 keep alive, 11 disconnect,
 * 12 locale, 13 set properties, 14 get properties, 15 get one property.
 */
public class StatefulApplicationServer implements IServletApplicationServer, IApplicationServerContext
{
	private String location;
	private String nameHost;
	private GXApplicationServer appServer;
	/**
	 * Data stores that outlive a request, keyed "handle/helperClass". Every read or change of the
	 * table holds the table's own lock.
	 */
	private Hashtable dataStores = new Hashtable();

	public StatefulApplicationServer(String location, String nameHost, boolean isNameServer)
	{
		this.location = location;
		this.nameHost = nameHost;
		appServer = new GXApplicationServer((byte) 10);
		GXApplicationServer.init(location);
	}

	public byte[] processCommand(IStatelessNativeFunctions nativeFunctions, byte[] request) throws Exception
	{
		GXParameterUnpacker in = new GXParameterUnpacker(request);
		int command = in.readInt();
		byte[][] parms = StatelessApplicationServer.readParameters(in);
		// Command 0 needs no handle and answers the single byte 1, where the stateless server
		// answers 2.
		if (command == 0)
			return new byte[] { 1 };
		// Every other command must carry parameter 0, the packed handle, as its first int.
		int handle = new GXParameterUnpacker(parms[0]).readInt();
		GXParameterPacker out = new GXParameterPacker();
		switch (command)
		{
			case 1:
			case 2:
			case 3:
				// These run as on the stateless server, but against this long-lived handle, with
				// no commit or disconnect afterwards.
				return StatelessApplicationServer.runCommand(appServer, command, handle, parms);
			case 4:
				// parms[2][0] == 1 turns auto-disconnect on. The reply is the new handle as a
				// packed int.
				out.writeInt(appServer.getNewHandle(new String(parms[1]), 10, nativeFunctions.getIPAddress(), parms[2][0] == 1, nativeFunctions.getUser()));
				break;
			case 5:
				return getDataStore(handle, new String(parms[1])).execute(parms[2]);
			case 6:
				// parms[2] carries the cursor number as its first int.
				return getDataStore(handle, new String(parms[1])).readNext(new GXParameterUnpacker(parms[2]).readInt());
			case 7:
				getDataStore(handle, new String(parms[1])).close(new GXParameterUnpacker(parms[2]).readInt());
				return null;
			case 8:
				appServer.commit(handle, new String(parms[1]));
				return null;
			case 9:
				appServer.rollback(handle, new String(parms[1]));
				return null;
			case 10:
				appServer.keepAlive(handle);
				return null;
			case 11:
				disconnect(handle);
				return null;
			case 12:
				appServer.setLocaleInfo(handle, parms[1]);
				return null;
			case 13:
				appServer.setProperties(handle, parms[1]);
				return null;
			case 14:
				return appServer.getProperties(handle);
			case 15:
				String value = appServer.getProperty(handle, new String(parms[1]));
				// A missing property goes back as an empty byte array, the same as an empty value.
				out.writeByte(value == null ? new byte[0] : value.getBytes());
				break;
			default:
				throw new StatefulException("Unknown command " + command);
		}
		return out.toByteArray();
	}

	/**
	 * The handle's data store of the helper class, created on first use.
	 */
	private RemoteDataStoreProviderSkel getDataStore(int handle, String helperClass) throws Exception
	{
		// Handle 7 with helper "H" gives "7/H". Disconnecting handle 7 matches the prefix "7/",
		// which "17/H" does not start with.
		String key = handle + "/" + helperClass;
		// The lookup and the insert share one lock, so two requests of one handle never create two
		// providers for the same helper.
		synchronized (dataStores)
		{
			RemoteDataStoreProviderSkel dataStore = (RemoteDataStoreProviderSkel) dataStores.get(key);
			if (dataStore == null)
				dataStores.put(key, dataStore = appServer.getDataStoreProvider(helperClass, handle));
			return dataStore;
		}
	}

	private void disconnect(int handle)
	{
		synchronized (dataStores)
		{
			// The loop walks a copy of the table, so removing entries does not disturb it.
			for (Enumeration e = ((Hashtable) dataStores.clone()).keys(); e.hasMoreElements(); )
			{
				String key = (String) e.nextElement();
				if (key.startsWith(handle + "/"))
					dataStores.remove(key);
			}
		}
		// The handle is disconnected only after its data stores have left the table.
		appServer.disconnect(handle);
	}

	public String getStats()
	{
		StringBuffer html = new StringBuffer("<h2>Application server (stateful)</h2><p>Location: " + location + "<br>NAME_HOST: " + nameHost);
		html.append("<br>Remote procedures run: " + GXApplicationServer.getProcedureRequestNumber() + "</p>");
		html.append("<table border=1><tr><th>Handle</th><th>Namespace</th><th>IP</th><th>Idle (s)</th></tr>");
		for (Enumeration e = DBConnectionManager.getInstance().getServerConnections(); e.hasMoreElements(); )
		{
			ServerUserInformation ui = (ServerUserInformation) e.nextElement();
			// Idle seconds use integer division: 90500 ms since the last timestamp shows as 90.
			html.append("<tr><td>" + ui.getHandle() + "</td><td>" + ui.getNamespace().getName() + "</td><td>" + ui.getIP() + "</td><td>" + (System.currentTimeMillis() - ui.getTimestamp()) / 1000 + "</td></tr>");
		}
		return html.append("</table>").toString();
	}

	/**
	 * Remote administration: shutdown ends the server's process.
	 */
	public void stopServer()
	{
		// This ends the whole JVM with status 0. Handles and data stores are not released first.
		System.exit(0);
	}

	/**
	 * Remote administration: restart drops every handle and connection and reloads the programs.
	 */
	public void restartServer()
	{
		// Every namespace is reset first. The table is then emptied, because its providers belong
		// to the dropped handles.
		for (Enumeration e = Namespace.getNamespaceList(); e.hasMoreElements(); )
			Namespace.getNamespace((String) e.nextElement()).reset();
		synchronized (dataStores)
		{
			dataStores.clear();
		}
	}
}
