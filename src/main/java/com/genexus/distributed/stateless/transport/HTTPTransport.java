/*
 * Sends one remote command with its byte-array parameters to an application server as an HTTP POST
 * and returns the raw response body. The constructor builds the servlet URL once and sets up a
 * single HttpClient that every later send reuses. send is synchronized, so calls on one instance
 * never overlap on that shared client. Each send packs the request once, then posts it again and
 * again for as long as the error manager answers 1.
 */
package com.genexus.distributed.stateless.transport;

import HTTPClient.NVPair;
import HTTPClient.URI;

import com.genexus.ApplicationContext;
import com.genexus.ErrorManager;
import com.genexus.GXParameterPacker;
import com.genexus.PrivateUtilities;
import com.genexus.internet.HttpClient;

import java.io.IOException;
import java.io.InputStream;

public class HTTPTransport implements ITransport
{
	private String serverURL, serverPath;
	private HttpClient conn;
	private  static final NVPair REQUEST_HEADERS[] =
	{
		new NVPair("Cache-Control", "no-cache"),
		new NVPair("Pragma", "no-cache")		
	};

	public HTTPTransport(String url) throws Exception
	{
		serverURL = url + "/com.genexus.distributed.ServletAppServer";
		URI serverURI = new URI(serverURL);
		serverPath = serverURI.getPath();
		conn = new HttpClient();
		conn.setURL(serverURI.toExternalForm());
		conn.setTimeout(0);
		conn.setTcpNoDelay(true);
		if (ApplicationContext.getInstance().isMsgsToUI())
			HttpClient.setPasswordPrompter();
	}
	
	public synchronized byte[] send(int remoteCmd, byte[][] remoteParms)
	{
		boolean retry = false;
		int handle = -1;
		ErrorManager em = null;
		byte[] responseBytes = null;

		// Request layout: the command int, the parameter count, then each parameter as written by
		// writeByte; packing happens before the loop, so every retry resends identical bytes.
		GXParameterPacker preq = new GXParameterPacker();
		preq.writeInt(remoteCmd);
		preq.writeInt(remoteParms.length);
		for(int i = 0; i < remoteParms.length; i++)
			preq.writeByte(remoteParms[i]);
		byte[] bytes = preq.toByteArray();
		do
		{
			retry = true;
			try
			{
				// The body and both no-cache headers are added on every attempt, including
				// retries.
				conn.addBytes(bytes);
				for(int i = 0; i < REQUEST_HEADERS.length; i++)
					conn.addHeader(REQUEST_HEADERS[i].getName(), REQUEST_HEADERS[i].getValue());
				conn.execute("POST", serverPath);
				InputStream responseStream = conn.getInputStream();
				responseBytes = PrivateUtilities.readToByteArray(responseStream);
				// The body is read before the status check, so a status of 300 or more leaves that
				// error body in responseBytes and takes the same error path as a connection
				// failure.
				if (conn.getStatusCode() >= 300)
					throw new IOException(conn.getReasonLine());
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
				// Only a result of 1 repeats the request; any other result ends the loop, and the
				// method returns whatever responseBytes holds, which is null if nothing was read.
				retry = em.runtimeError(handle, e, "runtimeappsrv", getClass().toString(), 2) == 1;
			}
		}while(retry);
		return responseBytes;
	}
}
