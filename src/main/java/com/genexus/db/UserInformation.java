/*
 * Holds a handle's number, its namespace, its locale settings and a table of string properties.
 * Subclasses read handle and namespace directly, since both fields are protected.
 */
package com.genexus.db;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A handle: the namespace it works in, its locale and its properties.
 */
public class UserInformation
{
	protected int handle;
	protected Namespace namespace;
	/**
	 * A Hashtable rejects null keys and values, so setProperty with either one null throws
	 * NullPointerException. getProperty returns null for a key never set.
	 */
	private Hashtable properties = new Hashtable();
	private char decimalPoint;
	private String dateFormat;
	private String timeFormat;
	private int firstYear;
	private String language;

	public UserInformation(Namespace namespace, int handle)
	{
		this.namespace = namespace;
		this.handle = handle;
	}

	public int getHandle()
	{
		return handle;
	}

	public Namespace getNamespace()
	{
		return namespace;
	}

	public void setLocalUtil(char decimalPoint, String dateFormat, String timeFormat, int firstYear, String language)
	{
		this.decimalPoint = decimalPoint;
		this.dateFormat = dateFormat;
		this.timeFormat = timeFormat;
		this.firstYear = firstYear;
		this.language = language;
	}

	public void setProperty(String key, String value)
	{
		properties.put(key, value);
	}

	public String getProperty(String key)
	{
		return (String) properties.get(key);
	}

	/**
	 * The property keys.
	 */
	public Enumeration getProperties()
	{
		return properties.keys();
	}
}
