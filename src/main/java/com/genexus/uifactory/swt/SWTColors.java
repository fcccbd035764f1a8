/*
 * Holds display system colors as shared statics and maps numeric system-color codes to packed RGB
 * ints. The statics are read from SWTUIFactory's display when the class loads, so that display
 * must already exist. GRAY and DARKGRAY both use the dark gray system color, and LIGHTGRAY uses
 * the plain gray one.
 */
package com.genexus.uifactory.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class SWTColors {
	static Color LIGHTGRAY = SWTUIFactory.getDisplay().getSystemColor(SWT.COLOR_GRAY);
	static Color GRAY = SWTUIFactory.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY);
	static Color BLACK = SWTUIFactory.getDisplay().getSystemColor(SWT.COLOR_BLACK);
	static Color WHITE = SWTUIFactory.getDisplay().getSystemColor(SWT.COLOR_WHITE);
	static Color DARKGRAY = SWTUIFactory.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY);

	/**
	 * System colors belong to the Display, so there is nothing to release here.
	 */
	public static void disposeColors() {
	}

	/**
	 * Gets the RGB of a system color
	 */
	public static int getSystemColor(int systemColor) {
		Display dis = SWTUIFactory.getDisplay();
		// Several codes share one SWT color; 6, 8 and 18 all give the widget foreground, for
		// example.
		switch (systemColor) {
			case 1: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			case 2: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_TITLE_BACKGROUND));
			case 3: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND));
			case 5: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_WHITE));
			case 6: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
			case 8: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
			case 9: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_TITLE_FOREGROUND));
			case 15: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			case 18: return SWTUtil.getRGB(dis.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));

			// Codes without a case are passed unchanged to Display.getSystemColor as SWT color
			// constants, with a note on stderr when SWTUtil.DEBUG is set.
			default:							  if (SWTUtil.DEBUG)
													System.err.println("Returning default for SystemColor: " + systemColor);
											return SWTUtil.getRGB(dis.getSystemColor(systemColor));
		}
	}
}
