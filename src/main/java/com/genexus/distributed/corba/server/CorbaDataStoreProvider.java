/*
 * Adapts one RemoteDataStoreProviderSkel to CORBA. execute, readNext and close pass their
 * arguments to the skeleton unchanged. Only GXRuntimeException is converted to the declared
 * exception; other runtime exceptions reach the ORB as they are. release deactivates the servant.
 */
package com.genexus.distributed.corba.server;

import com.genexus.GXRuntimeException;
import com.genexus.db.RemoteDataStoreProviderSkel;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProviderPOA;

/**
 * CORBA servant of a data store skeleton. GXRuntimeException goes back to the client as the
 * declared GXCorbaApplicationServerException.
 */
public class CorbaDataStoreProvider extends ICorbaDataStoreProviderPOA
{
	private RemoteDataStoreProviderSkel supplier;

	public CorbaDataStoreProvider(RemoteDataStoreProviderSkel supplier)
	{
		this.supplier = supplier;
	}

	public byte[] execute(byte[] dbcontext) throws GXCorbaApplicationServerException
	{
		try
		{
			return supplier.execute(dbcontext);
		}
		catch (GXRuntimeException e)
		{
			throw new GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}

	public byte[] readNext(int cursor) throws GXCorbaApplicationServerException
	{
		try
		{
			return supplier.readNext(cursor);
		}
		catch (GXRuntimeException e)
		{
			throw new GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}

	public void close(int cursor) throws GXCorbaApplicationServerException
	{
		try
		{
			supplier.close(cursor);
		}
		catch (GXRuntimeException e)
		{
			throw new GXCorbaApplicationServerException("Server object error: \n " + e.getMessage());
		}
	}

	/**
	 * After deactivation the POA no longer knows the object, so further calls on the client's
	 * reference fail.
	 */
	public void release()
	{
		CorbaApplicationServer.deactivate(this);
	}
}
