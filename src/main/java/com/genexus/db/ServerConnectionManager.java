/*
 * Holds the application server's handles in a table keyed by number, each one a
 * ServerUserInformation of one namespace. The first getInstance call creates the single manager
 * and starts a daemon thread that every ten seconds disconnects handles idle past their
 * namespace's Timeout. createUserInformation numbers handles from 1 upward, and looking up an
 * unknown number throws.
 */
package com.genexus.db;

import com.genexus.GXRuntimeException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The handles of the application server. A handle opened with autoDisconnect is disconnected
 * once it has been idle longer than its namespace's Timeout (minutes, 0 = never).
 */
public class ServerConnectionManager
{
	private static ServerConnectionManager instance;

	private Hashtable handles = new Hashtable();
	/**
	 * Only grows, so a disconnected handle's number is not handed out again.
	 */
	private int lastHandle = 0;

	public static synchronized ServerConnectionManager getInstance()
	{
		if (instance == null)
		{
			instance = new ServerConnectionManager();
			Thread idleCheck = new Thread("Idle handles check")
			{
				public void run()
				{
					while (true)
					{
						try
						{
							// An interrupt only cuts the wait short, and the check then runs at
							// once.
							Thread.sleep(10000);
						}
						catch (InterruptedException e)
						{
						}
						instance.disconnectIdleHandles();
					}
				}
			};
			idleCheck.setDaemon(true);
			idleCheck.start();
		}
		return instance;
	}

	synchronized ServerUserInformation createUserInformation(Namespace namespace)
	{
		ServerUserInformation userInformation = new ServerUserInformation(namespace, ++lastHandle);
		handles.put(Integer.valueOf(lastHandle), userInformation);
		return userInformation;
	}

	public synchronized ServerUserInformation getUserInformation(int handle)
	{
		ServerUserInformation userInformation = (ServerUserInformation) handles.get(Integer.valueOf(handle));
		if (userInformation == null)
			throw new GXRuntimeException("Invalid handle: " + handle);
		return userInformation;
	}

	synchronized Enumeration getUserInformations()
	{
		// Enumerating a clone lets callers disconnect handles while they walk the list.
		return ((Hashtable) handles.clone()).elements();
	}

	public void keepAlive(int handle)
	{
		getUserInformation(handle).updateTimestamp();
	}

	public void connect(int handle, String dataSource, String user, String password) throws java.sql.SQLException
	{
		getUserInformation(handle).connect(dataSource, user, password);
	}

	public void connect(int handle, String dataSource) throws java.sql.SQLException
	{
		getUserInformation(handle).connect(dataSource, null, null);
	}

	public void disconnect(int handle)
	{
		ServerUserInformation userInformation;
		synchronized (this)
		{
			// The handle is removed under the lock but disconnected outside it, so closing
			// connections does not block other lookups. A second disconnect of the same handle
			// does nothing.
			userInformation = (ServerUserInformation) handles.remove(Integer.valueOf(handle));
		}
		if (userInformation != null)
			userInformation.disconnect();
	}

	void disconnectNamespace(Namespace namespace)
	{
		for (Enumeration e = getUserInformations(); e.hasMoreElements(); )
		{
			ServerUserInformation userInformation = (ServerUserInformation) e.nextElement();
			if (userInformation.getNamespace() == namespace)
				disconnect(userInformation.getHandle());
		}
	}

	void disconnectIdleHandles()
	{
		long now = System.currentTimeMillis();
		Vector idle = new Vector();
		for (Enumeration e = getUserInformations(); e.hasMoreElements(); )
		{
			ServerUserInformation userInformation = (ServerUserInformation) e.nextElement();
			int timeout = userInformation.getNamespace().timeout;
			// Timeout is in minutes, so a Timeout of 5 disconnects a handle idle for more than
			// 300000 ms, caught within ten seconds after that.
			if (userInformation.getAutoDisconnect() && timeout > 0 && now - userInformation.getTimestamp() > timeout * 60000L)
				idle.addElement(userInformation);
		}
		for (int i = 0; i < idle.size(); i++)
			disconnect(((ServerUserInformation) idle.elementAt(i)).getHandle());
	}
}
