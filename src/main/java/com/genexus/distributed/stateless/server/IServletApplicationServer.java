package com.genexus.distributed.stateless.server;

/**
 * An application server reached by requests (over TCP or HTTP): processCommand serves one
 * request and gives back its reply's payload; errors are thrown. getStats describes the server
 * in HTML, for the body of the status page.
 */
public interface IServletApplicationServer
{
	/**
	 * The request holds the command, then the parameter count, then each parameter as a byte
	 * array.
	 */
	byte[] processCommand(IStatelessNativeFunctions nativeFunctions, byte[] request) throws Exception;
	String getStats();
}
