package com.genexus;

/**
 * The application server started from server.cfg.
 */
public class ApplicationServer
{
	public static void setServerPreferences(ServerPreferences preferences)
	{
		ServerPreferences.setInstance(preferences);
	}
}
