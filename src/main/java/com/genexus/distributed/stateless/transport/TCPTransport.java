/*
 * Sends the same packed request as HTTPTransport, but over a new TCP socket for each attempt. It
 * writes a 4-byte little-endian length, then the payload, reads the reply and closes the socket.
 * Host and port are fixed at construction, either given apart or parsed from "host:port". No
 * connection outlives a call, and send is not synchronized.
 */
package com.genexus.distributed.stateless.transport;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.GXParameterPacker;
import com.genexus.PrivateUtilities;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

public class TCPTransport implements ITransport
{
	private String host;
	private int port;
	
	public TCPTransport(String host, int port) throws Exception
	{
		// Everything up to the first colon is dropped and the port argument is kept, so
		// "tcp:server1" becomes "server1".
		if (host.indexOf(':') != -1)
			host = host.substring(host.indexOf(':') + 1);
		this.host = host;
		this.port = port;
	}
	
	public TCPTransport(String address) throws Exception
	{
		// "server1:4000" gives host "server1" and port 4000; a non-numeric port makes parseInt
		// throw NumberFormatException.
		if (address.indexOf(':') == -1)
			throw new IllegalArgumentException("No port specified for TCPTransport. Host:" + address);
		this.host = address.substring(0, address.indexOf(':'));
		this.port = Integer.parseInt(address.substring(address.indexOf(':') + 1));
	}

	public byte[] send(int remoteCmd, byte[][] remoteParms)
	{
		boolean retry = false;
		int handle = -1;
		ErrorManager em = null;
		byte[] responseBytes = null;

		GXParameterPacker preq = new GXParameterPacker();
		preq.writeInt(remoteCmd);
		preq.writeInt(remoteParms.length);
		for(int i = 0; i < remoteParms.length; i++)
			preq.writeByte(remoteParms[i]);
		byte[] bytes = preq.toByteArray();
		do
		{
			retry = true;
			Socket s = null;
			try
			{
				s = new Socket(host, port);
				s.setSoTimeout(0);
				BufferedOutputStream stream = new BufferedOutputStream(s.getOutputStream());
				// 4-byte little-endian length prefix
				int len = bytes.length;
				// A length of 300 (0x12C) is written as the bytes 0x2C, 0x01, 0x00, 0x00.
				for(int i = 0; i < 4; i++)
				{
					stream.write(len & 0xFF);
					len >>= 8;
				}
				stream.write(bytes);
				stream.flush();
				// No length prefix is parsed on the reply; the response is whatever
				// readToByteArray returns from the socket input.
				responseBytes = PrivateUtilities.readToByteArray(s.getInputStream());
				retry = false;
			}
			catch(Exception e)
			{
				if (em == null)
				{
					em = ApplicationContext.getInstance().getErrorManager();
				}
				else
					em.reset();
				// A result of 1 repeats the whole exchange on a fresh socket; otherwise
				// responseBytes is returned, and it is null if the read never completed.
				retry = em.runtimeError(handle, e, "runtimeappsrv", getClass().toString(), 2) == 1;
			}
			finally
			{
				// Closing runs after every attempt, whether it succeeded or failed, and close
				// errors are ignored.
				if (s != null) try { s.close(); } catch(IOException exc){}
			}
		}while(retry);
		return responseBytes;
	}
}
