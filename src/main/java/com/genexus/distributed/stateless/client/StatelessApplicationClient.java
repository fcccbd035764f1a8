/*
 * Client side of a stateless remote protocol: it sends numbered commands over TCP or HTTP and
 * decodes packed replies. Each request loops until the reply status is -1 (success) or the
 * application error manager declines a retry. Per-handle state (namespace, locale info,
 * properties) lives in HandleInfo objects created on first use and sent with requests.
 * Transactions and connection upkeep are not supported: commit and rollback only print warnings,
 * and disconnect and keepAlive do nothing.
 */
package com.genexus.distributed.stateless.client;

import com.genexus.ApplicationContext;
import com.genexus.GXParameterUnpacker;
import com.genexus.db.IRemoteServerDataStoreProvider;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.ORBClient;
import com.genexus.distributed.stateless.StatelessException;
import com.genexus.distributed.stateless.transport.HTTPTransport;
import com.genexus.distributed.stateless.transport.ITransport;
import com.genexus.distributed.stateless.transport.TCPTransport;

public class StatelessApplicationClient extends ORBClient 
{
	private boolean DEBUG = false;

	private java.util.Hashtable handleInfo = new java.util.Hashtable();
	private ITransport transport;

	private String nameHost;
	private String location;
	private String nameSpace;

	/**
	 * Every call to getNewHandle returns this same value, whatever the server replies.
	 */
	private final static int STATELESS_HANDLE = 65535;

	public StatelessApplicationClient(String host,String location) throws Exception
	{
		nameHost = host.trim();
		this.location = location;
		if (host.toLowerCase().startsWith("tcp://"))
		{
			transport = new TCPTransport(host.substring(6));
		}
		else
		{
			transport = new HTTPTransport(host);
		}
	}

	public HandleInfo getHandleInfo(int handle)
	{
		HandleInfo ret = (HandleInfo) handleInfo.get(new Integer(handle));
		if (ret ==null)
		{
			// Entries are created on first lookup and kept; the current namespace is stamped on
			// each returned entry, so it reflects the latest getNewHandle call.
			handleInfo.put(new Integer(handle),ret = new HandleInfo(handle));
		}
		ret.setNameSpace(nameSpace);
		return ret;
	}

	public IRemoteProcedureWrapper getRemoteProcedure(String procedureName, int handle)
	{
		if (DEBUG)System.out.println("GetRemoteProcedure: " + procedureName);
		return new GXStatelessRemoteProcedureWrapper(procedureName, transport, getHandleInfo(handle));
	}

	public IRemoteServerDataStoreProvider getDataStoreProvider(String dsName,int handle)
	{
		if (DEBUG)System.out.println("GetDataStoreProvider: " + dsName);
		return new GXStatelessServerDataStoreProvider(dsName,transport, getHandleInfo(handle));
	}

	public int getNewHandle(String namespace, boolean autoDisconnect)
	{
		// Stored before the handshake so that every HandleInfo returned afterwards carries it.
		this.nameSpace = namespace;
		// Retries while the error manager answers 1
		boolean done = false;
		do
		{
			// Command 0 carries no arguments.
			GXParameterUnpacker unpack = new GXParameterUnpacker(transport.send(0, new byte[][] {}));
			// A reply of -1 ends the loop; -2 or any other code asks the error manager, and an
			// answer of 1 repeats the request.
			switch (unpack.readInt())
			{
			case -2:
				{
					String errDescription = new String(unpack.readByteArray());
					String sourceName = new String(unpack.readByteArray());
					done = ApplicationContext.getInstance().getErrorManager().runtimeError(-1, new java.lang.Throwable(errDescription), "runtimeappsrv" ,sourceName, 1) != 1;
					break;
				}
			case -1:
				{
					// The first byte of the payload names the server protocol; only 2 is accepted
					// as stateless.
					if (unpack.readByteArray()[0] != 2)
					{
						Throwable e = new StatelessException("Client is using Stateless protocol whereas Server is using Stateful protocol");
						done = ApplicationContext.getInstance().getErrorManager().runtimeError(-1,e, "runtimeappsrv", "" ,1) != 1;
						break;
					}
					done = true;
					break;
				}
			default:
				done = !GXStatelessRemoteProcedureWrapper.retryUnknownReply();
			}
		}while(!done);
		return STATELESS_HANDLE;
	}

	public String getDBUser(int handle, String dsname)
	{
		byte[] responses = null;
		boolean done = false;
		do
		{
			// Command 3 sends the handle's serialized info and the data store name; on success the
			// payload is itself a packed buffer.
			GXParameterUnpacker unpack = new GXParameterUnpacker(transport.send(3, new byte[][] {getHandleInfo(handle).getBytes(), dsname.getBytes()}));
			switch (unpack.readInt())
			{
			case -2:
				{
					String errDescription = new String(unpack.readByteArray());
					String sourceName = new String(unpack.readByteArray());
					done = ApplicationContext.getInstance().getErrorManager().runtimeError(-1, new java.lang.Throwable(errDescription), "runtimeappsrv", sourceName, 1) != 1;
					break;
				}
			case -1:
				responses = unpack.readByteArray();
				done = true;
				break;
			default:
				done = !GXStatelessRemoteProcedureWrapper.retryUnknownReply();
			}
		}while(!done);
		
		GXParameterUnpacker unpack= new GXParameterUnpacker(responses);

		// The user name is the first byte array of that inner buffer.
		return new String(unpack.readByteArray());
	}

	public long getServerDateTime(int handle, String dsname)
	{
		byte[] responses = null;
		boolean done = false;
		do
		{
			// Same loop as getDBUser but with command 2; the inner buffer's first field is read as
			// a long.
			GXParameterUnpacker unpack = new GXParameterUnpacker(transport.send(2, new byte[][] {getHandleInfo(handle).getBytes(), dsname.getBytes()}));
			switch (unpack.readInt())
			{
			case -2:
				{
					String errDescription = new String(unpack.readByteArray());
					String sourceName = new String(unpack.readByteArray());
					done = ApplicationContext.getInstance().getErrorManager().runtimeError(-1, new java.lang.Throwable(errDescription), "runtimeappsrv", sourceName, 1) != 1;
					break;
				}
			case -1:
				responses = unpack.readByteArray();
				done = true;
				break;
			default:
				done = !GXStatelessRemoteProcedureWrapper.retryUnknownReply();
			}
		}while(!done);

		GXParameterUnpacker unpack= new GXParameterUnpacker(responses);

		return unpack.readLong();
	}

	public void setLocaleInfo(int handle, byte[] info)
	{
		getHandleInfo(handle).setLocaleInfo(info);
	}
	
	public void setProperties(int handle, byte[] info)
	{
		getHandleInfo(handle).setProperties(info);
	}

	public byte[] getProperties(int handle)
	{

		// Unlike getHandleInfo, this lookup creates no entry, so an unknown handle gives null.
		HandleInfo hi = (HandleInfo) handleInfo.get(new Integer(handle));
		if (hi==null)
		{
			return null;
		}
			
		return hi.getProperties();
	}

	public String getProperty(int handle, String key)
	{
		HandleInfo hi = getHandleInfo(handle);
		if (hi.getProperties() == null)
		{
			return null;
		}
		// Properties are read as alternating key and value strings; for "lang","es","tz","UTC" and
		// key "tz", "lang" misses, "es" is skipped, "tz" matches and "UTC" is returned.
		GXParameterUnpacker pack = new GXParameterUnpacker(hi.getProperties());
		while (!pack.eof())
		{
			if (pack.readString().equals(key))
			{
				return pack.readString();
			}
			pack.readString();
		}
		return null;
	}

	public void disconnect(int handle)
	{
	}

	public void commit(int handle,String dsname)
	{
		// Only a warning with stack trace goes to standard error; nothing is sent to the server.
		new StatelessException("Warning: Cannot 'Commit' using Stateless protocol!").printStackTrace(System.err);
	}
	
	public void rollback(int handle,String dsname)
	{
		new StatelessException("Warning: Cannot 'Rollback' using Stateless protocol!").printStackTrace(System.err);
	}
	
	public void keepAlive(int handle)
	{
	}
}
