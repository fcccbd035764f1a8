package com.genexus.db;

import com.genexus.GXRuntimeException;
import com.genexus.util.IniFile;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A group of programs and their data sources. Read from a configuration file (server.cfg on the
 * server, client.cfg on the client):
 *
 * [Namespaces]            Names=ns1,ns2
 * [Namespace ns1]         NAME_HOST, RemoteCalls, Timeout (minutes), ClassPath, DataSources=ds1,ds2
 * [Namespace ns1 DataSource ds1]   see DataSource
 */
public class Namespace
{
	private static Hashtable namespaces = new Hashtable();
	private static Vector namespaceNames = new Vector();

	public String nameHost;
	public int remoteCalls;
	public int timeout;

	private String name;
	private String classPath;
	private ClassLoader classLoader;
	private Vector dataSourcesNames = new Vector();
	private Hashtable dataSources = new Hashtable();

	private Namespace(IniFile ini, String name)
	{
		String section = "Namespace " + name;
		this.name = name;
		nameHost = ini.getProperty(section, "NAME_HOST", "");
		// A missing or non-numeric value gives 0. A Timeout of 0 means idle handles are never
		// disconnected.
		remoteCalls = getInt(ini.getProperty(section, "RemoteCalls", "0"));
		timeout = getInt(ini.getProperty(section, "Timeout", "0"));
		classPath = ini.getProperty(section, "ClassPath", "");
		StringTokenizer tokens = new StringTokenizer(ini.getProperty(section, "DataSources", ""), ",");
		while (tokens.hasMoreTokens())
		{
			// Names are trimmed. With a duplicate name, the later data source replaces the earlier
			// in the map, but the name list keeps both.
			String dsName = tokens.nextToken().trim();
			dataSourcesNames.addElement(dsName);
			dataSources.put(dsName, new DataSource(ini, section + " DataSource " + dsName, dsName));
		}
	}

	private static int getInt(String value)
	{
		try
		{
			return Integer.parseInt(value.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public static synchronized void createNamespaces(IniFile ini)
	{
		// New collections replace the old ones rather than clearing them. An enumeration already
		// taken from getNamespaceList keeps walking the old names, and Namespace objects held
		// elsewhere stay as they were.
		namespaces = new Hashtable();
		namespaceNames = new Vector();
		StringTokenizer tokens = new StringTokenizer(ini.getProperty("Namespaces", "Names", ""), ",");
		while (tokens.hasMoreTokens())
		{
			String name = tokens.nextToken().trim();
			namespaceNames.addElement(name);
			// A duplicate name replaces the earlier namespace here but appears twice in the list.
			namespaces.put(name, new Namespace(ini, name));
		}
	}

	public static synchronized Namespace getNamespace(String name)
	{
		Namespace namespace = (Namespace) namespaces.get(name);
		if (namespace == null)
			throw new GXRuntimeException("Unknown namespace: " + name);
		return namespace;
	}

	public static synchronized Enumeration getNamespaceList()
	{
		return namespaceNames.elements();
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Loads the namespace's programs from its ClassPath (entries separated as in the platform's
	 * class path), else from the runtime's own class path.
	 */
	public synchronized ClassLoader getClassLoader()
	{
		if (classLoader == null)
		{
			// An empty ClassPath shares the runtime's own loader, so reset makes no new loader for
			// it.
			if (classPath.length() == 0)
			{
				classLoader = Namespace.class.getClassLoader();
			}
			else
			{
				StringTokenizer tokens = new StringTokenizer(classPath, File.pathSeparator);
				// For example, on Unix "lib/a.jar:classes" gives two URLs. Relative entries
				// resolve against the working directory.
				URL[] urls = new URL[tokens.countTokens()];
				try
				{
					for (int i = 0; i < urls.length; i++)
						urls[i] = new File(tokens.nextToken()).toURI().toURL();
				}
				catch (MalformedURLException e)
				{
					throw new GXRuntimeException("Invalid class path of namespace " + name + ": " + e.getMessage());
				}
				// The runtime's loader is the parent, so classes it can load are taken from it
				// first.
				classLoader = new URLClassLoader(urls, Namespace.class.getClassLoader());
			}
		}
		return classLoader;
	}

	public Enumeration getDataSourcesNames()
	{
		return dataSourcesNames.elements();
	}

	public DataSource getDataSource(String dsName)
	{
		DataSource dataSource = (DataSource) dataSources.get(dsName);
		if (dataSource == null)
			throw new GXRuntimeException("Unknown data source " + dsName + " in namespace " + name);
		return dataSource;
	}

	/**
	 * Disconnects the namespace's handles, closes the connections of its data sources and loads
	 * its programs again on next use.
	 */
	public void reset()
	{
		// Handles are disconnected before the pool drops its connections, so no handle goes on
		// using a dropped connection.
		ServerConnectionManager.getInstance().disconnectNamespace(this);
		for (Enumeration e = dataSources.elements(); e.hasMoreElements(); )
			((DataSource) e.nextElement()).getConnectionPool().dropAllConnections();
		synchronized (this)
		{
			// Synchronized on this like getClassLoader, so the next call builds a fresh loader and
			// loads the programs again.
			classLoader = null;
		}
	}
}
