package com.genexus;

import com.genexus.util.GxUtilsLoader;

public class ServerConfig
{
	public static void execute()
	{
		main(new String[0]);
	}
	static Class genclass = null;
	public static void main (String args[])
	{
          ModelContext	context = null;
	  // genclass caches the loaded class, so Class.forName runs only on the first call.
	  context  = new ModelContext(genclass ==null?genclass=loadClass(	   "com.genexus.ServerConfig"	   ):genclass); 
          ClientContext.setModelContext(context);

          ApplicationContext.getInstance().setGXUtility(true);
	  // Only the first argument is used. With no arguments, server.cfg is the config file.
	  GxUtilsLoader.runServerConfig(new String[] {(args.length == 0)? "server.cfg" : args[0]});
	}


	static Class loadClass(String clsName){ try{ return Class.forName(clsName); } catch( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); } }
		
}
