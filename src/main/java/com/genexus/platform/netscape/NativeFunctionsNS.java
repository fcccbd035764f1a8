/*
 * Enables Netscape PrivilegeManager privileges before running caller code or exiting the JVM. Each
 * executeWithPermissions overload maps a numeric code to one privilege: 1 to UniversalFileRead, 2
 * to UniversalFileAccess and 3 to UniversalLinkAccess. Code 6 first runs without extra privilege
 * and enables UniversalConnect only for a retry.
 */
package com.genexus.platform.netscape;

import com.genexus.ApplicationContext;
import com.genexus.RunnableThrows;
import com.genexus.platform.NativeFunctions11;

import netscape.security.PrivilegeManager;

public class NativeFunctionsNS extends NativeFunctions11
{
	public void exitApplet()
	{
		if (ApplicationContext.getInstance().getReorganization())
		{	// Only exit when running a reorganization
			PrivilegeManager.enablePrivilege("UniversalExitAccess");
			System.exit(0);
		}
	}
	/**
	 * Unlike exitApplet, this exits without checking for a reorganization.
	 */
	public void exitAppletOnError()
	{
		PrivilegeManager.enablePrivilege("UniversalExitAccess");
		System.exit(0);
	}


	public void executeWithPermissions(Runnable runnable, int permission)
	{
		if( permission == 1)
		{
		 	PrivilegeManager.enablePrivilege("UniversalFileRead");
			runnable.run();
		}
		else if( permission == 6)
		{
			// A SecurityException causes one retry, so the runnable may run twice and repeat any
			// work it did before failing. A second failure propagates.
			try{
				runnable.run();
			}
			catch (java.lang.SecurityException e)
			{
				System.err.println("SecurityException : " + e.getMessage());	
				PrivilegeManager.enablePrivilege("UniversalConnect");
				runnable.run();
			}
		}
		else if( permission == 2)
		{
			PrivilegeManager.enablePrivilege("UniversalFileAccess");
			runnable.run();
		}
		else if( permission == 3)
		{
			PrivilegeManager.enablePrivilege("UniversalLinkAccess");
			runnable.run();
		}
	}
	public Object executeWithPermissions(RunnableThrows code, int permission) throws Exception
	{
		// Stays null for any code other than 1, 2, 3 or 6, because then no branch runs the code.
		Object retValue = null;
		if( permission == 1)
		{
		 	PrivilegeManager.enablePrivilege("UniversalFileRead");
			retValue = code.run();
		}
		else if( permission == 6)
		{
			// This catches any Exception, not only security failures, so unrelated errors also
			// cause a second run.
			try{
				retValue = code.run();
			}
			catch (Exception e)
			{
				// Retry with the UniversalConnect privilege enabled
				PrivilegeManager.enablePrivilege("UniversalConnect");
				retValue = code.run();
			}
		}
		else if( permission == 2)
		{	
			PrivilegeManager.enablePrivilege("UniversalFileAccess");
			retValue =  code.run();
		}
		else if( permission == 3)
		{
			PrivilegeManager.enablePrivilege("UniversalLinkAccess");
			retValue =  code.run();
		}
		return retValue;
	}


}
