package com.genexus.uifactory.awt;

import com.genexus.uifactory.IMouseEvent;

import java.awt.event.MouseEvent;

/**
 * An AWT mouse event; the source is the component under the mouse.
 */
public class AWTMouseEvent implements IMouseEvent
{
	private MouseEvent event;

	public AWTMouseEvent(MouseEvent event)
	{
		this.event = event;
	}

	public Object getSource()
	{
		return event.getSource();
	}

	public int getClickCount()
	{
		// 2 for a double click.
		return event.getClickCount();
	}
}
