package com.genexus.distributed.stateless.server;

/**
 * Who sent the request being served.
 */
public interface IStatelessNativeFunctions
{
	/**
	 * Both values go to getNewHandle when a handle is opened for the request.
	 */
	String getUser();
	String getIPAddress();
}
