/*
 * Each call packs the client handle and its arguments into byte arrays and sends them through the
 * transport chosen at construction. It then loops on the reply status until the call succeeds, or
 * until the error manager or retryUnknownReply decides to stop, and finally refreshes the handle's
 * timestamp. getNewHandle must come first: it checks that the server speaks the stateful protocol,
 * obtains a handle and registers it with addClient; disconnect later removes it. Procedure and
 * data store objects are returned as wrappers that share the same transport and handle.
 */
package com.genexus.distributed.stateful.client;

import com.genexus.ApplicationContext;
import com.genexus.GXParameterPacker;
import com.genexus.GXParameterUnpacker;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.ORBClient;
import com.genexus.distributed.stateful.StatefulException;
import com.genexus.distributed.stateless.client.GXStatelessRemoteProcedureWrapper;
import com.genexus.distributed.stateless.transport.HTTPTransport;
import com.genexus.distributed.stateless.transport.ITransport;
import com.genexus.distributed.stateless.transport.TCPTransport;

/**
 * Stateful client over TCP or HTTP. Each request sends a numeric code plus byte arrays. The reply
 * starts with a status int: -2 means error with message and code, -1 means success with a payload,
 * and anything else goes to the error manager, which may resend the request. Codes used: 0
 * protocol check, 2 server time, 3 DB user, 4 new handle, 8 commit, 9 rollback, 10 keepAlive,
 * 11 disconnect, 12 locale, 13/14 set/get properties, 15 one property.
 */
public class StatefulApplicationClient extends ORBClient
{

	/**
	 * Set false and never changed in this class, so every trace print is skipped.
	 */
	private static boolean DEBUG = false;
	/**
	 * Shared by all requests of this client and by every wrapper returned from getRemoteProcedure
	 * and getDataStoreProvider.
	 */
	private ITransport transport;
	private String nameHost;
	private String location;
	/**
	 * One-byte flag values sent for autoDisconnect: 1 for true, 0 for false.
	 */
	private static final byte[] ARR_FALSE = new byte[]{(byte)0};
	private static final byte[] ARR_TRUE = new byte[]{(byte)1};
	/**
	 * Scratch packer shared by every instance; packInt locks around it.
	 */
	private static GXParameterPacker tempPacker = new GXParameterPacker();

	public StatefulApplicationClient(java.lang.String host, java.lang.String location) throws java.lang.Exception
	{
		nameHost = host.trim();
		this.location = location;
		if(host.toLowerCase().startsWith("tcp://"))
			transport = new TCPTransport(host.substring(6));
		else
			transport = new HTTPTransport(host);
	}
	
	/**
	 * Builds a wrapper without sending any request to the server here.
	 */
	public IRemoteProcedureWrapper getRemoteProcedure(java.lang.String procedureName, int clientHandle)
	{
		if (DEBUG)
			System.out.println("GetRemoteProcedure: " + procedureName + " - handle:" + clientHandle);
		return new GXStatefulRemoteProcedureWrapper(procedureName,transport,clientHandle);
	}
	
	public IRemoteServerDataStoreProvider getDataStoreProvider(java.lang.String providerName, int clientHandle)
	{
		if (DEBUG)
			System.out.println("GetDataStoreProvider: " + providerName + " - handle:" + clientHandle);		
		return new GXStatefulServerDataStoreProvider(providerName,transport,clientHandle);
	}

	/**
	 * Runs two request loops in order: code 0 with no arguments checks the protocol, then code 4
	 * asks for the handle; the handle is read only after both loops end.
	 */
	public int getNewHandle(java.lang.String namespace,boolean autoDisconnect)	
	{	
		GXParameterUnpacker unpacker;
		int ret;
		byte[] data = null;
		byte[] code;
		byte[] msg;
		byte[] doBreak;
		// The request is repeated while the error manager answers 1
		do
		{
			// doBreak works as a loop flag: null sends again and an empty array stops. For
			// example, status -2 with the error manager returning 1 leaves doBreak null, so the
			// same request is resent.
			unpacker = new GXParameterUnpacker(transport.send(0,new byte[0][0] ));
			switch(unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					data = unpacker.readByteArray();
					// The payload's first byte is the server's protocol flag; only 1 passes. Any
					// other value is reported as a stateful/stateless mismatch, and the check is
					// resent only if the error manager returns 1.
					if(data[0] != 1)
					{
						StatefulException protocolException = new StatefulException("Client is using Stateful protocol whereas Server is using Stateless protocol");
						ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,protocolException,"runtimeappsrv","",1);
						if(ret == 1)
							doBreak = null;
						else
							doBreak = new byte[0];
					}
					else
						doBreak = new byte[0];
					break;
				default:
					// Unknown status values leave the choice to retryUnknownReply: true resends
					// the request, false ends the loop.
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}		
		}
		while(doBreak == null);
		do
		{
			// The first slot, where other requests put the client handle, carries -1; the
			// namespace follows in the platform charset, then a one-byte autoDisconnect flag.
			unpacker = new GXParameterUnpacker(transport.send(4,new byte[][]{packInt(-1) ,namespace.getBytes(),autoDisconnect ? ARR_TRUE : ARR_FALSE }));
			switch(unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					data = unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}		
		}
		while(doBreak == null);
		// The payload is itself packed, so the handle is read from it with a second unpacker.
		int clientHandle = new GXParameterUnpacker(data).readInt();
		if(DEBUG)
			System.out.println("GetNewHandle: " + namespace + " -> " + clientHandle + " - autoDisconnect:" + autoDisconnect);		
		// Registers the handle with the inherited client bookkeeping before returning it;
		// disconnect undoes this with removeClient.
		addClient(clientHandle, autoDisconnect);
		return clientHandle;
	}
	
	public java.lang.String getDBUser(int clientHandle,java.lang.String dataStore)
	{
		if(DEBUG)
			System.out.println("GetDBUser - dataSource: " + dataStore + " - handle:" + clientHandle);
		int ret;
		byte[] doBreak;
		byte[] parms = null;
		byte[] code;
		byte[] msg;
		do
		{
			// Code 3 sends the handle and data store name; the payload holds a packed byte array
			// with the user name, which is decoded below with the platform charset.
			GXParameterUnpacker unpacker = new GXParameterUnpacker(transport.send(3,new byte[][]{packInt(clientHandle),dataStore.getBytes() }));
			switch (unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					parms = unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}
		}
		while(doBreak == null);
		// Runs once the loop ends, whether the request succeeded or the error manager chose to
		// stop.
		updateTimestamp(clientHandle);
		return new String(new GXParameterUnpacker(parms).readByteArray());
	}
	
	public long getServerDateTime(int clientHandle,java.lang.String dataStore)
	{		
		if(DEBUG)
			System.out.println("GetServerDateTime - dataSource: " + dataStore + " - handle:" + clientHandle);
		int ret;
		byte[] doBreak;
		byte[] parms = null;
		byte[] code;
		byte[] msg;
		do
		{
			GXParameterUnpacker unpacker = new GXParameterUnpacker(transport.send(2,new byte[][]{packInt(clientHandle),dataStore.getBytes() }));
			switch (unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					parms = unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}
		}
		while(doBreak == null);
		updateTimestamp(clientHandle);
		// The server time comes back as a packed long in the payload and is returned without
		// conversion.
		return new GXParameterUnpacker(parms).readLong();
	}
	
	public void setLocaleInfo(int clientHandle,byte[] localeInfo)	
	{
		int ret;
		byte[] doBreak;
		byte[] msg;
		byte[] code;
		do
		{
			GXParameterUnpacker unpacker = new GXParameterUnpacker(transport.send(12,new byte[][]{packInt(clientHandle),localeInfo }));
			switch (unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					// The success payload is read and discarded, since setLocaleInfo returns
					// nothing; the same holds for setProperties, commit and rollback.
					unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}
		}
		while(doBreak == null);
		updateTimestamp(clientHandle);
	}
	
	public void setProperties(int clientHandle, byte[] props)
	{
		int ret;
		byte[] doBreak;
		byte[] msg;
		byte[] code;
		do
		{
			GXParameterUnpacker unpacker = new GXParameterUnpacker(transport.send(13,new byte[][]{packInt(clientHandle),props }));
			switch (unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}
		}
		while(doBreak == null);
		updateTimestamp(clientHandle);
	}
	public byte[] getProperties(int clientHandle)
	{
		int ret;
		byte[] doBreak;
		byte[] msg;
		byte[] code;
		byte[] properties = null;
		do
		{
			GXParameterUnpacker unpacker = new GXParameterUnpacker(transport.send(14,new byte[][]{packInt(clientHandle) }));
			switch (unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					// The raw payload is returned unparsed, unlike getProperty; it stays null if
					// the loop stops on an error.
					properties = unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}
		}
		while(doBreak == null);
		updateTimestamp(clientHandle);
		return properties;
	}
	public java.lang.String getProperty(int clientHandle, java.lang.String prop)
	{
		int ret;
		byte[] doBreak;
		byte[] msg;
		byte[] code;
		byte[] value = null;
		do
		{
			GXParameterUnpacker unpacker = new GXParameterUnpacker(transport.send(15,new byte[][]{packInt(clientHandle), prop.getBytes() }));
			switch (unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					value = unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}
		}
		while(doBreak == null);
		updateTimestamp(clientHandle);
		// The value is unpacked and decoded with the platform charset, the same charset used to
		// encode prop.
		return new String(new GXParameterUnpacker(value).readByteArray());
	}
	
	public void commit(int clientHandle,java.lang.String dataStore)
	{		
		if(DEBUG)
			System.out.println("Commit");
		int ret;
		byte[] doBreak;
		byte[] msg;
		byte[] code;
		do
		{
			// Sends the handle and the data store name; rollback builds the same request with its
			// own code.
			GXParameterUnpacker unpacker = new GXParameterUnpacker(transport.send(8,new byte[][]{packInt(clientHandle),dataStore.getBytes() }));
			switch (unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}
		}
		while(doBreak == null);
		updateTimestamp(clientHandle);
	}
	
	public void rollback(int clientHandle,java.lang.String dataStore)
	{		
		if(DEBUG)
			System.out.println("RollBack");
		int ret;
		byte[] doBreak;
		byte[] code;
		byte[] msg;
		do
		{
			GXParameterUnpacker unpacker = new GXParameterUnpacker(transport.send(9,new byte[][]{packInt(clientHandle),dataStore.getBytes() }));
			switch (unpacker.readInt())
			{
				case -2:
					msg = unpacker.readByteArray();
					code = unpacker.readByteArray();
					ret = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,new Throwable(new String(msg)),"runtimeappsrv",new String(code),1);
					if(ret == 1)
						doBreak = null;
					else
						doBreak = new byte[0];
					break;
				case -1:
					unpacker.readByteArray();
					doBreak = new byte[0];
					break;
				default:
					doBreak = GXStatelessRemoteProcedureWrapper.retryUnknownReply() ? null : new byte[0];
			}
		}
		while(doBreak == null);
		updateTimestamp(clientHandle);
	}
	
	public void disconnect(int clientHandle)	
	{		
		// Sent once, with no reply check or retry, so a server error is not reported; the handle
		// is removed locally either way.
		transport.send(11,new byte[][]{packInt(clientHandle) });
		removeClient(clientHandle);
	}
	
	/**
	 * Also ignores the reply and, unlike the other requests, does not update the handle's
	 * timestamp.
	 */
	public void keepAlive(int clientHandle)	{transport.send(10,new byte[][]{packInt(clientHandle) });}

	/**
	 * Synchronized because every instance shares tempPacker; without the lock, one call's reset
	 * could clear bytes that another call is still writing before toByteArray.
	 */
	protected static synchronized byte[] packInt(int intVal)
	{
		tempPacker.reset();
		tempPacker.writeInt(intVal);
		return tempPacker.toByteArray();
	}
}
