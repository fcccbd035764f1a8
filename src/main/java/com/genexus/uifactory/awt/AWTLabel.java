/*
 * Paints a text caption as a lightweight component: an optional background fill, then the caption
 * split into lines and aligned line by line, then an optional border. The setters change a field
 * and repaint, so paint reads the current caption and alignment.
 */
package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.ILabel;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A text painted on its panel, one line per '\n'. Alignment 0 is left, 1 right, 2 centre.
 */
public class AWTLabel extends AWTLightweightComponent implements ILabel
{
	private String caption;
	private int border;
	private boolean fill;
	private int alignment;

	/**
	 * back == Integer.MAX_VALUE (or transparent) paints no background; border != 0 draws a line
	 * around the label. The label places itself on the panel.
	 */
	public AWTLabel(GXPanel panel, String caption, int border, int back, int fore, IFont font, boolean transparent, int alignment, int x, int y, int width, int height)
	{
		this.caption = caption;
		this.border = border;
		this.alignment = alignment;
		// A back of Integer.MAX_VALUE means no colour, so the background is neither filled nor
		// set.
		fill = !transparent && back != Integer.MAX_VALUE;
		panel.add(this, x, y, width, height);
		if (back != Integer.MAX_VALUE)
		{
			setIBackground(back);
		}
		setIForeground(fore);
		setIFont(font);
	}

	public void paint(Graphics g)
	{
		int width = getWidth(), height = getHeight();
		if (fill)
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, width, height);
		}
		g.setColor(getForeground());
		if (getFont() != null)
		{
			g.setFont(getFont());
		}
		FontMetrics fm = g.getFontMetrics();
		// The caption must not be null. Baselines step by the font height from the ascent: with
		// ascent 12 and height 15, lines sit at 12, 27 and 42.
		String[] lines = caption.split("\n");
		for (int i = 0; i < lines.length; i++)
		{
			String line = lines[i];
			int x = 0;
			if (alignment == 1)
			{
				// In a 100-pixel label a 40-pixel line starts at 60 when right-aligned and at 30
				// when centred; any other alignment value leaves it at 0.
				x = width - fm.stringWidth(line);
			}
			else if (alignment == 2)
			{
				x = (width - fm.stringWidth(line)) / 2;
			}
			g.drawString(line, x, fm.getAscent() + i * fm.getHeight());
		}
		if (border != 0)
		{
			g.drawRect(0, 0, width - 1, height - 1);
		}
	}

	public String getCaption()
	{
		return caption;
	}

	public void setCaption(String caption)
	{
		this.caption = caption;
		repaint();
	}

	public void setAlignment(int alignment)
	{
		this.alignment = alignment;
		repaint();
	}

	public void setGXVisible(int visible)
	{
		setVisible(visible != 0);
	}
}
