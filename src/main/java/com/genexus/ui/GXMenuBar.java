package com.genexus.ui;

import com.genexus.uifactory.IMenuBar;

/**
 * The menu bar of a window: the toolkit's bar, set on the frame when the window starts.
 */
public class GXMenuBar
{
	private IMenuBar menuBar;

	/**
	 * The bar belongs to the toolkit; this class only hands it on.
	 */
	public GXMenuBar(IMenuBar menuBar)
	{
		this.menuBar = menuBar;
	}

	public IMenuBar getIMenuBar()
	{
		return menuBar;
	}

	/**
	 * Height the bar takes from the frame's client area.
	 */
	public int getClientHeight()
	{
		return menuBar.getClientHeight();
	}
}
