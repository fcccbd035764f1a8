/*
 * Wraps an SWT SelectionEvent together with the object reported as its source, exposing both
 * through IActionEvent.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IActionEvent;

import org.eclipse.swt.events.SelectionEvent;

public class SWTActionEvent implements IActionEvent
{
	Object source;
	SelectionEvent event;

	public SWTActionEvent (Object source, SelectionEvent event)
	{
		this.source = source;
		this.event = event;
	}

	public Object getSource()
	{
		return source;
	}

	public SelectionEvent getEvent()
	{
		return event;
	}
}
