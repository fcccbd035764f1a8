package com.genexus;

/**
 * The program hosting an application server: the remote administration asks it to stop or restart.
 */
public interface IApplicationServerContext
{
	/**
	 * Both are requests to the host program, which decides how the server stops or restarts.
	 */
	void stopServer();
	void restartServer();
}
