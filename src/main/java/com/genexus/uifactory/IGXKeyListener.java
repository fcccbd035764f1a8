/*
 * Key callbacks split into raw presses, special keys with modifiers, and typed characters.
 */
package com.genexus.uifactory;

public interface IGXKeyListener
{
	void awtKeyPressed(IKeyEvent e);
	void keySpecialTyped(IKeyEvent e, int modifiers);
	void keyCharTyped(IKeyEvent e, char c);
}
