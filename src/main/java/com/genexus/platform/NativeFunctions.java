/*
 * Holds the single platform implementation, created lazily and cached, and answers vendor, version
 * and OS questions from system properties. A missing property reads as empty.
 */
package com.genexus.platform;

import com.genexus.RunnableThrows;

/**
 * What depends on the virtual machine and the platform: getInstance chooses the implementation
 * (netscape.NativeFunctionsNS in a Netscape VM, jre12.NativeFunctions12 on Windows,
 * jre12.UnixNativeFunctions12 elsewhere).
 */
public abstract class NativeFunctions
{
	private static NativeFunctions instance;

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized NativeFunctions getInstance()
	{
		if (instance == null)
		{
			String className;
			if (isNetscape())
				className = "com.genexus.platform.netscape.NativeFunctionsNS";
			else if (isWindows())
				className = "com.genexus.platform.jre12.NativeFunctions12";
			else
				className = "com.genexus.platform.jre12.UnixNativeFunctions12";
			try
			{
				// Loaded by name through reflection. Any Exception, such as a missing class or a
				// failed cast, falls back to NativeFunctions11 for good.
				instance = (NativeFunctions) Class.forName(className).getConstructor().newInstance();
			}
			catch (Exception e)
			{
				instance = new NativeFunctions11();
			}
		}
		return instance;
	}

	public static boolean isNetscape()
	{
		return System.getProperty("java.vendor", "").startsWith("Netscape");
	}

	public static boolean isMicrosoft()
	{
		return System.getProperty("java.vendor", "").startsWith("Microsoft");
	}

	public static boolean is12()
	{
		// Anything that does not start with "1.1" counts as 1.2 or later, including an empty
		// version.
		return !System.getProperty("java.version", "").startsWith("1.1");
	}

	public static boolean is13()
	{
		return is12() && !System.getProperty("java.version", "").startsWith("1.2");
	}

	public static boolean isWindows()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	public abstract void executeWithPermissions(Runnable code, int permission);

	public abstract Object executeWithPermissions(RunnableThrows code, int permission) throws Exception;

	public abstract void exitApplet();

	public abstract void exitAppletOnError();

	public abstract void doEvents();
}
