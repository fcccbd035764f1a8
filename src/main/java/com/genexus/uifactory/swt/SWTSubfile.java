package com.genexus.uifactory.swt;

/**
 * A grid under SWT: its scroll bars take room from the component's size.
 */
public interface SWTSubfile
{
	/**
	 * True when the grid shows a vertical bar, whose BAR_WIDTH comes off the component's width.
	 */
	boolean hasVerticalScrollbar();
	boolean hasHorizontalScrollbar();
}
