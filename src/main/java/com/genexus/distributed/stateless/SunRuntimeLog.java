/*
 * Shows program output in a Swing window with one tab per stream, each tab added when its first
 * line arrives. LoggerPrintStream feeds the shared static instance, while initLogger opens a
 * separate window and blocks until the user closes it with both areas empty. The closing flags are
 * set by closeStdOut, closeStdErr or the window listener, and exit reports them.
 * getSecurityManager returns a manager that logs network, listen and class-loader checks to the
 * shared window and refuses System.exit.
 */
package com.genexus.distributed.stateless;

import java.awt.BorderLayout;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class SunRuntimeLog extends JFrame
{
	/**
	 * Built when the class loads; every LoggerPrintStream and the security manager write here.
	 */
	public static SunRuntimeLog log = new SunRuntimeLog("ServletAppServer!");

	public static PrintStream getLoggerStream(OutputStream target, boolean isStdOut)
	{
		return new LoggerPrintStream(target, isStdOut);
	}

	public static boolean initLogger(String title)
	{
		// A new window, not the shared log, so nothing written through LoggerPrintStream appears
		// in it.
		SunRuntimeLog log = new SunRuntimeLog(title);
		log.setVisible(true);
		// Blocks the calling thread, polling once a second, until both streams count as closed (the
		// user closes the empty window).
		while(!log.exit())
		{
			try{Thread.sleep(1000);}catch(InterruptedException e){}
		}
		// True only when both areas hold no text at all; whitespace counts as text here, unlike
		// the trimmed checks elsewhere.
		return log.noErrors();
	}

	private static final String CRLF = "\r\n";

	private boolean closedStderr = false;
	private boolean closedStdout = false;

	JTabbedPane tab = new JTabbedPane();
	JScrollPane tabStdOut = new JScrollPane();	
	TextArea stdOut = new TextArea();

	JScrollPane tabStdErr = new JScrollPane();
	TextArea stdErr = new TextArea();	

	/**
	 * Setup errors are printed, not rethrown, so the window may be only partly built.
	 */
	private SunRuntimeLog(String title)
	{ 
		try
		{
			jbInit();
			init(title);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void init(String title)
	{
		this.setTitle("_~ Runtime Log  -  " + title + " ~_" );
		this.setSize(480,320);
		stdOut.setEditable(false);
		stdErr.setEditable(false);
	}

	private void jbInit() throws Exception
	{
		addWindowListener(
			new WindowAdapter() 
			{
				public void windowClosing(WindowEvent e) 
				{
					this_windowClosing(e);
				}
			}
		);
		this.getContentPane().add(tab, BorderLayout.CENTER);
		// The scroll panes are not put into the tab pane here; addStdOut and addStdErr add them on
		// demand.
		tabStdOut.getViewport().add(stdOut, null);
		tabStdErr.getViewport().add(stdErr, null);
	}

	public void addStdOut(String str)
	{
        // Any logged line brings the window back up, even after a close has hidden it.
        if (!isVisible())
        {
            setVisible(true);
        }
		// indexOfComponent gives -1 while the tab is absent, so each tab is added only once.
		if (tab.indexOfComponent(tabStdOut) == -1)
		{
			tab.add( tabStdOut, "Standard Output");
		}
		stdOut.append(str + CRLF);
	}

	public void addStdErr(String str)
	{
        if(!isVisible())
        {
            setVisible(true);
        }
		if (tab.indexOfComponent(tabStdErr) == -1)
		{
			tab.add( tabStdErr, "Standard Error");
		}
		stdErr.append(str + CRLF);
	}

	public void closeStdOut()
	{
		// The stream counts as closed only if its area is blank after trimming; the window is
		// disposed once both flags are set.
		closedStdout = stdOut.getText().trim().equals("");
		if (closedStdout && closedStderr)
		{
			this.dispose();
		}
	}

	public void closeStdErr()
	{
		closedStderr = stdErr.getText().trim().equals("");
		if (closedStdout && closedStderr)
		{
			this.dispose();
		}
	}

	public boolean exit()
	{
		return closedStdout && closedStderr;
	}

	public boolean noErrors()
	{
		return (stdErr.getText().equals("") && stdOut.getText().equals(""));
	}

	void this_windowClosing(WindowEvent e)
	{
		// A close with text present just clears both areas; a close on blank areas sets both flags
		// and hides the window, which ends the initLogger wait loop.
		if (stdOut.getText().trim().equals("") && stdErr.getText().trim().equals(""))
		{
			closedStdout = true;
			closedStderr = true;
			this.setVisible(false);
		}
		else
		{
			stdOut.setText("");
			stdErr.setText("");
		}
	}

	/**
	 * Each call builds a new manager, and its initializer logs the install line. Checks not
	 * overridden here keep the SecurityManager defaults.
	 */
	public static SecurityManager getSecurityManager()
	{
		return new SecurityManager()
		{
			{
				log.addStdOut("[SecurityManager]SecurityManager Installed");
			}

			public  void checkAccept(java.lang.String host, int port){}
			
			public  void checkAccess(java.lang.Thread t){}
			
			public void checkAccess(java.lang.ThreadGroup t){}
			
			public  void checkConnect(java.lang.String host, int port, java.lang.Object context)
			{
				log.addStdOut("[SecurityManager]CheckConnect: " + host + " - " + port);
			}

			public  void checkConnect(java.lang.String host, int port)
			{
				log.addStdOut("[SecurityManager]CheckConnect: " + host + " - " + port);
			}
			
			public  void checkCreateClassLoader()
			{
				log.addStdOut("[SecurityManager]CheckCreateClassLoader");
			}
			
			public  void checkDelete(String file){}
			
			public  void checkExec(String cmd){}
			
			public  void checkExit(int status)
			{
				log.addStdOut("[SecurityManager]CheckExit code: " + status);
				// Throwing makes each System.exit attempt fail with a SecurityException after it
				// is logged.
				throw new java.lang.SecurityException("Cannot Exit with code " + status);
			}

			public  void checkLink(java.lang.String lib){}

			public  void checkListen(int port)
			{
				log.addStdOut("[SecurityManager]CheckListen: port " + port);
			}
			
			public  void checkMulticast(java.net.InetAddress maddr){}
			
			public  void checkMulticast(java.net.InetAddress maddr, byte ttl){}
			
			public  void checkPackageAccess(java.lang.String pkg){}
			
			public  void checkPackageDefinition(String pkg){}
			
			public  void checkPrintJobAccess(){}
			
			public  void checkPropertiesAccess(){}
			
			public  void checkPropertyAccess(java.lang.String key){}
			
			public  void checkPropertyAccess(java.lang.String key, java.lang.String def){}
			
			public  void checkRead(java.io.FileDescriptor fd){}
			
			public  void checkRead(java.lang.String file){}
			
			public  void checkRead(java.lang.String file, java.lang.Object context){}
			
			public  void checkSecurityAccess(java.lang.String target){}
			
			public  void checkSetFactory(){}
			
			public  void checkSystemClipboardAccess(){}
			
			public  boolean checkTopLevelWindow(java.lang.Object window){return true;}
			
			public  void checkWrite(java.io.FileDescriptor fd){}
			
			public  void checkWrite(java.lang.String file){}

			public void checkAwtEventQueueAccess(){}

			public void checkMemberAccess(Class c, int i){}
		};
	}
}
