/*
 * Reads and writes the bound control's value as an int. With a GXComboBox underneath, no selection
 * reads as 0, and a value not in the list clears the selection.
 */
package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control bound to a variable of type int.
 */
public class GUIObjectInt extends GUIObject
{
	public GUIObjectInt(GXComponent component, GXPanel panel, int x, int y, int width, int height, int back, int fore, IFont font, boolean accept, String varName)
	{
		super(component, panel, x, y, width, height, back, fore, font, accept, varName);
	}

	public int getValue()
	{
		return component.getIntValue();
	}

	public void setValue(int value)
	{
		component.setValue(value);
	}
}
