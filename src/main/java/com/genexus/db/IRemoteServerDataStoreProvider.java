package com.genexus.db;

/**
 * A data store of the application server, as the client sees it: execute opens a cursor with
 * its parameters, readNext gives its next row, close closes it.
 */
public interface IRemoteServerDataStoreProvider
{
	/**
	 * Parameters and results are packed bytes in the layout RemoteDataStoreProviderSkel describes.
	 */
	byte[] execute(byte[] parms);
	byte[] readNext(int cursor);
	void close(int cursor);
	void release();
}
