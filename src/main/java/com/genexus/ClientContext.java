package com.genexus;

/**
 * The running client program: its model context and its handle.
 */
public class ClientContext
{
	private static ModelContext context;
	private static int handle = 0;

	public static void setModelContext(ModelContext modelContext)
	{
		context = modelContext;
	}

	public static int getHandle()
	{
		return handle;
	}
}
