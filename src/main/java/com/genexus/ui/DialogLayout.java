package com.genexus.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Lays out a container whose components were placed in logical units: each component keeps its
 * logical rectangle (m_map) and is set at it times the scale (m_width, m_height pixels per unit,
 * 1 for a form drawn in pixels), inside the container's insets.
 */
public class DialogLayout implements java.awt.LayoutManager
{
	protected Hashtable m_map = new Hashtable();
	protected double m_width = 1, m_height = 1;
	protected Container parent;
	private int logicalWidth, logicalHeight;

	public DialogLayout(Container parent, int logicalWidth, int logicalHeight)
	{
		this.parent = parent;
		this.logicalWidth = logicalWidth;
		this.logicalHeight = logicalHeight;
	}

	public void setShape(Component component, Rectangle rect)
	{
		setShape(component, rect.x, rect.y, rect.width, rect.height);
	}

	public void setShape(Component component, int x, int y, int width, int height)
	{
		m_map.put(component, new RectangleReal(x, y, width, height));
		// Invalidated so the next validation lays the container out again.
		parent.invalidate();
	}

	/**
	 * The component's logical rectangle, null if it has none.
	 */
	public Rectangle getGXShape(Component component)
	{
		RectangleReal r = (RectangleReal) m_map.get(component);
		// The coordinates are truncated to int.
		return r == null ? null : new Rectangle((int) r.x, (int) r.y, (int) r.width, (int) r.height);
	}

	public void addLayoutComponent(String name, Component component)
	{
	}

	public void removeLayoutComponent(Component component)
	{
		m_map.remove(component);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets insets = parent.getInsets();
		// The logical size, scaled and rounded, plus the insets; e.g. 250 units at 1.5 is 375
		// pixels plus the left and right insets.
		return new Dimension((int) (logicalWidth * m_width + 0.5) + insets.left + insets.right, (int) (logicalHeight * m_height + 0.5) + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		// It never shrinks below the preferred size.
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets insets = parent.getInsets();
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			Component component = parent.getComponent(i);
			RectangleReal r = (RectangleReal) m_map.get(component);
			// A component with no logical rectangle keeps its current bounds.
			if (r != null)
			{
				// Each edge is scaled and rounded on its own: at 1.5 pixels per unit, x 3 gives
				// 4.5 + 0.5, which is 5.
				component.setBounds(insets.left + (int) (m_width * r.x + 0.5), insets.top + (int) (m_height * r.y + 0.5), (int) (m_width * r.width + 0.5), (int) (m_height * r.height + 0.5));
			}
		}
	}
}
