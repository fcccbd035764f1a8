/*
 * Runs caller code inside AccessController.doPrivileged, so the code gets this class's own
 * permissions rather than its callers'. Both overloads accept the permission code but never read
 * it.
 */
package com.genexus.platform.jre12;

import com.genexus.PrivateUtilities;
import com.genexus.RunnableThrows;
import com.genexus.platform.NativeFunctions11;

import java.security.AccessControlException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;

public class NativeFunctions12 extends NativeFunctions11
{

	public void executeWithPermissions(final Runnable code, int permission)
	{
		AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{
				try
				{
					code.run();
				}
				catch(AccessControlException e)
				{
					// An AccessControlException is only reported and not rethrown, so the caller
					// sees normal completion.
					System.out.println("AcccesControlException " + e);
					PrivateUtilities.dumpStack();
				}
				return null;
			}
		});
	}

	public Object executeWithPermissions(final RunnableThrows code,int permission) throws Exception
	{
		// A checked exception from code reaches the caller wrapped in PrivilegedActionException,
		// while unchecked exceptions pass through unwrapped.
		return(AccessController.doPrivileged(new PrivilegedExceptionAction()
		{
			public Object run() throws Exception
			{
				 return(code.run());
			}
		}));
	}
	
}
