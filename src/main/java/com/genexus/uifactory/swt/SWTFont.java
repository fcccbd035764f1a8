/*
 * Wraps an SWT font obtained from SWTUtil and keeps its first FontData entry for reading the name,
 * size and style. Bold and italic are read back from that FontData, while underline and
 * strikethrough come from the flags kept here. disposePeer returns the font to SWTUtil.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IFont;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * A font taken from SWTUtil's shared table: each SWTFont holds one reference, which disposePeer
 * gives back. Style as java.awt.Font: 1 bold, 2 italic.
 */
public class SWTFont implements IFont
{
	private Font font;
	FontData fontData;
	private boolean underline;
	private boolean strikethru;

	public SWTFont(String name, int style, int size)
	{
		this(name, style, size, false, false);
	}

	public SWTFont(String name, int style, int size, boolean underline, boolean strikethru)
	{
		this.underline = underline;
		this.strikethru = strikethru;
		// SWTUtil.getFont takes strikethrough before underline.
		font = SWTUtil.getFont(name, style, size, strikethru, underline);
		fontData = font.getFontData()[0];
	}

	public SWTFont(IFont font)
	{
		// Maps the IFont flags to style bits; bold and italic together give 1 | 2 = 3.
		this(font.getName(), (font.getGXBold() != 0 ? 1 : 0) | (font.getGXItalic() != 0 ? 2 : 0), font.getGXSize(), font.getGXUnderline() != 0, font.getGXStrikethru() != 0);
	}

	public Object getUIPeer()
	{
		return font;
	}

	public String getName()
	{
		return fontData.getName();
	}

	public int getGXSize()
	{
		// FontData height is in points.
		return fontData.getHeight();
	}

	public byte getGXBold()
	{
		return (byte) ((fontData.getStyle() & SWT.BOLD) != 0 ? 1 : 0);
	}

	public byte getGXItalic()
	{
		return (byte) ((fontData.getStyle() & SWT.ITALIC) != 0 ? 1 : 0);
	}

	public byte getGXUnderline()
	{
		return (byte) (underline ? 1 : 0);
	}

	public byte getGXStrikethru()
	{
		return (byte) (strikethru ? 1 : 0);
	}

	public void disposePeer()
	{
		SWTUtil.disposeFont(font);
	}
}
