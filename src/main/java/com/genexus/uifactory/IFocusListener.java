/*
 * Receives focus gains and losses; AWTFocusListener relays AWT focus events here in the order
 * listeners were added.
 */
package com.genexus.uifactory;

public interface IFocusListener
{
	void focusGained(IFocusEvent e);
	void focusLost(IFocusEvent e);
}
