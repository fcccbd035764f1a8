/*
 * Fans out the key events of one AWT component to any number of IKeyListeners. The constructor
 * hooks the instance onto the component. Each AWT callback wraps the event once in an AWTKeyEvent
 * that all listeners share, so consume() by one listener marks the one underlying KeyEvent.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IKeyListener;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Registers itself on one AWT component and passes its key events to IKeyListeners in the order
 * they were added; a listener added twice is called once.
 */
public class AWTKeyListener implements KeyListener
{
	private Vector listeners = new Vector();

	public AWTKeyListener(Component component)
	{
		component.addKeyListener(this);
	}

	public void addListener(IKeyListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.addElement(listener);
		}
	}

	public void removeListener(IKeyListener listener)
	{
		listeners.removeElement(listener);
	}

	public void keyPressed(KeyEvent e)
	{
		AWTKeyEvent event = new AWTKeyEvent(e);
		// The loop runs over a copy of the list, so a listener that adds or removes listeners
		// while being called changes only the next event's round.
		for (Enumeration en = ((Vector) listeners.clone()).elements(); en.hasMoreElements();)
		{
			((IKeyListener) en.nextElement()).keyPressed(event);
		}
	}

	public void keyReleased(KeyEvent e)
	{
		AWTKeyEvent event = new AWTKeyEvent(e);
		for (Enumeration en = ((Vector) listeners.clone()).elements(); en.hasMoreElements();)
		{
			((IKeyListener) en.nextElement()).keyReleased(event);
		}
	}

	public void keyTyped(KeyEvent e)
	{
		AWTKeyEvent event = new AWTKeyEvent(e);
		for (Enumeration en = ((Vector) listeners.clone()).elements(); en.hasMoreElements();)
		{
			((IKeyListener) en.nextElement()).keyTyped(event);
		}
	}
}
