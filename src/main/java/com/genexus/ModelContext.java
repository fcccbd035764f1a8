package com.genexus;

/**
 * The context of a program: the class of its package, for its settings.
 */
public class ModelContext
{
	private Class packageClass;

	public ModelContext(Class packageClass)
	{
		this.packageClass = packageClass;
	}

	/**
	 * Location of the application server the client's data stores are reached at (client
	 * setting GXDB_LOCATION).
	 */
	public String getGXDB_LOCATION()
	{
		return Application.getClientPreferences().getGXDB_LOCATION();
	}

	/**
	 * The context of the running client program.
	 */
	public static ModelContext getModelContext()
	{
		return ClientContext.getModelContext();
	}

	/**
	 * Every context gets the same client preferences, whatever its package class.
	 */
	public ClientPreferences getPreferences()
	{
		return Application.getClientPreferences();
	}
}
