/*
 * Focusable button that exposes its IComponent and takes a caption, a tooltip, an int enabled flag
 * and action listeners.
 */
package com.genexus.uifactory;

public interface IGXButton extends com.genexus.ui.IFocusableControl
{
	void addActionListener(IActionListener listener);
	IComponent getIComponent();
	boolean isEventSource(Object source);
	void setCaption(String caption);
	void setFiresEvents(boolean fires);
	void setGXEnabled(int enabled);
	void setTooltip(String tooltip);
}
