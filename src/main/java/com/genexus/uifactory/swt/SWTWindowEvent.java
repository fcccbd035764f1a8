package com.genexus.uifactory.swt;

import com.genexus.uifactory.IWindowEvent;

import org.eclipse.swt.events.ShellEvent;

/**
 * Wraps an SWT shell event as a window event of its frame; cancelling keeps the shell open.
 */
public class SWTWindowEvent implements IWindowEvent
{
	private ShellEvent event;
	private SWTFrame frame;

	public SWTWindowEvent(ShellEvent event, SWTFrame frame)
	{
		this.event = event;
		this.frame = frame;
	}

	public Object getUIPeer()
	{
		return event;
	}

	public void cancelEvent()
	{
		// SWT reads doit after the close listeners return, so cancelling a close event keeps the
		// shell open.
		event.doit = false;
	}

	public Object getSource()
	{
		return frame;
	}
}
