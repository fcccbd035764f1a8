package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IGXRectangle;

import java.awt.Color;
import java.awt.Graphics;

/**
 * A rectangle painted on its panel: style 0 no line, 1 a line of the given thickness in the line
 * colour, 2 an etched 3D frame (thickness 2). fill == Integer.MAX_VALUE leaves it transparent.
 */
public class AWTGXRectangle extends AWTLightweightComponent implements IGXRectangle
{
	private int thickness;
	private Color fill;
	private int style;

	public AWTGXRectangle(GXPanel panel, int thickness, int x, int y, int width, int height, int fill, int line, int style)
	{
		// The etched frame is always two one-pixel lines, so the thickness given is ignored for
		// style 2.
		this.thickness = style == 2 ? 2 : thickness;
		this.fill = fill == Integer.MAX_VALUE ? null : new Color(fill);
		this.style = style;
		panel.add(this, x, y, width, height);
		setIForeground(line);
	}

	public void paint(Graphics g)
	{
		int width = getWidth(), height = getHeight();
		if (fill != null)
		{
			g.setColor(fill);
			g.fillRect(0, 0, width, height);
		}
		if (style == 2)
		{
			g.setColor(Color.gray);
			// The grey frame and the white frame are one pixel apart. With width 10, grey spans x
			// 0 to 8 and white spans 1 to 9, both inside the component.
			g.drawRect(0, 0, width - 2, height - 2);
			g.setColor(Color.white);
			g.drawRect(1, 1, width - 2, height - 2);
		}
		else if (style == 1)
		{
			g.setColor(getForeground());
			for (int i = 0; i < thickness; i++)
			{
				// Each pass draws one ring, one pixel further in. Thickness 3 on 20 x 10 draws
				// rings (0,0,19,9), (1,1,17,7) and (2,2,15,5).
				g.drawRect(i, i, width - 1 - 2 * i, height - 1 - 2 * i);
			}
		}
	}
}
