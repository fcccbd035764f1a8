/*
 * Windows-specific helpers that read native control handles and force window states through SWT's
 * internal OS bindings. A static initializer finds Control's "handle" field by reflection once,
 * and getNativeHandle reads it. nativeSetFrameVisibleFirstTime uses a one-time sequence for the
 * first MDI frame shown, tracked by a static flag, and a shorter activation path after that.
 */
package com.genexus.uifactory.swt.win;

import com.genexus.uifactory.swt.SWTFrame;
import com.genexus.uifactory.swt.SWTUIFactory;
import com.genexus.uifactory.swt.SWTUtil;

import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.win32.MSG;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SWTUtilWin extends SWTUtil
{
    static Field fldHandle= null;
    
    /**
     * Static, so the first-time sequence runs once per class load, shared across all MDI frames.
     */
    private static boolean mdiJustOpened= true;
    static {
        try
        {
            // Only the fields declared on Control itself are searched; if no match is found,
            // fldHandle stays null.
            Field[] fields= Control.class.getDeclaredFields();
            for (int i= 0; i < fields.length; i++)
            {
                if (fields[i].getName().equals("handle"))
                {
                    fields[i].setAccessible(true);
                    fldHandle= fields[i];
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
    public int getNativeHandle(Control ctrl)
    {
        try
        {
            // Reads the handle as an int; an access failure is printed and yields 0.
            return fldHandle.getInt(ctrl);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        return 0;
    }
    
    public void nativeSetDesktopWindowActive() {
    	OS.SetForegroundWindow(OS.GetDesktopWindow());
    }

	public void nativeSetFrameVisibleFirstTime(SWTFrame frame) {
		Control controlPeer= (Control) frame.getUIPeer();
		if (frame.isMdi()) {
			final Shell mdiShell= SWTUIFactory.getMDIInstance().getUIPeer();
			if (mdiJustOpened) {
				//Minimizes a temporary shell and the MDI shell, hides the temporary shell,
				//then restores the MDI shell and the child and brings the child to the foreground.
				final Shell shell= new Shell(SWTUIFactory.getDisplay(), SWT.TOOL);
				OS.ShowWindow(SWTUtil.getHandle(shell), 6);
				OS.ShowWindow(SWTUtil.getHandle(mdiShell), 6);
				OS.ShowWindow(SWTUtil.getHandle(shell), 0);
				OS.ShowWindow(SWTUtil.getHandle(mdiShell), OS.SW_RESTORE);
				OS.ShowWindow(SWTUtil.getHandle(controlPeer), OS.SW_RESTORE);
				OS.SetForegroundWindow(SWTUtil.getHandle(controlPeer));
				mdiJustOpened= false;
				shell.dispose();
			}
			else {
				// For later MDI frames the desktop is activated first, then the MDI shell, and the
				// child is brought forward before it is restored.
				SWTUtil.setDesktopWindowActive();
				mdiShell.setActive();
				OS.SetForegroundWindow(SWTUtil.getHandle(controlPeer));
				OS.ShowWindow(SWTUtil.getHandle(controlPeer), OS.SW_RESTORE);
			}
		}
		else {
			OS.ShowWindow(SWTUtil.getHandle(controlPeer), OS.SW_RESTORE);
		}
	}
	
	public void nativeProcessPaintMessages() {
		//Takes up to 19 pending paint messages off the queue and dispatches them; other messages stay queued.
		MSG msg= new MSG();
	    for (int i= 1; i < 20; i++) {
			// PM_REMOVE takes the message off the queue, and the WM_PAINT-only filter makes the
			// method return as soon as no paint message is pending.
			if (!OS.PeekMessage(msg, 0, OS.WM_PAINT, OS.WM_PAINT, OS.PM_REMOVE)) return;
			OS.TranslateMessage(msg);
			switch (msg.message) {
				case OS.WM_PAINT:
		 			OS.DispatchMessage(msg);					 			
					break;
			}
	    }
	}

}
