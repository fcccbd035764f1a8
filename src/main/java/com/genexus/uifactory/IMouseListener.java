/*
 * Receives mouse clicks, presses and releases, and the pointer entering and leaving.
 */
package com.genexus.uifactory;

public interface IMouseListener
{
	void mouseClicked(IMouseEvent e);
	void mousePressed(IMouseEvent e);
	void mouseReleased(IMouseEvent e);
	void mouseEntered(IMouseEvent e);
	void mouseExited(IMouseEvent e);
}
