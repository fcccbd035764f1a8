/*
 * Copies files between this side and FileTransferServer. Each method packs a request, runs it
 * through a remote procedure wrapper and unpacks the reply. A leading boolean picks the direction:
 * true asks for a file, false sends one. Each method returns 0 on success and 1 on failure, and
 * releases the wrapper once execute_r returns.
 */
package com.genexus.distributed;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.ModelContext;
import com.genexus.PrivateUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTransferClient{
	/**
	 * Short form that passes the context's GXDB_LOCATION as the database name; its argument order
	 * differs from the full form.
	 */
	public static byte getRemoteFile(String remoteFileName, String localFileName, ModelContext context, int remoteHandle ){
		return getRemoteFile(context, remoteHandle, remoteFileName, localFileName, context.getGXDB_LOCATION());
	}

	public static byte getRemoteFile(ModelContext context, int remoteHandle, String remoteFileName, String localFileName, String dbName ){
		IRemoteProcedureWrapper remoteProc = DistributedObjectFactory.getRemoteProcedure(context, remoteHandle, "com.genexus.distributed.FileTransferServer", dbName);
	
		GXParameterPacker arguments = new GXParameterPacker();
		// true makes the server answer through serverGetFile.
		arguments.writeBoolean(true);
		arguments.writeString(remoteFileName);

		byte[] data = remoteProc.execute_r(arguments.toByteArray());

		remoteProc.release();

		GXParameterUnpacker returnParms = new GXParameterUnpacker(data);

		
		// A false flag means the server could not read the file; no error text comes with it.
		if (!returnParms.readBoolean()){
			return 1;
		}
	
		try{
			// The whole received array is written at once; any write failure is reported only as
			// 1.
			BufferedOutputStream out = (new BufferedOutputStream(new FileOutputStream(localFileName)));
			out.write(returnParms.readLongByteArray());
			out.close();
		}
		catch(IOException ioe){
			return 1;
		}
		return 0;
	}

	/**
	 * Short form, again with GXDB_LOCATION as the database name.
	 */
	public static byte putRemoteFile(String localFileName, String remoteFileName, ModelContext context, int remoteHandle ){
		return putRemoteFile(context, remoteHandle, localFileName, remoteFileName, context.getGXDB_LOCATION());
	}

	public static byte putRemoteFile(ModelContext context, int remoteHandle, String localFileName, String remoteFileName, String dbName ){
		IRemoteProcedureWrapper remoteProc = DistributedObjectFactory.getRemoteProcedure(context, remoteHandle, "com.genexus.distributed.FileTransferServer", dbName);
	
		GXParameterPacker arguments = new GXParameterPacker();
		// false makes the server run serverPutFile, which reads the name and then the bytes, in
		// the order written here.
		arguments.writeBoolean(false);
		arguments.writeString(remoteFileName);

		try{
			// The local file is read fully into memory first; if that fails, 1 is returned before
			// execute_r is called.
			arguments.writeLongByte(PrivateUtilities.readToByteArray(new BufferedInputStream(new FileInputStream(localFileName))));
		}
		catch(IOException e){
			System.err.println("PutRemoteFile: " + e.toString());
			return 1;
		}

		byte[] data = remoteProc.execute_r(arguments.toByteArray());

		remoteProc.release();

		GXParameterUnpacker returnParms = new GXParameterUnpacker(data);

		
		// On failure the server appends its exception text, which is printed here.
		if (returnParms.readBoolean()){
			return 0;
		}
		else{
			System.err.println("PutRemoteFile: " + returnParms.readString());
			return 1;
		}
	}
}
