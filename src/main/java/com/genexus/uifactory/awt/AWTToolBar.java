/*
 * Lays out toolbar buttons and separators left to right in a light gray AWT container that sizes
 * itself to its children; addToolBarButton creates each button and adds its peer as a child, and
 * dispose releases the image-button children.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IToolBar;
import com.genexus.uifactory.IToolBarButton;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;

public class AWTToolBar extends Container implements IToolBar {
	public AWTToolBar() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		setBackground(Color.lightGray);
	}

	/**
	 * Width is the sum of each child's preferred width and height is the tallest child plus 3, so
	 * children of 20x16 and 24x18 give 44x21, and an empty toolbar gives 0x3.
	 */
	public java.awt.Dimension getPreferredSize() {
		int width = 0, height = 0, actHeight;
		Component[] c = getComponents();
		for (int i = c.length - 1; i >= 0; i--) {
			actHeight = c[i].getPreferredSize().height;
			width += c[i].getPreferredSize().width;
			height = height > actHeight ? height : actHeight;
		}
		return new java.awt.Dimension(width, height + 3);
	}

	public java.awt.Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * A 4-pixel-wide gray canvas gives a gap between the children added before and after it.
	 */
	public void addSeparator() {
		Canvas c;
		c = new Canvas();
		c.setSize(4, 1);
		c.setBackground(Color.lightGray);
		add(c);
	}
	
	public boolean getVisible(){
		return isVisible();
	}
	public int getClientHeight(){
		return isVisible() ? getPreferredSize().height : 0;
	}

	public IToolBarButton addToolBarButton(String caption, String tbimage,
			String tooltip, boolean enabled, boolean visible) {
		AWTToolBarButton e = new AWTToolBarButton(caption, tbimage, tooltip,
				enabled, visible);
		add((Component) e.getUIPeer());
		return e;
	}

	public Object getUIPeer() {
		return this;
	}

	public void dispose() {
		Component[] c = getComponents();
		for (int i = c.length - 1; i >= 0; i--)
			if (c[i] instanceof GXButtonImage)
				((GXButtonImage) c[i]).dispose();
	}
}
