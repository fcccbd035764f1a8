package com.genexus.uifactory.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class SWTColors {
	/**
	 * System colors are fetched at class load, which needs the display.
	 */
	static Color LIGHTGRAY = SWTUIFactory.getDisplay().getSystemColor(15);
	static Color GRAY = SWTUIFactory.getDisplay().getSystemColor(16);
	static Color BLACK = SWTUIFactory.getDisplay().getSystemColor(2);
	static Color WHITE = SWTUIFactory.getDisplay().getSystemColor(1);
	/**
	 * DARKGRAY takes the same system color as GRAY.
	 */
	static Color DARKGRAY = SWTUIFactory.getDisplay().getSystemColor(16);

	/**
	 * Left empty because system colors belong to the display and must not be disposed.
	 */
	public static void disposeColors() {
	}

	/**
	 * Gets the RGB of a system color
	 */
	public static int getSystemColor(int systemColor) {
		Display dis = SWTUIFactory.getDisplay();
		// Listed codes map to other SWT system colors; any other code is passed through unchanged,
		// e.g. 4 asks for system color 4.
		switch (systemColor) {
			case 1: return SWTUtil.getRGB(dis.getSystemColor(22));
			case 2: return SWTUtil.getRGB(dis.getSystemColor(31));
			case 3: return SWTUtil.getRGB(dis.getSystemColor(33));
			case 5: return SWTUtil.getRGB(dis.getSystemColor(1));
			case 6: return SWTUtil.getRGB(dis.getSystemColor(21));
			case 8: return SWTUtil.getRGB(dis.getSystemColor(21));
			case 9: return SWTUtil.getRGB(dis.getSystemColor(30));
			case 15: return SWTUtil.getRGB(dis.getSystemColor(22));
			case 18: return SWTUtil.getRGB(dis.getSystemColor(21));

			default:							  if (SWTUtil.DEBUG)
													System.err.println("Returning default for SystemColor: " + systemColor);
											return SWTUtil.getRGB(dis.getSystemColor(systemColor));
		}
	}
}
