/*
 * Reads and writes the bound control's value as a short. Over a GXComboBox the narrowing keeps
 * only the low 16 bits, so a value of 70000 reads as 4464.
 */
package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * A control bound to a variable of type short.
 */
public class GUIObjectShort extends GUIObject
{
	public GUIObjectShort(GXComponent component, GXPanel panel, int x, int y, int width, int height, int back, int fore, IFont font, boolean accept, String varName)
	{
		super(component, panel, x, y, width, height, back, fore, font, accept, varName);
	}

	public short getValue()
	{
		return component.getShortValue();
	}

	public void setValue(short value)
	{
		component.setValue(value);
	}
}
