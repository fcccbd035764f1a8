/*
 * Loads an image through SWTUIFactory and registers with the panel's SWTPanel, which calls paint.
 * The image belongs to this component and is disposed with it.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IGXImage;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * An image painted on its panel, scaled to its bounds. A missing image paints nothing.
 */
public class SWTGXImage extends SWTLightweightComponent implements IGXImage
{
	private Image image;

	public SWTGXImage(GXPanel panel, String file, int x, int y, int width, int height)
	{
		super(x, y, width, height);
		image = SWTUIFactory.getImage(file);
		setParent((SWTPanel) panel.getIPanel());
	}

	public void paint(GC gc)
	{
		if (image == null)
		{
			return;
		}
		Rectangle r = getPaintRect();
		Rectangle size = image.getBounds();
		// Stretches the whole image over the paint rectangle: a 32×32 image in 64×48 bounds is
		// drawn twice as wide and half again as tall.
		gc.drawImage(image, 0, 0, size.width, size.height, r.x, r.y, r.width, r.height);
	}

	public void dispose()
	{
		super.dispose();
		if (image != null)
		{
			image.dispose();
			// Cleared so that a second dispose does not release the image again.
			image = null;
		}
	}
}
