package com.genexus.uifactory.awt;

import com.genexus.uifactory.IFocusEvent;

import java.awt.event.FocusEvent;

/**
 * An AWT focus event; the source is the component that gained or lost the focus.
 */
public class AWTFocusEvent implements IFocusEvent
{
	private FocusEvent event;

	public AWTFocusEvent(FocusEvent event)
	{
		this.event = event;
	}

	public Object getSource()
	{
		// The AWT component, so compare it with the getUIPeer of an AWT control.
		return event.getSource();
	}
}
