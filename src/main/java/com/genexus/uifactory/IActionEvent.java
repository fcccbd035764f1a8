/*
 * Toolkit-neutral action event; AWTActionEvent returns the AWT event's source component.
 */
package com.genexus.uifactory;

public interface IActionEvent
{
	Object getSource();
}
