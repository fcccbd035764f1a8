/*
 * Callback for IActionEvent objects, which AWTButton relays to each registered listener.
 */
package com.genexus.uifactory;

public interface IActionListener
{
	void actionPerformed(IActionEvent e);
}
