package com.genexus.db;

/**
 * The cursors of an application's data store, run on the server by RemoteDataStoreProviderSkel.
 * Implementers have a public constructor without arguments.
 */
public interface IRemoteDataStoreHelper
{
	/**
	 * The data source (of the handle's namespace) the cursors run on.
	 */
	String getDataSourceName();

	/**
	 * The SQL of each cursor, by cursor number, with '?' for its parameters.
	 */
	String[] getCursorsSQL();
}
