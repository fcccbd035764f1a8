package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IGXImage;

import java.awt.Graphics;
import java.awt.Image;

/**
 * An image stretched over its bounds on the panel; a missing file paints nothing.
 */
public class AWTGXImage extends AWTLightweightComponent implements IGXImage
{
	private Image image;

	public AWTGXImage(GXPanel panel, String file, int x, int y, int width, int height)
	{
		// Placed on the panel first, then given its image, which is stretched to whatever size the
		// panel gives it.
		panel.add(this, x, y, width, height);
		image = AWTUIFactory.getImage(file, this);
	}

	public void paint(Graphics g)
	{
		// A missing file leaves image null, so nothing is drawn and the panel shows through.
		if (image != null)
		{
			// The component is the ImageObserver, so it repaints as the image finishes loading.
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		}
	}
}
