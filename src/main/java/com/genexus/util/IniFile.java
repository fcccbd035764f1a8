/*
 * Reads a settings file once, in the constructor, into a table of sections, each a table from key
 * to value, with section and key names upper-cased. getProperty upper-cases its arguments the same
 * way and falls back to the given default. Lines before the first header and lines with no '='
 * after their first character are dropped. An unreadable file leaves the table empty, so every
 * lookup yields its default.
 */
package com.genexus.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Settings file in INI form: "[section]" lines, then "key=value" lines; lines starting with ';'
 * or '#' are comments. Section and key names ignore case. A missing file reads as empty.
 */
public class IniFile
{
	private Hashtable sections = new Hashtable();

	public IniFile(String path)
	{
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)))
		{
			Hashtable section = null;
			String line;
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				if (line.length() == 0 || line.startsWith(";") || line.startsWith("#"))
					continue;
				if (line.startsWith("[") && line.endsWith("]"))
				{
					String name = line.substring(1, line.length() - 1).trim().toUpperCase();
					// A repeated header reopens the same section, so its keys merge and a later
					// duplicate key overwrites the earlier value.
					section = (Hashtable) sections.get(name);
					if (section == null)
						sections.put(name, section = new Hashtable());
				}
				else if (section != null && line.indexOf('=') > 0)
				{
					int eq = line.indexOf('=');
					// Only the first '=' splits the line, so "url=a=b" stores "a=b" as the value
					// of URL.
					section.put(line.substring(0, eq).trim().toUpperCase(), line.substring(eq + 1).trim());
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	public String getProperty(String section, String key, String defaultValue)
	{
		Hashtable values = (Hashtable) sections.get(section.toUpperCase());
		if (values == null)
			return defaultValue;
		String value = (String) values.get(key.toUpperCase());
		return value == null ? defaultValue : value;
	}
}
