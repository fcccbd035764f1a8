/*
 * Menu entry that fires action listeners and is enabled through an int flag.
 */
package com.genexus.uifactory;

public interface IMenuItem
{
	Object getUIPeer();
	void addActionListener(IActionListener listener);
	void setGXEnabled(int enabled);
}
