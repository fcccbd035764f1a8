/*
 * Sets up a model context and utility mode, then passes a configuration file name to the server
 * configuration runner.
 */
package com.genexus;

import com.genexus.util.GxUtilsLoader;

public class ServerConfig
{
	public static void execute()
	{
		main(new String[0]);
	}
	public static void main (String args[])
	{
          ModelContext	context = null;
	  context  = new ModelContext(ServerConfig.class);
          ClientContext.setModelContext(context);

          ApplicationContext.getInstance().setGXUtility(true);
	  // With no arguments the file name defaults to server.cfg, and only the first argument is
	  // used.
	  GxUtilsLoader.runServerConfig(new String[] {(args.length == 0)? "server.cfg" : args[0]});
	}


		
}
