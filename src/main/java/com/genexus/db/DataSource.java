package com.genexus.db;

import com.genexus.db.driver.DataSourceConnectionPool;
import com.genexus.util.IniFile;

/**
 * A database of a namespace: JDBC driver, URL and default user, read from section
 * "[Namespace <namespace> DataSource <name>]" (keys JDBC_DRIVER, JDBC_URL, USER, PASSWORD).
 */
public class DataSource
{
	private String name;
	private String jdbcDriver;
	private String jdbcURL;
	private String defaultUser;
	private String defaultPassword;
	private DataSourceConnectionPool connectionPool;

	/**
	 * Built only by Namespace, from a section such as "Namespace ns1 DataSource ds1".
	 */
	DataSource(IniFile ini, String section, String name)
	{
		this.name = name;
		// Missing keys give empty strings, never null.
		jdbcDriver = ini.getProperty(section, "JDBC_DRIVER", "");
		jdbcURL = ini.getProperty(section, "JDBC_URL", "");
		defaultUser = ini.getProperty(section, "USER", "");
		defaultPassword = ini.getProperty(section, "PASSWORD", "");
		// Each data source owns one pool. Namespace.reset drops its connections.
		connectionPool = new DataSourceConnectionPool(this);
	}

	public String getName()
	{
		return name;
	}

	public String getJDBCDriver()
	{
		return jdbcDriver;
	}

	public String getJDBCURL()
	{
		return jdbcURL;
	}

	public String getDefaultUser()
	{
		return defaultUser;
	}

	public String getDefaultPassword()
	{
		return defaultPassword;
	}

	public DataSourceConnectionPool getConnectionPool()
	{
		return connectionPool;
	}
}
