/*
 * Receives window lifecycle events; AWTFrame passes each AWT window event to every registered
 * listener in the order they were added.
 */
package com.genexus.uifactory;

public interface IWindowListener
{
	void windowOpened(IWindowEvent e);
	void windowClosing(IWindowEvent e);
	void windowClosed(IWindowEvent e);
	void windowIconified(IWindowEvent e);
	void windowDeiconified(IWindowEvent e);
	void windowActivated(IWindowEvent e);
	void windowDeactivated(IWindowEvent e);
}
