/*
 * Paints a caption inside its bounds for the owning SWTPanel. The constructor sets the colours and
 * the font before setParent, so the first repaint already uses them. With autoresize on, fitWidth
 * resizes the label whenever the caption, the font or the flag changes, measuring the text with a
 * temporary GC.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * A text painted on its panel. Alignment 0 is left, 1 right, 2 centre; a caption may hold several
 * lines. With autoresize on, the width follows the caption.
 */
public class SWTGXLabel extends SWTLightweightComponent implements ILabel
{
	private String caption;
	private int border;
	/**
	 * False when transparent or when no background colour is given; the panel then shows through.
	 */
	private boolean fill;
	private int alignment;
	private boolean autoresize;

	/**
	 * back == Integer.MAX_VALUE (or transparent) paints no background; border != 0 draws a line
	 * around the label.
	 */
	public SWTGXLabel(GXPanel panel, String caption, int border, int back, int fore, IFont font, boolean transparent, int alignment, int x, int y, int width, int height)
	{
		super(x, y, width, height);
		this.caption = caption;
		this.border = border;
		this.alignment = alignment;
		fill = !transparent && back != Integer.MAX_VALUE;
		if (back != Integer.MAX_VALUE)
		{
			setIBackground(back);
		}
		setIForeground(fore);
		setIFont(font);
		setParent((SWTPanel) panel.getIPanel());
	}

	public void paint(GC gc)
	{
		Rectangle r = getPaintRect();
		if (fill)
		{
			gc.setBackground(getBackColor());
			gc.fillRectangle(r);
		}
		if (getIFont() != null)
		{
			gc.setFont((Font) getIFont().getUIPeer());
		}
		Color fore = getForeColor();
		if (fore != null)
		{
			gc.setForeground(fore);
		}
		// DRAW_DELIMITER honours line breaks, so extent holds the widest line and the total
		// height.
		Point extent = gc.textExtent(caption, SWT.DRAW_DELIMITER);
		int x = r.x;
		// Example: width 100 and text 40 wide put right-aligned text at r.x + 60 and centred text
		// at r.x + 30.
		if (alignment == 1)
		{
			x = r.x + r.width - extent.x;
		}
		else if (alignment == 2)
		{
			x = r.x + (r.width - extent.x) / 2;
		}
		Rectangle clipping = gc.getClipping();
		// Clipping to the label's rectangle within the current clip keeps long text off its
		// neighbours; the old clip is restored at the end.
		gc.setClipping(r.intersection(clipping));
		// DRAW_TRANSPARENT leaves the fill, or the panel, visible behind the text.
		gc.drawText(caption, x, r.y, SWT.DRAW_DELIMITER | SWT.DRAW_TRANSPARENT);
		if (border != 0)
		{
			// drawRectangle covers width + 1 pixels, so width - 1 keeps the line inside the
			// bounds.
			gc.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
		}
		gc.setClipping(clipping);
	}

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
		// Resizing before invalidate makes the repaint cover the new width.
		fitWidth();
		invalidate();
	}

	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
		invalidate();
	}

	public void setGXVisible(int visible)
	{
		setVisible(visible != 0);
	}

	public void setAutoresize(int autoresize)
	{
		this.autoresize = autoresize != 0;
		fitWidth();
	}

	public void setIFont(IFont font)
	{
		super.setIFont(font);
		fitWidth();
	}

	private void fitWidth()
	{
		if (!autoresize || getIFont() == null)
		{
			return;
		}
		GC gc = new GC(SWTUIFactory.getDisplay());
		gc.setFont((Font) getIFont().getUIPeer());
		// Adds two pixels of slack: text measuring 57 makes the label 59 wide. The width is set
		// only when it differs, avoiding a needless repaint.
		int textWidth = gc.textExtent(caption, SWT.DRAW_DELIMITER).x + 2;
		gc.dispose();
		if (textWidth != getWidth())
		{
			setWidth(textWidth);
		}
	}

	public void setFontBold(int bold)
	{
		UIFactory.setFontBold(this, bold);
	}

	public void setFontItalic(int italic)
	{
		UIFactory.setFontItalic(this, italic);
	}

	public void setFontName(String name)
	{
		UIFactory.setFontName(this, name);
	}

	public void setFontSize(int size)
	{
		UIFactory.setFontSize(this, size);
	}

	public void setFontUnderline(int underline)
	{
		UIFactory.setFontUnderline(this, underline);
	}

	public void setFontStrikethru(int strikethru)
	{
		UIFactory.setFontStrikethru(this, strikethru);
	}
}
