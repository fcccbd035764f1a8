/*
 * Toolkit font whose style getters return 1 or 0, as AWTFont does.
 */
package com.genexus.uifactory;

public interface IFont
{
	Object getUIPeer();
	String getName();
	int getGXSize();
	byte getGXBold();
	byte getGXItalic();
	byte getGXUnderline();
	byte getGXStrikethru();
	void disposePeer();
}
