package com.genexus.util;

import com.genexus.developermenu;

/**
 * Starts the runtime's utility programs.
 */
public class GxUtilsLoader
{
	public static void runDeveloperMenu(String[] args)
	{
		new developermenu().start(args);
	}
}
