/*
 * Receives key presses, releases and typed keys; AWTButton routes these through an AWTKeyListener.
 */
package com.genexus.uifactory;

public interface IKeyListener
{
	void keyPressed(IKeyEvent e);
	void keyReleased(IKeyEvent e);
	void keyTyped(IKeyEvent e);
}
