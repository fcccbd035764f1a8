/*
 * Fans out the mouse events of one AWT component to any number of IMouseListeners. Registration
 * happens in the constructor. Each of the five AWT callbacks wraps its event in one AWTMouseEvent
 * and hands that same object to every listener in turn.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IMouseListener;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Registers itself on one AWT component and passes its mouse events to IMouseListeners in the
 * order they were added.
 */
public class AWTMouseListener implements MouseListener
{
	private Vector listeners = new Vector();

	public AWTMouseListener(Component component)
	{
		component.addMouseListener(this);
	}

	public void addListener(IMouseListener listener)
	{
		// Listeners are matched with equals, so adding one already present is ignored and it is
		// called once per event.
		if (!listeners.contains(listener))
		{
			listeners.addElement(listener);
		}
	}

	public void removeListener(IMouseListener listener)
	{
		// Removing a listener that is not registered does nothing.
		listeners.removeElement(listener);
	}

	private Enumeration listeners()
	{
		// A snapshot of the listeners at the moment an event arrives: changes a listener makes
		// during dispatch take effect from the next event.
		return ((Vector) listeners.clone()).elements();
	}

	public void mouseClicked(MouseEvent e)
	{
		AWTMouseEvent event = new AWTMouseEvent(e);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IMouseListener) en.nextElement()).mouseClicked(event);
		}
	}

	public void mousePressed(MouseEvent e)
	{
		AWTMouseEvent event = new AWTMouseEvent(e);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IMouseListener) en.nextElement()).mousePressed(event);
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		AWTMouseEvent event = new AWTMouseEvent(e);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IMouseListener) en.nextElement()).mouseReleased(event);
		}
	}

	public void mouseEntered(MouseEvent e)
	{
		AWTMouseEvent event = new AWTMouseEvent(e);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IMouseListener) en.nextElement()).mouseEntered(event);
		}
	}

	public void mouseExited(MouseEvent e)
	{
		AWTMouseEvent event = new AWTMouseEvent(e);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IMouseListener) en.nextElement()).mouseExited(event);
		}
	}
}
