/*
 * Separate callback for pointer movement, kept apart from IMouseListener's button events.
 */
package com.genexus.uifactory;

public interface IMouseMoveListener
{
	void mouseMoved(IMouseEvent e);
}
