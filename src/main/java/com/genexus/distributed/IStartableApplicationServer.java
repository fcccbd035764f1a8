package com.genexus.distributed;

import com.genexus.IApplicationServerContext;

/**
 * A protocol server that ApplicationServer starts from server.cfg.
 */
public interface IStartableApplicationServer
{
	/**
	 * Called before start. The CORBA server ignores it.
	 */
	void setContext(IApplicationServerContext context);
	void start() throws Exception;
	void stop();
}
