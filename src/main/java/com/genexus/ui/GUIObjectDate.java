/*
 * Reads a date control's value as a Date. Writes go through GUIObject's setValue(Date).
 */
package com.genexus.ui;

import com.genexus.uifactory.IFont;

import java.util.Date;

/**
 * A control bound to a date variable.
 */
public class GUIObjectDate extends GUIObject
{
	public GUIObjectDate(GXComponent component, GXPanel panel, int x, int y, int width, int height, int back, int fore, IFont font, boolean accept, String varName)
	{
		super(component, panel, x, y, width, height, back, fore, font, accept, varName);
	}

	public Date getValue()
	{
		return component.getDateValue();
	}
}
