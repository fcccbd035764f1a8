/*
 * Button whose event firing can be toggled; AWTButton stores the flag, true by default.
 */
package com.genexus.uifactory;

public interface IButton extends IComponent
{
	void setFiresEvents(boolean fires);
	boolean firesEvents();
}
