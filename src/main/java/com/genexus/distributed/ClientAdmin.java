/*
 * Client side of the admin protocol. Each public call writes an int command from AdminConstants
 * and its arguments, reads the answer if there is one, and closes the connection. The socket and
 * its two data streams are created lazily by getSocket, getInputStream and getOutputStream and
 * dropped together by closeSocket, so a completed call leaves nothing open for the next one.
 * Public calls are synchronized because they all share those three fields. List answers are read
 * until an end marker; single answers are read as one primitive.
 */
package com.genexus.distributed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

public class ClientAdmin implements AdminConstants{
	/**
	 * Host used by the no-argument constructor, paired with defaultPort.
	 */
	public static final String defaultHost = "localhost";
	/**
	 * Null between calls; getSocket sets it, and closeSocket clears it together with both streams.
	 */
	private Socket socket;
	private DataInputStream inputStream;
	private DataOutputStream outputStream;

	private String host;
	private int port;
	private boolean shutDown=false;

	/**
	 * Targets localhost on port 1989.
	 */
	public ClientAdmin() {
		port=defaultPort;
		host=defaultHost;
	}

	public ClientAdmin(String host, int port)
	{
		this.port = port;
		this.host = host;
	}

	/**
	 * Read only when getSocket opens a new socket, so the new value applies from the next
	 * connection.
	 */
	public void setPort(int value)
	{
		port=value;
	}

	/**
	 * Like setPort, the new value applies from the next connection.
	 */
	public void setHost(String value)
	{
		host=value;
	}


	/**
	 * Nulling all three fields is what makes the next getSocket open a fresh connection.
	 * inputStream is null for calls that never read an answer. Callers reach this only after
	 * getOutputStream has set socket and outputStream.
	 */
	private void closeSocket() throws IOException	{
		socket.close();
		if (inputStream!= null)
			inputStream.close();
		outputStream.close();

		socket=null;
		inputStream=null;
		outputStream=null;
	}

	/**
	 * Opens the connection on first use and turns off Nagle's algorithm, so short command ints are
	 * sent without delay.
	 */
	private Socket getSocket() throws IOException{
		if (socket==null){
			socket = new Socket(host, port);
			socket.setTcpNoDelay(true);
		}
		return socket;
	}

	/**
	 * Wraps the socket input on first use. A non-null value shows that a reply was expected, which
	 * getOutputStream checks.
	 */
	private DataInputStream getInputStream()throws IOException{
		if (inputStream==null){
			inputStream = new DataInputStream(getSocket().getInputStream());
		}
		return inputStream;
	}

	/**
	 * Returns the stream every request is written through, opening a connection when none is open.
	 */
	private DataOutputStream getOutputStream() throws IOException{
		// a call that failed while reading its answer left its socket: the next call needs its own
		if (inputStream!=null)
			closeSocket();
		if (outputStream==null){
			// a call that fails while writing drops its socket too
			outputStream = new DataOutputStream(new FilterOutputStream(getSocket().getOutputStream()){
				// Hands the whole array to the socket stream at once, instead of
				// FilterOutputStream's byte-by-byte default, and closes the socket before
				// rethrowing a failure.
				public void write(byte[] b, int off, int len) throws IOException{
					try{
						out.write(b, off, len);
					}catch (IOException e){
						closeSocket();
						throw e;
					}
				}
			});
		}
		return outputStream;
	}

	/**
	 * Sends MAIN_SHUTDOWN and closes without waiting for a reply.
	 */
	public synchronized void shutDown() throws IOException{
		getOutputStream().writeInt(MAIN_SHUTDOWN);
		closeSocket();
	}

	/**
	 * Reads ints until -1, then closes the connection, so it ends the call. E.g. 5, 9, -1 yields
	 * [5, 9], and a lone -1 yields an empty Vector.
	 */
	private Vector readEnumerationInts(DataInputStream inputStream) throws IOException{
		int result=0;
		Vector value = new Vector();
		while ((result = inputStream.readInt())!=END_OF_INT_COMMAND){
			value.addElement(new Integer(result));
		}
		closeSocket();
		return value;
	}

	/**
	 * Reads modified-UTF strings until END_OF_STR_COMMAND, then closes. E.g. "a", "b", marker
	 * yields ["a", "b"].
	 */
	private Vector readEnumerationStrings(DataInputStream inputStream) throws IOException{
		String result="";
		Vector value = new Vector();
		while (!(result = inputStream.readUTF()).equals(END_OF_STR_COMMAND)){
			value.addElement(result);
		}
		closeSocket();
		return value;
	}

	/**
	 * Sends MAIN_DIR_NS with no arguments and gets a string list back.
	 */
	public synchronized Vector getNamespaceList() throws IOException{
		getOutputStream().writeInt(MAIN_DIR_NS);
		return readEnumerationStrings(getInputStream());
	}	

	/**
	 * The namespace follows the NS_RESET code, and the connection closes without reading a reply.
	 */
	public synchronized void resetNamespace(String namespace) throws IOException{
		getOutputStream().writeInt(NS_RESET);
		getOutputStream().writeUTF(namespace);
		closeSocket();
	}

	/**
	 * Same pattern as resetNamespace: the code and the handle are sent, and no reply is read.
	 */
	public synchronized void userDisconnect(int handle) throws IOException{
		getOutputStream().writeInt(US_DISCONNECT);
		getOutputStream().writeInt(handle);
		closeSocket();
	}

	/**
	 * The answer is a single int.
	 */
	public synchronized int getServerTotal() throws IOException{
		getOutputStream().writeInt(CONN_TOTAL);
		int result= getInputStream().readInt();
		closeSocket();
		return result;
	}

	/**
	 * Each record is handle, IP, connection time in epoch milliseconds, idle time and a protocol
	 * byte named through ORBClientFactory.getORBName. A handle of -1 ends the list, so no record
	 * can carry that handle.
	 */
	public synchronized Vector getUserInfo(String namespace) throws IOException{
		getOutputStream().writeInt(NS_ALL_USERS);
		getOutputStream().writeUTF(namespace);

		Vector value = new Vector();
		AdminUserInfo userInfo;

		while (true){
			userInfo = new AdminUserInfo();
			userInfo.handle = getInputStream().readInt();
			if (userInfo.handle == END_OF_INT_COMMAND){
				break;
			}
			userInfo.IP = getInputStream().readUTF();
			userInfo.connTime = new Date(getInputStream().readLong());
			userInfo.idleTime = getInputStream().readLong();
			userInfo.protocol = ORBClientFactory.getORBName(getInputStream().readByte());
			
			value.addElement(userInfo);
		}
		closeSocket();
		return value;
	}
		
	/**
	 * Per-user queries send their code and the connection id, then read one value of the type that
	 * code implies, here a string.
	 */
	public synchronized	String getUserIP(int connectionId) throws IOException{
		getOutputStream().writeInt(US_IP);
		getOutputStream().writeInt(connectionId);
		String str = getInputStream().readUTF();
		closeSocket();
		return str;
	}

	/**
	 * The long is taken as epoch milliseconds and wrapped in a Date.
	 */
	public synchronized	Date getUserConnTime(int connectionId) throws IOException{
		getOutputStream().writeInt(US_CONN_TIME);
		getOutputStream().writeInt(connectionId);
		long connTime = getInputStream().readLong();
		closeSocket();
		
		return new Date(connTime);
	}

	/**
	 * Returned as the raw long, unlike getUserConnTime.
	 */
	public synchronized	long getUserLastTime(int connectionId) throws IOException{
		getOutputStream().writeInt(US_LAST_TIME);
		getOutputStream().writeInt(connectionId);
		long value = getInputStream().readLong();
		closeSocket();
		return value;
	}

	/**
	 * The protocol arrives as one byte and is named as in getUserInfo.
	 */
	public synchronized	String getUserProtocol(int connectionId) throws IOException{
		getOutputStream().writeInt(US_PROTOCOL);
		getOutputStream().writeInt(connectionId);
		byte value = getInputStream().readByte();
		closeSocket();
		return ORBClientFactory.getORBName(value);
	}

	/**
	 * Arguments follow the code in the order the server reads them, here just the namespace; the
	 * answer is a string list.
	 */
	public synchronized Vector getDataSourceList(String namespace) throws IOException{
		getOutputStream().writeInt(NS_DIR_DS);
		getOutputStream().writeUTF(namespace);
		return readEnumerationStrings(getInputStream());
	}
	
	
	/**
	 * Pool lists send namespace, then data source name, and get strings back.
	 */
	public synchronized Vector getRWPoolList(String namespace, String dsname) throws IOException{
		getOutputStream().writeInt(DS_DIRRWPOOL);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		return readEnumerationStrings(getInputStream());
	}

	/**
	 * Adding a user id makes the answer an int list ending in -1.
	 */
	public synchronized Vector getRWPoolListUser(String namespace, String dsname, String userId) throws IOException{
		getOutputStream().writeInt(RWP_DIR);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		return readEnumerationInts(getInputStream());
	}

	/**
	 * Read-only counterpart of getRWPoolList, with the same arguments and a string answer.
	 */
	public synchronized Vector getROPoolList(String namespace, String dsname) throws IOException{
		getOutputStream().writeInt(DS_DIRROPOOL);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		return readEnumerationStrings(getInputStream());
	}

	/**
	 * Read-only counterpart of getRWPoolListUser, answered by an int list.
	 */
	public synchronized Vector getROPoolListUser(String namespace, String dsname, String userId) throws IOException{
		getOutputStream().writeInt(ROP_DIR);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		return readEnumerationInts(getInputStream());
	}
	
	/**
	 * Read-only connection queries address one connection by namespace, data source, user id and
	 * connection id, in that order, and read one int.
	 */
	public synchronized int getROConnectionRSCount(String namespace, String dsname, String userId,int connectionId) throws IOException{
		getOutputStream().writeInt(RO_COUNT);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		getOutputStream().writeInt(connectionId);
		int value = getInputStream().readInt();
		closeSocket();
		return value;
	}
	
	/**
	 * Same address as getROConnectionRSCount; only the code differs.
	 */
	public synchronized int getROConnectionUserCount(String namespace, String dsname, String userId,int connectionId) throws IOException{
		getOutputStream().writeInt(RO_USERS);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		getOutputStream().writeInt(connectionId);
		int value = getInputStream().readInt();
		closeSocket();
		return value;
	}

	/**
	 * Sends RO_CLOSE with the four-part address and closes without reading a reply.
	 */
	public synchronized void getROConnectionClose(String namespace, String dsname, String userId,int connectionId) throws IOException {
		getOutputStream().writeInt(RO_CLOSE);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		getOutputStream().writeInt(connectionId);
		closeSocket();
	}

	/**
	 * Read-write queries use the same four-part address; this one reads a boolean.
	 */
	public synchronized boolean getRWConnectionIdle(String namespace, String dsname, String userId,int connectionId) throws IOException{
		getOutputStream().writeInt(RW_IDLE);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		getOutputStream().writeInt(connectionId);
		boolean value = getInputStream().readBoolean();
		closeSocket();
		return value;
	}
	/**
	 * Same as getRWConnectionIdle with the RW_LOCKED code.
	 */
	public synchronized boolean getRWConnectionLocked(String namespace, String dsname, String userId,int connectionId) throws IOException{
		getOutputStream().writeInt(RW_LOCKED);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		getOutputStream().writeInt(connectionId);
		boolean value = getInputStream().readBoolean();
		closeSocket();
		return value;
	}

	/**
	 * The answer is returned as a raw long.
	 */
	public synchronized long getRWConnectionTime(String namespace, String dsname, String userId,int connectionId) throws IOException{
		getOutputStream().writeInt(RW_TIME);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		getOutputStream().writeInt(connectionId);
		long value = getInputStream().readLong();
		closeSocket();
		return value;
	}

	/**
	 * The answer is a single int.
	 */
	public synchronized int getRWConnectionUserId(String namespace, String dsname, String userId,int connectionId) throws IOException{
		getOutputStream().writeInt(RW_USERID);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		getOutputStream().writeInt(connectionId);
		int value= getInputStream().readInt();
		closeSocket();
		return value;
	}

	/**
	 * Sends RW_CLOSE with the four-part address and reads no reply.
	 */
	public synchronized void getRWConnectionClose(String namespace, String dsname, String userId,int connectionId) throws IOException{
		getOutputStream().writeInt(RW_CLOSE);
		getOutputStream().writeUTF(namespace);
		getOutputStream().writeUTF(dsname);
		getOutputStream().writeUTF(userId);
		getOutputStream().writeInt(connectionId);
		closeSocket();
	}

}
