package com.genexus;

/**
 * The running client program: its model context and its handle.
 */
public class ClientContext
{
	private static ModelContext context;
	private static int handle = -1;

	public static void setModelContext(ModelContext modelContext)
	{
		context = modelContext;
	}

	public static synchronized int getHandle()
	{
		if (handle == -1)
			handle = 0;
		return handle;
	}
}
