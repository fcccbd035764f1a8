/*
 * Key event exposing its character, code, source and peer, with consume and filterAltGr
 * operations.
 */
package com.genexus.uifactory;

public interface IKeyEvent
{
	Object getUIPeer();
	char getKeyChar();
	int getKeyCode();
	void consume();
	void filterAltGr();
	Object getSource();
}
