/*
 * A single instance, created when the class loads, holds the process-wide flags and the error
 * manager. The accessors are unsynchronized, and reorganization has no setter here, so
 * getReorganization stays false.
 */
package com.genexus;

/**
 * What kind of program is running (application server, developer menu, utility) and where its
 * errors go.
 */
public class ApplicationContext
{
	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static ApplicationContext instance = new ApplicationContext();

	private boolean developerMenu;
	private boolean gxUtility;
	private boolean applicationServer;
	private boolean msgsToUI;
	private boolean reorganization;
	/**
	 * One ErrorManager shared by every caller of getErrorManager.
	 */
	private ErrorManager errorManager = new ErrorManager();

	public static ApplicationContext getInstance()
	{
		return instance;
	}

	public void setDeveloperMenu(boolean developerMenu)
	{
		this.developerMenu = developerMenu;
	}

	public boolean isDeveloperMenu()
	{
		return developerMenu;
	}

	public void setGXUtility(boolean gxUtility)
	{
		this.gxUtility = gxUtility;
	}

	public void setApplicationServer(boolean applicationServer)
	{
		this.applicationServer = applicationServer;
	}

	public boolean isApplicationServer()
	{
		return applicationServer;
	}

	public ErrorManager getErrorManager()
	{
		return errorManager;
	}

	public boolean isMsgsToUI()
	{
		return msgsToUI;
	}

	public boolean getReorganization()
	{
		return reorganization;
	}

	/**
	 * When true, ErrorManager.runtimeError shows the error dialog before it prints and throws.
	 */
	public void setMsgsToUI(boolean msgsToUI)
	{
		this.msgsToUI = msgsToUI;
	}
}
