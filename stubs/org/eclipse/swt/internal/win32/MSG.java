/*
 * Stand-in for org.eclipse.swt.internal.win32.MSG, which exists only in the Windows build of SWT.
 * It holds the message fields that SWTUtilWin reads; it is reached only when
 * NativeFunctions.isWindows() is true.
 */
package org.eclipse.swt.internal.win32;

public class MSG
{
	public int message;
}
