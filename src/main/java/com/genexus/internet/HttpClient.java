package com.genexus.internet;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.DefaultAuthHandler;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;
import HTTPClient.URI;
import com.genexus.ui.wpasswordprompter;
import com.genexus.uifactory.UIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * An HTTP client on HTTPClient's HTTPConnection: the body and the headers are gathered by
 * addBytes/addHeader, sent by execute (the body always with its Content-Length) and cleared
 * after it, so that every request starts empty.
 */
public class HttpClient
{
	private HTTPConnection conn;
	private HTTPResponse response;
	private ByteArrayOutputStream body = new ByteArrayOutputStream();
	private Vector headers = new Vector();
	private int timeout = 0;

	public HttpClient()
	{
	}

	public void setURL(String url) throws Exception
	{
		conn = new HTTPConnection(new URI(url));
		// The timeout may be set before the URL: the stored seconds apply to each new connection,
		// e.g. 30 becomes 30000 ms.
		conn.setTimeout(timeout * 1000);
	}

	/**
	 * Timeout in seconds; 0 waits indefinitely.
	 */
	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
		// With no connection yet, the value is only kept for setURL.
		if (conn != null)
			conn.setTimeout(timeout * 1000);
	}

	/**
	 * HTTPConnection opens its own sockets and has no option for this.
	 */
	public void setTcpNoDelay(boolean tcpNoDelay)
	{
	}

	/**
	 * Installs the prompter for server authorization: when a server answers 401, the Server
	 * Authorization window asks for user and password and the connection sends the request again
	 * with them. Cancel gives none: the request ends with the server's 401.
	 */
	public static void setPasswordPrompter()
	{
		DefaultAuthHandler.setAuthorizationPrompter(new AuthorizationPrompter()
		{
			public NVPair getUsernamePassword(final AuthorizationInfo challenge, boolean forProxy)
			{
				// An array, because the Runnable below cannot assign a local variable.
				final wpasswordprompter[] prompter = new wpasswordprompter[1];
				// Runs the window on the UI thread and waits until run returns, so prompter[0] is
				// set before it is read.
				UIFactory.invokeAndWait(new Runnable()
				{
					public void run()
					{
						prompter[0] = new wpasswordprompter(-1);
						prompter[0].execute(new String[] {challenge.getScheme()}, new String[] {challenge.getRealm()});
					}
				});
				return prompter[0].pressedOk() ? new NVPair(prompter[0].getUser(), prompter[0].getPassword()) : null;
			}
		});
	}

	public void addBytes(byte[] data)
	{
		body.write(data, 0, data.length);
	}

	public void addHeader(String name, String value)
	{
		headers.addElement(new NVPair(name, value));
	}

	public void execute(String method, String path) throws Exception
	{
		NVPair[] hdrs = new NVPair[headers.size()];
		// The headers are copied out before the list is cleared.
		headers.copyInto(hdrs);
		byte[] data = body.toByteArray();
		// Cleared before sending, so the next request starts empty even when this one throws.
		body.reset();
		headers.removeAllElements();
		response = conn.ExtensionMethod(method, path, data, hdrs);
	}

	public InputStream getInputStream() throws Exception
	{
		// Valid only after execute.
		return response.getInputStream();
	}

	public int getStatusCode() throws Exception
	{
		return response.getStatusCode();
	}

	public String getReasonLine() throws Exception
	{
		return response.getReasonLine();
	}
}
