/*
 * Gets a remote procedure wrapper for a handle, class name and database name from the context's
 * DBConnectionManager instance.
 */
package com.genexus.distributed;

import com.genexus.ModelContext;
import com.genexus.db.DBConnectionManager;


public class DistributedObjectFactory{

	public static IRemoteProcedureWrapper getRemoteProcedure(ModelContext context, int handle,
															 String gxClass, String dbName){
		return DBConnectionManager.getInstance(context).getRemoteProcedure(handle, gxClass, dbName);
	}
}
