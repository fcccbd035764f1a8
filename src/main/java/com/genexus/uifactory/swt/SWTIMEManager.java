/*
 * Gives IMEManager the Windows input-method calls through SWT's win32 OS bindings. Each call runs
 * only when NativeFunctions reports Windows. Elsewhere the methods return 0 or false, or do
 * nothing, so callers see no context and no open status.
 */
package com.genexus.uifactory.swt;

import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.IMEManager;

import org.eclipse.swt.internal.win32.OS;

public class SWTIMEManager extends IMEManager{

	/**
	 * Window handles and input contexts are passed to the native calls as int values.
	 */
	protected int GetContext(int handle) {
		if (NativeFunctions.isWindows())
			return OS.ImmGetContext(handle);
		return 0;
	}

	protected void ReleaseContext(int handle, int context) {
		if (NativeFunctions.isWindows())
			OS.ImmReleaseContext(handle, context);
	}

	protected boolean SetOpenStatus(int handle, boolean open) {
		if (NativeFunctions.isWindows())
			return OS.ImmSetOpenStatus(handle, open);
		return false;
	}

	protected boolean GetOpenStatus(int handle) {
		if (NativeFunctions.isWindows())
			return OS.ImmGetOpenStatus(handle);
		return false;
	}

	protected boolean SetConversionStatus(int handle, int conversion, int sentence) {
		if (NativeFunctions.isWindows())
			return OS.ImmSetConversionStatus(handle, conversion, sentence);
		return false;
	}

	protected int AssociateContext(int handle, int imc) {
		if (NativeFunctions.isWindows())
			return OS.ImmAssociateContext(handle, imc);
		return 0;
	}

}
