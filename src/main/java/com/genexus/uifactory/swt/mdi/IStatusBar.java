package com.genexus.uifactory.swt.mdi;

import org.eclipse.swt.widgets.Control;

/**
 * The status bar at the bottom of the MDI desktop.
 */
public interface IStatusBar
{
	void statusMsg(String message);
	Control getControl();
	int getHeight();
}
