package com.genexus.uifactory.awt;

import com.genexus.uifactory.IActionEvent;

import java.awt.event.ActionEvent;

/**
 * An AWT (or Swing) action event; its source is the component that fired it.
 */
public class AWTActionEvent implements IActionEvent
{
	/**
	 * Only getSource is read from the wrapped AWT event.
	 */
	private ActionEvent event;

	public AWTActionEvent(ActionEvent event)
	{
		this.event = event;
	}

	public Object getSource()
	{
		// For an AWTButton this is the button itself, as isEventSource expects.
		return event.getSource();
	}
}
