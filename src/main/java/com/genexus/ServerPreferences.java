package com.genexus;

/**
 * The application server settings: section [Server] of server.cfg. One instance serves every
 * caller of getInstance: the one set by ApplicationServer.setServerPreferences, else the one
 * read from the file named by setFileName (server.cfg by default).
 */
public class ServerPreferences extends Preferences
{
	private static String fileName = "server.cfg";
	private static ServerPreferences instance;

	public ServerPreferences(String fileName)
	{
		super(fileName, "Server");
	}

	/**
	 * The file is read only on the first call after start or after setFileName. Later calls ignore
	 * resourceClass.
	 */
	public static synchronized ServerPreferences getInstance(Class resourceClass)
	{
		if (instance == null)
			instance = new ServerPreferences(ConfigFileFinder.getConfigFile(resourceClass, fileName, null));
		return instance;
	}

	static synchronized void setInstance(ServerPreferences preferences)
	{
		// Replaces the shared instance for every later getInstance caller.
		instance = preferences;
	}

	public static synchronized void setFileName(String name)
	{
		fileName = name;
		// Drops the instance read before, so the next getInstance reads the new file.
		instance = null;
	}

	public boolean getIsNameServer()
	{
		return getBooleanProperty("IsNameServer", false);
	}

	public String getLocation()
	{
		return getProperty("Location", "");
	}

	public String getNAME_HOST()
	{
		return getProperty("NAME_HOST", "");
	}

	/**
	 * 1 RMI, 2 CORBA, 8 VisiBroker, 9 stateless HTTP/TCP, 10 stateful HTTP/TCP.
	 */
	public int getServerProtocol()
	{
		// A missing or non-numeric value gives 0, which is none of the protocols listed.
		return getIntProperty("ServerProtocol", 0);
	}

	public boolean getRemoteAdminEnabled()
	{
		return getBooleanProperty("RemoteAdminEnabled", false);
	}

	public int getRemoteAdminPort()
	{
		// A missing or non-numeric value gives port 1989.
		return getIntProperty("RemoteAdminPort", 1989);
	}

	public boolean getLogEnabled()
	{
		return getBooleanProperty("LogEnabled", false);
	}

	public boolean getLogToConsole()
	{
		// Console logging is on unless set otherwise.
		return getBooleanProperty("LogToConsole", true);
	}

	public String getORB_LOG()
	{
		return getProperty("ORB_LOG", "");
	}
}
