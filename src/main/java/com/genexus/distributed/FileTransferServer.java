package com.genexus.distributed;

import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.PrivateUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTransferServer implements com.genexus.distributed.IRemoteProcedureWrapper{

	private int remoteHandle;

	public FileTransferServer(int remoteHandle){
		this.remoteHandle = remoteHandle;
	}

	public byte[] execute_r(byte [] parms){
		GXParameterUnpacker incoming = new GXParameterUnpacker(parms);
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
			fileData = PrivateUtilities.readToByteArray(new BufferedInputStream(new FileInputStream(filename)));
			returnParms.writeBoolean(true);
			returnParms.writeLongByte(fileData);
			fileData = returnParms.toByteArray();
			ApplicationServerLog.printLog("Sending : " + filename + " to client( " + returnParms.size() + " bytes, " + fileData.length + " compressed)");
		}
		catch(IOException e){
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
			BufferedOutputStream out = (new BufferedOutputStream(new FileOutputStream(filename)));
			out.write(arguments.readLongByteArray());
			out.close();
			returnParms.writeBoolean(true);
		}
		catch(IOException ioe){
			returnParms.writeBoolean(false);
			returnParms.writeString(ioe.toString());
		}

		return returnParms.toByteArray();
	}

	public void release(){
	}


}
