/*
 * Client-side adapter that runs one named remote procedure over CORBA for a given handle. The
 * constructor takes the first letter of the name after its last dot. For "t" or "n" it fetches a
 * remote procedure object from the application server and keeps it. execute_r sends "t" requests
 * through that object and every other request through the server's getRemoteProcedureExecute,
 * retrying system errors when the error manager asks for it. release frees the kept object for the
 * same two letters.
 */
package com.genexus.distributed.visibroker.client;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;
import com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba;

import org.omg.CORBA.SystemException;

public class GXCorbaRemoteProcedureWrapper implements IRemoteProcedureWrapper
{
	/**
	 * Set only by the constructor and only for "t" or "n" names; stays null for any other name.
	 */
	private IGXRemoteCorba procedure;
	
	private int handle;
	private ICorbaApplicationServerSolis appServer;
	private String				 name;

	public GXCorbaRemoteProcedureWrapper(ICorbaApplicationServerSolis appServer, String procedureName, int handle)
		  throws GXCorbaApplicationServerException
	{
	  String objectType = procedureName;
	  int dotIdx = procedureName.lastIndexOf(".");
	  if (dotIdx != -1)
		objectType = procedureName.substring(dotIdx + 1);
	  
	  // The simple name after the last dot must be non-empty, or substring(0, 1) throws; for
	  // "app.tcust" the letter tested is "t".
	  if (objectType.substring(0, 1).equals("t") ||  objectType.substring(0, 1).equals("n"))
		procedure = appServer.getRemoteProcedure(procedureName, handle);
		
	  this.appServer = appServer;	
	  name = procedureName;
	  this.handle = handle;
	}

	public byte[] execute_r(byte[] request)
	{
		  byte[] result = null;
		  ErrorManager errorManager = null;
		  boolean finish = true;
		  
		  do
		  {
			  // Reset on each pass, so a retry happens only when the latest system error asks for
			  // one.
			  finish = true;
			  try
			  {
				  String objectName = name;
				  int dotIdx = name.lastIndexOf(".");
				  if (dotIdx != -1)
					objectName = name.substring(dotIdx + 1);
				  
				  // Only "t" uses the stored procedure object; "n" and all other names go through
				  // the server with name, handle and request bytes.
				  if ( objectName.substring(0, 1).equals("t") )
					result = procedure.execute(request);
				  else
					result = appServer.getRemoteProcedureExecute(name, handle, request);
			  }
			  catch (SystemException exc)
			  {
				  if (errorManager == null)
					  errorManager = ApplicationContext.getInstance().getErrorManager();

				 // Retry the method when the error manager returns 1
				 finish = (errorManager.runtimeError(handle, exc, "runtimeappsrv", this.getClass() + ".execute", 
						 2) != 1);
			  }
			  catch (GXCorbaApplicationServerException arExc)
			  {
				 // An application-server error is reported with no retry: finish stays true, so
				 // the loop ends and the method returns null.
				 ApplicationContext.getInstance().getErrorManager().runtimeError(handle, 
							  arExc, "runtimeappsrv", this.getClass() + ".getRemoteProcedure(" + name + ")",
							  0);
			  }
		} while (!finish);
		return result;
	}

	/**
	 * "t" and "n" procedures hold the server-side object fetched by the constructor, to release.
	 * Any failure on release is ignored.
	 */
	public void release()
	{	  
	  String objectType = name;
	  int dotIdx = name.lastIndexOf(".");
	  if (dotIdx != -1)
		objectType = name.substring(dotIdx + 1);
	  
	  if (objectType.substring(0, 1).equals("t") || objectType.substring(0, 1).equals("n"))
	  {	  
		try
		{
		  procedure.release();
		}
		catch (Exception e) {}
	  }
	}
}
