/*
 * Builds a 24 x 24 image button for a tool bar from a caption, an image name, a tooltip and the
 * enabled and visible flags.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IToolBarButton;

/**
 * A tool bar button: an image button of 24 x 24 pixels with its tooltip.
 */
public class AWTToolBarButton implements IToolBarButton
{
	private GXButtonImage button;

	public AWTToolBarButton(String caption, String image, String tooltip, boolean enabled, boolean visible)
	{
		button = new GXButtonImage(null, 0, 0, 24, 24);
		button.setPreferredSize(button.getSize());
		button.setImage(AWTUIFactory.getImage(image, button));
		// The caption shows only when no image name is given; a name that loads no image leaves
		// the button with neither.
		if (image == null || image.length() == 0)
		{
			button.setCaption(caption);
		}
		button.setTooltip(tooltip);
		button.setEnabled(enabled);
		button.setVisible(visible);
	}

	public Object getUIPeer()
	{
		return button;
	}
}
