package com.genexus.util;

import com.genexus.ClientContext;
import com.genexus.developermenu;
import com.genexus.gx.deployment.userverconfig;

/**
 * Starts the runtime's utility programs.
 */
public class GxUtilsLoader
{
	public static void runDeveloperMenu(String[] args)
	{
		new developermenu().start(args);
	}

	/**
	 * args[0] is the server configuration file.
	 */
	public static void runServerConfig(String[] args)
	{
		// args must hold at least one element, or this throws ArrayIndexOutOfBoundsException.
		new userverconfig(ClientContext.getHandle(), args[0]).execute();
	}
}
