/*
 * Stand-in for the Windows service manager host (jsrvany). Here the service runs as a plain
 * process: when the process is asked to end (Ctrl-C, kill, normal exit), a shutdown hook delivers
 * the stop event to every listener, as the service manager does when the service is stopped.
 */
package net.sourceforge.jsrvany;

import java.util.Vector;

public class ServiceControlManager
{
	private static ServiceControlManager instance;

	private Vector listeners = new Vector();

	private ServiceControlManager()
	{
		Runtime.getRuntime().addShutdownHook(new Thread("ServiceControlManager stop")
		{
			public void run()
			{
				stopService();
			}
		});
	}

	public static synchronized ServiceControlManager getInstance()
	{
		if (instance == null)
			instance = new ServiceControlManager();
		return instance;
	}

	public void addServiceControlListener(ServiceControlListener listener)
	{
		listeners.addElement(listener);
	}

	private void stopService()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			try
			{
				((ServiceControlListener) listeners.elementAt(i)).handleServiceControlEvent(new StopServiceControlEvent());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
