package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control bound to a variable of type String.
 */
public class GUIObjectString extends GUIObject
{
	public GUIObjectString(GXComponent component, GXPanel panel, int x, int y, int width, int height, int back, int fore, IFont font, boolean accept, String varName)
	{
		super(component, panel, x, y, width, height, back, fore, font, accept, varName);
	}

	public String getValue()
	{
		// The same value as getStringValue, typed for a String variable.
		return component.getStringValue();
	}
}
