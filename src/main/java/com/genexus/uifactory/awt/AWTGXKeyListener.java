package com.genexus.uifactory.awt;

import com.genexus.uifactory.IGXKeyListener;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Registers itself on one AWT component and passes its keys to the edit pictures: every press to
 * awtKeyPressed, a press of a key that types no printable character (arrows, Delete, Backspace,
 * Enter...) to keySpecialTyped, and every typed character to keyCharTyped.
 */
public class AWTGXKeyListener implements KeyListener
{
	private Vector listeners = new Vector();

	public AWTGXKeyListener(Component component)
	{
		component.addKeyListener(this);
	}

	public void addListener(IGXKeyListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.addElement(listener);
		}
	}

	public void removeListener(IGXKeyListener listener)
	{
		listeners.removeElement(listener);
	}

	public void keyPressed(KeyEvent e)
	{
		AWTKeyEvent event = new AWTKeyEvent(e);
		char c = e.getKeyChar();
		// Arrows, function keys and the like have no character (CHAR_UNDEFINED); Backspace, Enter,
		// Tab and Delete type control characters ('\b', '\n', '\t', 0x7f). Both count as special.
		boolean special = c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c);
		// A copy is walked so a listener may add or remove listeners while the key is being passed
		// on.
		for (Enumeration en = ((Vector) listeners.clone()).elements(); en.hasMoreElements();)
		{
			IGXKeyListener listener = (IGXKeyListener) en.nextElement();
			// Each listener gets awtKeyPressed before its keySpecialTyped for the same press.
			listener.awtKeyPressed(event);
			if (special)
			{
				listener.keySpecialTyped(event, e.getModifiers());
			}
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
		AWTKeyEvent event = new AWTKeyEvent(e);
		for (Enumeration en = ((Vector) listeners.clone()).elements(); en.hasMoreElements();)
		{
			((IGXKeyListener) en.nextElement()).keyCharTyped(event, e.getKeyChar());
		}
	}
}
