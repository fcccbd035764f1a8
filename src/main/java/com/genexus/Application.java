package com.genexus;

import com.genexus.db.Namespace;
import com.genexus.platform.NativeFunctions;
import com.genexus.util.IniFile;

import java.applet.Applet;
import java.util.Properties;
import java.util.Vector;

/**
 * The running application: its client settings (client.cfg, with the namespaces it calls), its
 * messages and the cleanups run when it ends.
 */
public class Application
{
	private static ClientPreferences clientPreferences;
	private static LocalUtil clientLocalUtil;
	private static Vector cleanups = new Vector();
	private static String currentLocation;

	public static void init(Class resourceClass)
	{
		if (Preferences.defaultResourceClass == null)
			Preferences.defaultResourceClass = resourceClass;
		ClientContext.setModelContext(new ModelContext(resourceClass));
		Namespace.createNamespaces(new IniFile(ConfigFileFinder.getConfigFile(resourceClass, "client.cfg", null)));
	}

	public static synchronized ClientPreferences getClientPreferences()
	{
		if (clientPreferences == null)
			clientPreferences = new ClientPreferences(ConfigFileFinder.getConfigFile(Preferences.defaultResourceClass, "client.cfg", null));
		return clientPreferences;
	}

	public static synchronized LocalUtil getClientLocalUtil()
	{
		if (clientLocalUtil == null)
			clientLocalUtil = new LocalUtil(getClientPreferences().getLANGUAGE());
		return clientLocalUtil;
	}

	public static Messages getClientMessages()
	{
		return getClientLocalUtil().getMessages();
	}

	public static void loginLDAP()
	{
	}

	public static void setCurrentLocation(String location)
	{
		currentLocation = location;
	}

	public static Applet getApplet()
	{
		return null;
	}

	public static Properties getORBProperties()
	{
		return System.getProperties();
	}

	public static void addCleanup(ICleanedup cleanup)
	{
		cleanups.addElement(cleanup);
	}

	public static void cleanup(ModelContext context, Object program, int handle)
	{
	}

	public static void exitApplet()
	{
		for (int i = 0; i < cleanups.size(); i++)
			((ICleanedup) cleanups.elementAt(i)).cleanup();
		NativeFunctions.getInstance().exitApplet();
	}
}
