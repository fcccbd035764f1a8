package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control bound to a variable of type long.
 */
public class GUIObjectLong extends GUIObject
{
	public GUIObjectLong(GXComponent component, GXPanel panel, int x, int y, int width, int height, int back, int fore, IFont font, boolean accept, String varName)
	{
		super(component, panel, x, y, width, height, back, fore, font, accept, varName);
	}

	public long getValue()
	{
		// The same value as getLongValue, typed for a long variable.
		return component.getLongValue();
	}
}
