/*
 * Stand-in for org.eclipse.swt.internal.win32.OS, the Win32 calls of the Windows build of SWT
 * (input method context, window activation and the paint message queue). SWTIMEManager and
 * SWTUtilWin reach it only when NativeFunctions.isWindows() is true. Off Windows there is no
 * native window manager to call: the IME calls report no context and no open state, the window
 * calls change nothing, and the message queue is always empty.
 */
package org.eclipse.swt.internal.win32;

public class OS
{
	public static final int SW_RESTORE = 9;
	public static final int PM_REMOVE = 1;
	public static final int WM_PAINT = 0xF;

	public static int ImmGetContext(int hwnd)
	{
		return 0;
	}

	public static boolean ImmReleaseContext(int hwnd, int himc)
	{
		return himc != 0;
	}

	public static boolean ImmSetOpenStatus(int himc, boolean open)
	{
		return false;
	}

	public static boolean ImmGetOpenStatus(int himc)
	{
		return false;
	}

	public static boolean ImmSetConversionStatus(int himc, int conversion, int sentence)
	{
		return false;
	}

	public static int ImmAssociateContext(int hwnd, int himc)
	{
		return 0;
	}

	public static boolean SetForegroundWindow(int hwnd)
	{
		return false;
	}

	public static int GetDesktopWindow()
	{
		return 0;
	}

	public static boolean ShowWindow(int hwnd, int cmdShow)
	{
		return false;
	}

	public static boolean PeekMessage(MSG msg, int hwnd, int filterMin, int filterMax, int remove)
	{
		return false;
	}

	public static boolean TranslateMessage(MSG msg)
	{
		return false;
	}

	public static int DispatchMessage(MSG msg)
	{
		return 0;
	}
}
