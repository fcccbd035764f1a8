/*
 * Serves the file transfer requests that FileTransferClient packs. execute_r reads the direction
 * flag and either returns a file's bytes or writes received bytes to a file. Every reply starts
 * with a success flag. inFolder resolves each name against the working directory and refuses any
 * path that leads outside it, so absolute paths elsewhere and ".." escapes fail like missing
 * files. release has nothing to free.
 */
package com.genexus.distributed;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.PrivateUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTransferServer implements com.genexus.distributed.IRemoteProcedureWrapper{

	private int remoteHandle;

	public FileTransferServer(int remoteHandle){
		this.remoteHandle = remoteHandle;
	}

	public byte[] execute_r(byte [] parms){
		GXParameterUnpacker incoming = new GXParameterUnpacker(parms);
		// Request layout: direction flag, then file name, then the file bytes for uploads.
		if (incoming.readBoolean()){
			return serverGetFile(incoming.readString());
		}
		else{
			return serverPutFile(incoming);
		}
	}

	public byte[] serverGetFile(String filename) {
		GXParameterPacker returnParms = new GXParameterPacker();
		byte[] fileData;
		try{
			// A path refused by inFolder throws FileNotFoundException, which is an IOException, so
			// it gets the same false reply as a missing file.
			fileData = PrivateUtilities.readToByteArray(new BufferedInputStream(new FileInputStream(inFolder(filename))));
			returnParms.writeBoolean(true);
			returnParms.writeLongByte(fileData);
			// fileData is reused for the packed reply; the log reports returnParms.size() next to
			// the length of that array.
			fileData = returnParms.toByteArray();
			ApplicationServerLog.printLog("Sending : " + filename + " to client( " + returnParms.size() + " bytes, " + fileData.length + " compressed)");
		}
		catch(IOException e){
			// The failure reply is the flag alone, with no message, unlike serverPutFile.
			returnParms.writeBoolean(false);
			ApplicationServerLog.printLog("FileTransferServer:" + e.toString());
			fileData = returnParms.toByteArray();
		}

		return fileData;
	}

	public byte [] serverPutFile(GXParameterUnpacker arguments){
		GXParameterPacker returnParms = new GXParameterPacker();

		String filename = arguments.readString();
	
		try{
			// Creates or overwrites the target; the name was read before the bytes, matching the
			// client's packing order.
			BufferedOutputStream out = (new BufferedOutputStream(new FileOutputStream(inFolder(filename))));
			out.write(arguments.readLongByteArray());
			out.close();
			returnParms.writeBoolean(true);
		}
		catch(IOException ioe){
			returnParms.writeBoolean(false);
			// The error text follows the false flag, and the client prints it.
			returnParms.writeString(ioe.toString());
		}

		return returnParms.toByteArray();
	}

	/**
	 * The file that filename names, relative to the server's working directory, kept inside that folder.
	 */
	private static File inFolder(String filename) throws IOException{
		// Canonical forms resolve "." and ".." and symbolic links, so the check compares real
		// locations. E.g. with folder /srv/app, "data/a.txt" becomes /srv/app/data/a.txt, and
		// "../x" becomes /srv/x, which is refused.
		File folder = new File("").getCanonicalFile();
		File file = (new File(filename).isAbsolute() ? new File(filename) : new File(folder, filename)).getCanonicalFile();
		// Path.startsWith compares whole name elements, so /srv/app2/x does not pass for folder
		// /srv/app.
		if (!file.toPath().startsWith(folder.toPath()))
			throw new FileNotFoundException(filename + " (outside the server's folder)");
		return file;
	}

	/**
	 * Holds no resources, so there is nothing to free.
	 */
	public void release(){
	}


}
