/*
 * Tracks one client handle on an ORB. When the server is active and the timeout is positive, it
 * also runs a background thread that calls orb.keepAlive(handle) once per timeout interval until
 * cleanup stops it. The timestamp is set when the thread starts and again by updateTimestamp. Both
 * timestamp accessors lock the instance.
 */
package com.genexus.distributed;

public class ConnectedClient{
	private int handle;
	protected IORBClient orb;
	private long timestamp;
	private KeepClientAlive keepAliveThread;
	/**
	 * KeepClientAlive reads this flag without a lock. cleanup clears it and interrupts the sleep,
	 * so the loop ends promptly.
	 */
	protected boolean continueThread = true;

	public ConnectedClient(IORBClient orb, int handle, int connectionTimeoutMinutes, boolean activeServer){
		this.orb = orb;
		this.handle = handle;
		if (activeServer && connectionTimeoutMinutes > 0){
			updateTimestamp();
			keepAliveThread = new KeepClientAlive(this,connectionTimeoutMinutes);
			keepAliveThread.start();
		}
	}

	synchronized void updateTimestamp(){
		timestamp = System.currentTimeMillis();
	}

	protected synchronized long getTimestamp(){
		return timestamp;
	}

	/**
	 * The interrupt wakes the sleeping thread, and join waits for run to return. When no thread
	 * was started, only the flag changes.
	 */
	synchronized void cleanup(){
		continueThread = false;
		try{
			if (keepAliveThread != null){
				keepAliveThread.interrupt();
				keepAliveThread.join();
			}
		}
		catch (InterruptedException ee){
		}
	}

	static class KeepClientAlive extends Thread{
		long connectionTimeoutMiliseconds;
		private final ConnectedClient connectedClient;
		KeepClientAlive(ConnectedClient connectedClient, int connectionTimeoutMinutes){
			this.connectedClient = connectedClient;
			// E.g. 5 minutes gives 300000 ms between keepAlive calls.
			connectionTimeoutMiliseconds = connectionTimeoutMinutes * 60000;
		}

		public void run(){
			while (connectedClient.continueThread){
				try{
					Thread.sleep(connectionTimeoutMiliseconds);
				}
				catch (InterruptedException e){
				}
				// Checked again after waking, so an interrupt from cleanup does not send one more
				// keepAlive.
				if (connectedClient.continueThread){
					try{
						connectedClient.orb.keepAlive(connectedClient.handle);
					}
					catch (Throwable t){
						t.printStackTrace();
					}
				}
			}
		}
	}
}
