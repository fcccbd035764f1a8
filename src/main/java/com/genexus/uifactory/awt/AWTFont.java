package com.genexus.uifactory.awt;

import com.genexus.uifactory.IFont;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * A java.awt.Font behind IFont. The name stays the one asked for even where the platform falls
 * back on another family; underline and strikethrough are font attributes.
 */
public class AWTFont implements IFont
{
	private Font font;

	public AWTFont(Font font)
	{
		// Wraps the given font as it is, with whatever attributes it already has.
		this.font = font;
	}

	/**
	 * Style as java.awt.Font: 1 bold, 2 italic; the size is in the toolkit's points.
	 */
	public AWTFont(String name, int style, int size)
	{
		this(name, style, size, false, false);
	}

	public AWTFont(String name, int style, int size, boolean underline, boolean strikethru)
	{
		Font font = new Font(name, style, size);
		// Attributes are derived only when asked for, so plain fonts stay the Font built from
		// name, style and size.
		if (underline || strikethru)
		{
			Map attributes = new HashMap();
			if (underline)
			{
				attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
			}
			if (strikethru)
			{
				attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
			}
			// Keeps name, style and size: Arial, bold, 12 with underline stays Arial bold 12 and
			// adds the underline.
			font = font.deriveFont(attributes);
		}
		this.font = font;
	}

	public Object getUIPeer()
	{
		return font;
	}

	public String getName()
	{
		return font.getName();
	}

	public int getGXSize()
	{
		// The integer size the font was made with.
		return font.getSize();
	}

	public byte getGXBold()
	{
		// Bold and italic are read from the style, so a font made with style 3 reports 1 for both.
		return (byte) (font.isBold() ? 1 : 0);
	}

	public byte getGXItalic()
	{
		return (byte) (font.isItalic() ? 1 : 0);
	}

	public byte getGXUnderline()
	{
		// The attribute is null when never set; equals is called on the constant, so that null
		// reads as 0 and does not throw.
		return (byte) (TextAttribute.UNDERLINE_ON.equals(font.getAttributes().get(TextAttribute.UNDERLINE)) ? 1 : 0);
	}

	public byte getGXStrikethru()
	{
		return (byte) (TextAttribute.STRIKETHROUGH_ON.equals(font.getAttributes().get(TextAttribute.STRIKETHROUGH)) ? 1 : 0);
	}

	/**
	 * AWT fonts hold no native resource: nothing to release, and components keep using the font.
	 */
	public void disposePeer()
	{
	}
}
