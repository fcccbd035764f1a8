/*
 * Reads the settings of one section of a configuration file through an IniFile. Typed helpers turn
 * the text into ints and booleans and fall back to the given default when a value is blank or does
 * not parse. getGXModelNum reads MODEL_NUM from the client preferences.
 */
package com.genexus;

import com.genexus.util.IniFile;

/**
 * Settings read from one section of a configuration file.
 */
public class Preferences
{
	public static Class defaultResourceClass;

	protected IniFile iniFile;
	protected String section;

	public Preferences(String fileName, String section)
	{
		this.iniFile = new IniFile(fileName);
		this.section = section;
	}

	protected String getProperty(String key, String defaultValue)
	{
		return iniFile.getProperty(section, key, defaultValue);
	}

	protected int getIntProperty(String key, int defaultValue)
	{
		try
		{
			return Integer.parseInt(getProperty(key, "").trim());
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	protected boolean getBooleanProperty(String key, boolean defaultValue)
	{
		String value = getProperty(key, "").trim();
		if (value.length() == 0)
			return defaultValue;
		// Any non-blank value other than 1, true or yes (case ignored) reads as false, not as the
		// default.
		return value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes");
	}

	public static int getGXModelNum()
	{
		return Application.getClientPreferences().getIntProperty("MODEL_NUM", 1);
	}
}
