package com.genexus.uifactory.awt;

import com.genexus.uifactory.IWindowEvent;

import java.awt.event.WindowEvent;

/**
 * An AWT window event; the source is the frame wrapper. A window closes only when its listeners
 * dispose it, so there is nothing to cancel.
 */
public class AWTWindowEvent implements IWindowEvent
{
	private WindowEvent event;
	private Object source;

	/**
	 * The peer is the AWT WindowEvent itself; the source given here is the frame wrapper, not the
	 * AWT window.
	 */
	public AWTWindowEvent(WindowEvent event, Object source)
	{
		this.event = event;
		this.source = source;
	}

	public Object getUIPeer()
	{
		return event;
	}

	public void cancelEvent()
	{
	}

	public Object getSource()
	{
		return source;
	}
}
