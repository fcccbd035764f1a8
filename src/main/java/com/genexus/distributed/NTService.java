/*
 * Runs the application server as a Windows service through jsrvany. main parses the command line,
 * registers the instance as a service control listener and starts the server. -debug sends stdout
 * and stderr to a file, and -cfg picks the configuration file (server.cfg otherwise). Stop, pause
 * and terminate events shut the server down; start, continue and interrogate only write a log
 * line.
 */
package com.genexus.distributed;

import com.genexus.ApplicationServer;
import com.genexus.IApplicationServerContext;
import com.genexus.platform.NativeFunctions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import net.sourceforge.jsrvany.ContinueServiceControlEvent;
import net.sourceforge.jsrvany.InterrogateServiceControlEvent;
import net.sourceforge.jsrvany.PauseServiceControlEvent;
import net.sourceforge.jsrvany.ServiceControlException;
import net.sourceforge.jsrvany.ServiceControlListener;
import net.sourceforge.jsrvany.ServiceControlManager;
import net.sourceforge.jsrvany.StartServiceControlEvent;
import net.sourceforge.jsrvany.StopServiceControlEvent;
import net.sourceforge.jsrvany.TerminateServiceControlEvent;
import net.sourceforge.jsrvany.util.CommandLineParser;

public class NTService implements ServiceControlListener, IApplicationServerContext
{
	private ApplicationServer appServer;
	/**
	 * Stays stderr unless the -debug file opens; after that, log, System.err and System.out are
	 * all that file.
	 */
	private PrintStream log = System.err;
	private String serverCfgLocation = null;

	public static void main(String[] args)
	{
		CommandLineParser parser = null;
		// Parse errors are ignored, so parser may stay null; the constructor's parser.get calls
		// then throw and are swallowed, leaving the defaults.
		try { parser = new CommandLineParser(args); }
		catch (Exception e) {}

		ServiceControlManager mgr = ServiceControlManager.getInstance();
		NTService instance = new NTService(parser);
		mgr.addServiceControlListener(instance);
		instance.startService();
	}

	private NTService(CommandLineParser parser)
	{
		try
		{
			// Autoflush keeps the service log current, and redirecting both System streams makes
			// showInformation's System.out line land in the same file.
			log = new PrintStream(new FileOutputStream(parser.get("-debug")), true);
			System.setErr(log);
			System.setOut(log);
		}
		catch (Exception e) {}
		
		try
		{
			// If this lookup throws, serverCfgLocation stays null and startService falls back to
			// server.cfg.
			serverCfgLocation = parser.get("-cfg");
		}
		catch (Exception e) {}
		showInformation();
	}

	private void showInformation()
	{
		System.out.println("NTService information:");
		try
		{
			String vmVersion = "JRE";
			if (NativeFunctions.isMicrosoft())
				vmVersion = "Microsoft";

			if (NativeFunctions.is12())
				vmVersion += " 1.2";

			if (NativeFunctions.is13())
				vmVersion += " 1.3";

			addLog("Running VM: " + vmVersion);
			addLog("Execution Directory: " + (new File("")).getAbsolutePath());
			addLog("");
			addLog("ClassPath: " + System.getProperty("java.class.path"));
			addLog("");
		}
		catch (Throwable t) {}
	}

	public void startService()
	{
		addLog("Starting Service...");
		String cfg = serverCfgLocation != null ? serverCfgLocation : "server.cfg";
		addLog("Configuration File: " + cfg);
		appServer = new ApplicationServer(cfg);
		System.out.println("Starting services");
		// Passes this instance as the IApplicationServerContext the server is started with.
		appServer.startServers(this);
	}

	/**
	 * Calls the same static shutDown as stopServer; nothing in this class starts the server again.
	 */
	public void restartServer()
	{
		ApplicationServer.shutDown();
	}

	public void stopServer()
	{
		ApplicationServer.shutDown();
	}

	public void handleServiceControlEvent(StartServiceControlEvent event)
		throws ServiceControlException
	{
		addLog("StartService...");
	}

	public void handleServiceControlEvent(StopServiceControlEvent event)
		throws ServiceControlException
	{
		addLog("StopService...");
		stopServer();
	}

	/**
	 * A pause shuts the server down, and the matching continue event only logs.
	 */
	public void handleServiceControlEvent(PauseServiceControlEvent event)
		throws ServiceControlException
	{
		addLog("PauseService...");
		stopServer();
	}

	public void handleServiceControlEvent(ContinueServiceControlEvent event)
		throws ServiceControlException
	{
		addLog("ContinueService...");
	}

	public void handleServiceControlEvent(TerminateServiceControlEvent event)
		throws ServiceControlException
	{
		addLog("TerminateService...");
		stopServer();
	}

	public void handleServiceControlEvent(InterrogateServiceControlEvent event)
		throws ServiceControlException
	{
		addLog("InterrogateService...");
	}

	public void addLog(String message)
	{
		log.println(message);
	}
}
