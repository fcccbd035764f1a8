/*
 * Starts the developer menu. It takes the application's package from the first argument or,
 * failing that, from model.ini in the parent directory. It then loads that package's GXcfg class
 * as the default resource class and initialises the application with it, or with this class if
 * GXcfg is not found. Finally it runs the developer screen, and closing the window exits the
 * applet.
 */
package com.genexus;

import com.genexus.gx.deployment.udevelop;
import com.genexus.gx.deployment.uwizard;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IWindowEvent;
import com.genexus.uifactory.IWindowListener;
import com.genexus.util.GxUtilsLoader;
import com.genexus.util.IniFile;

import java.applet.Applet;

public class developermenu extends Applet implements IActionListener , IWindowListener
{
	public static void main(String[] args)
	{
		GxUtilsLoader.runDeveloperMenu(args);
	}

	public void init()
	{
	}

	public void start(String[] args)
	{
		ApplicationContext.getInstance().setDeveloperMenu(true);
		String spackage;
		if (args.length > 0)
		{
			spackage=args[0];
			// Adds a trailing dot so that, for example, com.app becomes com.app. and the class
			// looked up is com.app.GXcfg.
			if (!spackage.endsWith("."))
				spackage= spackage + ".";
			try{
				Preferences.defaultResourceClass=Class.forName(spackage + "GXcfg");
				Application.init(Preferences.defaultResourceClass);
			}
			catch (ClassNotFoundException e)
			{
				// As in the model.ini branch, the application is initialised with this class instead.
				System.err.println("Class Not Found " + spackage + "GXcfg");
				Application.init(developermenu.class);
			}				
		}
	    else
		{
			// Package of the model, read from the model.ini in the parent directory
			String pack=new IniFile(".."+System.getProperty("file.separator")+"model.ini").getProperty("Preferences " + GXutil.padl(GXutil.str(Preferences.getGXModelNum(),3,0).trim(),3,"0"),"PACKAGE","");
			// The section name pads the model number to three digits, so model 5 reads
			// "Preferences 005", and a missing PACKAGE key gives an empty string.
			spackage=pack;
			// An empty package gets no dot, so the lookup is for GXcfg in the default package.
			if (pack.length()>0 && !pack.endsWith("."))
			spackage=pack+ ".";					
			try{
				Preferences.defaultResourceClass=Class.forName(spackage + "GXcfg");
				Application.init(Preferences.defaultResourceClass);
			}
			catch (ClassNotFoundException e)
			{
			   	Application.init(developermenu.class);
			}
		}		
		udevelop developer = new udevelop(ClientContext.getHandle());
		developer.execute();

	}

	public void actionPerformed(IActionEvent event)
	{
		uwizard wizard = new uwizard(ClientContext.getHandle());
	}

	public void windowOpened(IWindowEvent event) 
	{
	}

	public void windowClosing(IWindowEvent event)
	{
		Application.exitApplet();
	}

	public void windowClosed(IWindowEvent event)
	{
	}

	public void windowIconified(IWindowEvent event)
	{
	}

	public void windowDeiconified(IWindowEvent event)
	{
	}

	public void windowActivated(IWindowEvent event)
	{
	}

	public void windowDeactivated(IWindowEvent event)
	{
	}

}
