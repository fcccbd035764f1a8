/*
 * Draws an image button in AWT without a native peer. paint lays out the caption along the bottom,
 * centres the image in the space above it, and draws a one-pixel bevel whose light and dark edges
 * swap while the button is pressed. The mouse listener set up in the constructor drives the
 * pressed flag, fires the action listeners when a click completes, and opens or closes the tooltip
 * window. dispose closes a tooltip that is still open.
 */
package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IButton;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A button that shows an image, with its caption under it, in a raised frame that sinks while the
 * mouse is pressed on it; a click fires an action event. On a panel it places itself at the bounds
 * given; the tooltip shows while the mouse rests on it.
 */
public class GXButtonImage extends AWTLightweightComponent implements IButton
{
	private Image image;
	private String caption = "";
	private String tooltip = "";
	private Tooltip tooltipWindow;
	private boolean pressed;
	private boolean firesEvents = true;
	private Vector actionList = new Vector();

	public GXButtonImage(GXPanel panel, int x, int y, int width, int height)
	{
		setFocusable(true);
		setSize(width, height);
		// A null panel leaves placement to the caller; the size is set either way.
		if (panel != null)
		{
			panel.add(this, x, y, width, height);
		}
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// A disabled button never enters the pressed state, so releasing the mouse over it
				// fires nothing.
				setPressed(isEnabled());
			}

			public void mouseReleased(MouseEvent e)
			{
				// A click needs the press to start on this button and the release to land inside
				// it, so dragging off before releasing cancels it. The flag is read here, before
				// setPressed clears it.
				boolean click = pressed && contains(e.getPoint());
				setPressed(false);
				if (click)
				{
					fireAction();
				}
			}

			public void mouseEntered(MouseEvent e)
			{
				// getLocationOnScreen throws while the component is not on screen, hence the
				// isShowing check. The tooltip opens 2 pixels below the button's bottom edge.
				if (tooltip.length() > 0 && isShowing())
				{
					tooltipWindow = new Tooltip(GXButtonImage.this, tooltip);
					tooltipWindow.setLocation(getLocationOnScreen().x, getLocationOnScreen().y + getHeight() + 2);
					tooltipWindow.setVisible(true);
				}
			}

			public void mouseExited(MouseEvent e)
			{
				hideTooltip();
			}
		});
	}

	private void setPressed(boolean pressed)
	{
		this.pressed = pressed;
		repaint();
	}

	private void hideTooltip()
	{
		if (tooltipWindow != null)
		{
			tooltipWindow.dispose();
			tooltipWindow = null;
		}
	}

	private void fireAction()
	{
		// The action command is the caption. A clone is iterated so a listener can add listeners
		// without disturbing this round.
		AWTActionEvent event = new AWTActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, caption));
		for (Enumeration en = ((Vector) actionList.clone()).elements(); en.hasMoreElements();)
		{
			((IActionListener) en.nextElement()).actionPerformed(event);
		}
	}

	/**
	 * A null image (a missing file) shows the frame and the caption alone.
	 */
	public void setImage(Image image)
	{
		this.image = image;
		repaint();
	}

	public void setCaption(String caption)
	{
		this.caption = caption == null ? "" : caption;
		repaint();
	}

	public String getCaption()
	{
		return caption;
	}

	public void setTooltip(String tooltip)
	{
		this.tooltip = tooltip == null ? "" : tooltip;
	}

	public void dispose()
	{
		hideTooltip();
		image = null;
	}

	public void addActionListener(IActionListener listener)
	{
		actionList.addElement(listener);
	}

	public void paint(Graphics g)
	{
		int w = getWidth(), h = getHeight();
		// While pressed, the caption and the image move one pixel right and down; together with
		// the swapped bevel this makes the button look sunk.
		int shift = pressed ? 1 : 0;
		int textHeight = 0;
		if (caption.length() > 0)
		{
			if (getFont() != null)
			{
				g.setFont(getFont());
			}
			FontMetrics fm = g.getFontMetrics();
			textHeight = fm.getHeight();
			g.setColor(isEnabled() ? getForeground() : Color.gray);
			// Example: width 80 and a caption 50 wide give x = 15, or 16 while pressed. The
			// baseline sits the descent plus 3 pixels above the bottom edge.
			g.drawString(caption, (w - fm.stringWidth(caption)) / 2 + shift, h - 3 - fm.getDescent() + shift);
		}
		if (image != null)
		{
			// An image that has not loaded yet reports -1 and is skipped; passing this as the
			// observer repaints the button once it loads.
			int iw = image.getWidth(this), ih = image.getHeight(this);
			if (iw > 0 && ih > 0)
			{
				// The image is centred in the height left above the caption: height 40, caption 15
				// and image 16 give y = (40 - 15 - 16) / 2 = 4.
				g.drawImage(image, (w - iw) / 2 + shift, (h - textHeight - ih) / 2 + shift, this);
			}
		}
		g.setColor(pressed ? Color.darkGray : Color.white);
		g.drawLine(0, 0, w - 1, 0);
		g.drawLine(0, 0, 0, h - 1);
		g.setColor(pressed ? Color.white : Color.darkGray);
		g.drawLine(w - 1, 0, w - 1, h - 1);
		g.drawLine(0, h - 1, w - 1, h - 1);
	}

	public void setFiresEvents(boolean firesEvents)
	{
		this.firesEvents = firesEvents;
	}

	public boolean firesEvents()
	{
		return firesEvents;
	}
}
