package com.genexus.uifactory.awt;

import com.genexus.uifactory.IKeyEvent;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * An AWT key event; getUIPeer gives the KeyEvent itself.
 */
public class AWTKeyEvent implements IKeyEvent
{
	private KeyEvent event;

	public AWTKeyEvent(KeyEvent event)
	{
		this.event = event;
	}

	public Object getUIPeer()
	{
		return event;
	}

	public char getKeyChar()
	{
		return event.getKeyChar();
	}

	public int getKeyCode()
	{
		return event.getKeyCode();
	}

	public void consume()
	{
		event.consume();
	}

	/**
	 * AltGr arrives as Ctrl+Alt: the character it types is kept, the modifiers that would make it
	 * a shortcut are dropped.
	 */
	public void filterAltGr()
	{
		int both = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK;
		// Both Ctrl and Alt must be down and a character must have been typed. Ctrl+Alt+Left types
		// none, so it keeps its modifiers and stays a shortcut.
		if ((event.getModifiersEx() & both) == both && event.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
		{
			// Only the Ctrl and Alt modifier bits are cleared. The character and the other
			// modifiers stay as typed.
			event.setModifiers(event.getModifiers() & ~(InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		}
	}

	public Object getSource()
	{
		return event.getSource();
	}
}
