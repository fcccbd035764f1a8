package com.genexus.platform;

import com.genexus.RunnableThrows;

/**
 * Plain implementation: the code runs as it is, exiting ends the VM.
 */
public class NativeFunctions11 extends NativeFunctions
{
	public void executeWithPermissions(Runnable code, int permission)
	{
		// The permission is ignored; the code runs on the caller's thread.
		code.run();
	}

	public Object executeWithPermissions(RunnableThrows code, int permission) throws Exception
	{
		return code.run();
	}

	public void exitApplet()
	{
		System.exit(0);
	}

	public void exitAppletOnError()
	{
		System.exit(1);
	}

	public void doEvents()
	{
		// Only yields the thread; no events are pumped.
		Thread.yield();
	}
}
