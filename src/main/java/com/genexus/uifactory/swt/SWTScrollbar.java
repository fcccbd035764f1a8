package com.genexus.uifactory.swt;

/**
 * The scroll bars of the SWT controls.
 */
public class SWTScrollbar
{
	/**
	 * Width of a vertical bar (height of a horizontal one), as the MDI workspace's.
	 */
	public static final int BAR_WIDTH = 15;
}
