package com.genexus;

/**
 * The client settings: section [Client] of client.cfg (the namespaces the client calls are read
 * from the same file, see db.Namespace).
 */
public class ClientPreferences extends Preferences
{
	public ClientPreferences(String fileName)
	{
		// Every getter here reads section [Client].
		super(fileName, "Client");
	}

	public String getLANGUAGE()
	{
		// Without LANGUAGE the language is "eng".
		return getProperty("LANGUAGE", "eng");
	}

	public int getFIELD_EXIT()
	{
		return getIntProperty("FIELD_EXIT", 0);
	}

	public boolean getBLANK_EMPTY_DATE()
	{
		return getBooleanProperty("BLANK_EMPTY_DATE", false);
	}

	public String getCORBA_SERVER_NAME()
	{
		return getProperty("CORBA_SERVER_NAME", "");
	}

	public String getGXDB_LOCATION()
	{
		// Without GXDB_LOCATION the location is an empty string.
		return getProperty("GXDB_LOCATION", "");
	}

	public String getProperty(String key, String defaultValue)
	{
		return super.getProperty(key, defaultValue);
	}

	/**
	 * True: a disabled edit field stays enabled and only turns read-only.
	 */
	public boolean getFC_READONLY()
	{
		return getBooleanProperty("FC_READONLY", false);
	}
}
