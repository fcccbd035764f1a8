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

	/**
	 * The model context set by Application.init, else one for the default resource class.
	 */
	public static synchronized ModelContext getModelContext()
	{
		// Created lazily under the class lock, so concurrent callers get the same context.
		if (context == null)
			context = new ModelContext(Preferences.defaultResourceClass);
		return context;
	}
}
