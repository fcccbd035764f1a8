package com.genexus.distributed.stateless.server;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.db.DBConnectionManager;
import com.genexus.db.Namespace;
import com.genexus.db.RemoteDataStoreProviderSkel;
import com.genexus.distributed.GXApplicationServer;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.stateless.StatelessException;

import java.util.Enumeration;

/**
 * Application server of the stateless protocol (ServerProtocol 9): each request carries the
 * client's handle information (namespace, locale, properties); the server opens a handle for it,
 * runs the command, commits (rolls back on error) and disconnects. Commands: 0 protocol check,
 * 1 remote procedure (class, parameters), 2 server time, 3 DB user, 5 data store execute (helper
 * class, parameters): its result followed by all the cursor's rows, as readNext gives them.
 */
public class StatelessApplicationServer implements IServletApplicationServer
{
	private String location;
	private String nameHost;
	private GXApplicationServer appServer;
	private int requests;

	public StatelessApplicationServer(String location, String nameHost, boolean isNameServer)
	{
		this.location = location;
		this.nameHost = nameHost;
		appServer = new GXApplicationServer((byte) 9);
		GXApplicationServer.init(location);
	}

	/**
	 * The parameters of a request: their count, then each one.
	 */
	public static byte[][] readParameters(GXParameterUnpacker in)
	{
		byte[][] parms = new byte[in.readInt()][];
		for (int i = 0; i < parms.length; i++)
			parms[i] = in.readByteArray();
		return parms;
	}

	public byte[] processCommand(IStatelessNativeFunctions nativeFunctions, byte[] request) throws Exception
	{
		GXParameterUnpacker in = new GXParameterUnpacker(request);
		int command = in.readInt();
		byte[][] parms = readParameters(in);
		if (command == 0)
			return new byte[] { 2 };
		synchronized (this)
		{
			requests++;
		}
		GXParameterUnpacker handleInfo = new GXParameterUnpacker(parms[0]);
		String namespace = handleInfo.readString();
		byte[] localeInfo = handleInfo.readByteArray();
		byte[] properties = handleInfo.readByteArray();
		int handle = appServer.getNewHandle(namespace, 9, nativeFunctions.getIPAddress(), false, nativeFunctions.getUser());
		try
		{
			if (localeInfo != null)
				appServer.setLocaleInfo(handle, localeInfo);
			if (properties != null)
				appServer.setProperties(handle, properties);
			byte[] result = runCommand(appServer, command, handle, parms);
			for (Enumeration e = Namespace.getNamespace(namespace).getDataSourcesNames(); e.hasMoreElements(); )
				appServer.commit(handle, (String) e.nextElement());
			return result;
		}
		catch (Exception e)
		{
			for (Enumeration ds = Namespace.getNamespace(namespace).getDataSourcesNames(); ds.hasMoreElements(); )
				appServer.rollback(handle, (String) ds.nextElement());
			throw e;
		}
		finally
		{
			appServer.disconnect(handle);
		}
	}

	/**
	 * Runs a command for the handle; the stateful server sends its commands 1, 2 and 3 here too.
	 */
	public static byte[] runCommand(GXApplicationServer appServer, int command, int handle, byte[][] parms) throws Exception
	{
		GXParameterPacker out = new GXParameterPacker();
		switch (command)
		{
			case 1:
				IRemoteProcedureWrapper procedure = appServer.getRemoteProcedure(new String(parms[1]), handle);
				if (procedure == null)
					throw new StatelessException("Can't create remote procedure " + new String(parms[1]));
				return procedure.execute_r(parms[2]);
			case 2:
				out.writeLong(appServer.getServerDateTime(handle, new String(parms[1])));
				break;
			case 3:
				out.writeByte(appServer.getDBUser(handle, new String(parms[1])).getBytes());
				break;
			case 5:
				RemoteDataStoreProviderSkel dataStore = appServer.getDataStoreProvider(new String(parms[1]), handle);
				int cursor = new GXParameterUnpacker(parms[2]).readInt();
				out.writeByte(dataStore.execute(parms[2]));
				byte[] row;
				do
				{
					row = dataStore.readNext(cursor);
					out.writeByte(row);
				}
				while (new GXParameterUnpacker(row).readBoolean());
				dataStore.close(cursor);
				break;
			default:
				throw new StatelessException("Unknown command " + command);
		}
		return out.toByteArray();
	}

	public String getStats()
	{
		StringBuffer html = new StringBuffer("<html><head><title>Application server</title></head><body>");
		html.append("<h2>Application server (stateless)</h2><p>Location: " + location + "<br>NAME_HOST: " + nameHost);
		html.append("<br>Requests served: " + requests + "<br>Remote procedures run: " + GXApplicationServer.getProcedureRequestNumber());
		int open = 0;
		for (Enumeration e = DBConnectionManager.getInstance().getServerConnections(); e.hasMoreElements(); e.nextElement())
			open++;
		return html.append("<br>Requests running: " + open + "</p></body></html>").toString();
	}
}
