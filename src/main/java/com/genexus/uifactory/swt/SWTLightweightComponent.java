/*
 * Base of the components an SWTPanel draws itself instead of backing them with a widget. It keeps
 * bounds, visibility, enabled state, colours, font and tooltip as fields. Every geometry change
 * goes through setBounds, which repaints the old and new areas and reports both to the panel.
 * Until setParent is called, changes are stored but nothing is repainted or reported. Colours and
 * the font are created here and released by dispose; unset colours fall back to the panel's.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.ITooltipable;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A component with no native widget: its SWTPanel paints it with paint(GC) inside its bounds and
 * shows its tooltip. The colours and the font are its own and are released by dispose.
 */
public abstract class SWTLightweightComponent implements IComponent, ITooltipable
{
	protected SWTPanel parent;
	/**
	 * Bounds in the parent panel's coordinates.
	 */
	protected int left, top, width, height;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean focusTraversable = true;
	private Color background, foreground;
	private SWTFont font;
	private String tooltip;

	public SWTLightweightComponent(int x, int y, int width, int height)
	{
		left = x;
		top = y;
		this.width = width;
		this.height = height;
	}

	public abstract void paint(GC gc);

	public void setParent(SWTPanel parent)
	{
		this.parent = parent;
		// Joins the panel's list, then asks for a paint of its area.
		parent.add(this);
		invalidate();
	}

	/**
	 * The component is its own peer: SWTPanel tells it from native widgets by this.
	 */
	public Object getUIPeer()
	{
		return this;
	}

	public boolean isEventSource(Object source)
	{
		return source == this;
	}

	public Rectangle getBounds()
	{
		return new Rectangle(left, top, width, height);
	}

	/**
	 * The area to paint in the parent's coordinates.
	 */
	protected Rectangle getPaintRect()
	{
		return getBounds();
	}

	public void invalidate()
	{
		if (parent != null)
		{
			Composite composite = (Composite) parent.getUIPeer();
			if (!composite.isDisposed())
			{
				// Redraws one pixel beyond the bounds in each direction; false leaves the panel's
				// child widgets out of the redraw.
				composite.redraw(left, top, width + 1, height + 1, false);
			}
		}
	}

	public void setBounds(int x, int y, int width, int height)
	{
		// The old area is invalidated before the fields change and the new one after, so both get
		// repainted; the panel is given both rectangles to update its records.
		Rectangle old = getBounds();
		invalidate();
		left = x;
		top = y;
		this.width = width;
		this.height = height;
		if (parent != null)
		{
			parent.setLightweightBounds(this, old, getBounds());
		}
		invalidate();
	}

	public void setLocation(int x, int y)
	{
		// setLocation and the single-edge setters all pass through setBounds, so the panel hears
		// of every change.
		setBounds(x, y, width, height);
	}

	public void setLeft(int left)
	{
		setBounds(left, top, width, height);
	}

	public void setTop(int top)
	{
		setBounds(left, top, width, height);
	}

	public void setWidth(int width)
	{
		setBounds(left, top, width, height);
	}

	public void setHeight(int height)
	{
		setBounds(left, top, width, height);
	}

	public int getLeft()
	{
		return left;
	}

	public int getTop()
	{
		return top;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		// When nothing changes, there is no panel call and no repaint.
		if (this.visible == visible)
		{
			return;
		}
		this.visible = visible;
		if (parent != null)
		{
			parent.setLightweightVisible(this, visible);
		}
		invalidate();
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		invalidate();
	}

	/**
	 * Nothing to focus: a lightweight component takes no keys.
	 */
	public void requestFocus()
	{
	}

	/**
	 * Key listeners are dropped, since the component never has focus.
	 */
	public void addKeyListener(IKeyListener listener)
	{
	}

	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}

	public void setFocusTraversable(boolean focusTraversable)
	{
		this.focusTraversable = focusTraversable;
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public void setTooltip(String tooltip)
	{
		this.tooltip = tooltip;
		if (parent != null)
		{
			// The same old and new rectangle lets the panel refresh its record, including the
			// tooltip it shows, without a move.
			parent.setLightweightBounds(this, getBounds(), getBounds());
		}
	}

	/**
	 * The colour to fill with: the component's background, else its panel's.
	 */
	protected Color getBackColor()
	{
		if (background != null)
		{
			return background;
		}
		// Null when neither this component nor its panel gives a colour.
		return parent == null ? null : ((Composite) parent.getUIPeer()).getBackground();
	}

	protected Color getForeColor()
	{
		if (foreground != null)
		{
			return foreground;
		}
		return parent == null ? null : ((Composite) parent.getUIPeer()).getForeground();
	}

	public int getIBackground()
	{
		Color color = getBackColor();
		// Integer.MAX_VALUE stands for no colour, the value SWTGXLabel reads as no background.
		return color == null ? Integer.MAX_VALUE : SWTUtil.getRGB(color);
	}

	public void setIBackground(int rgb)
	{
		SWTUtil.disposeColor(background);
		background = SWTUtil.getColor(rgb);
		invalidate();
	}

	public int getIForeground()
	{
		Color color = getForeColor();
		return color == null ? Integer.MAX_VALUE : SWTUtil.getRGB(color);
	}

	public void setIForeground(int rgb)
	{
		SWTUtil.disposeColor(foreground);
		foreground = SWTUtil.getColor(rgb);
		invalidate();
	}

	public IFont getIFont()
	{
		return font;
	}

	public void setIFont(IFont font)
	{
		if (font == null)
		{
			return;
		}
		SWTFont old = this.font;
		// The new font is made before the old one is released, and invalidate then repaints the
		// component with it.
		this.font = new SWTFont(font);
		if (old != null)
		{
			old.disposePeer();
		}
		invalidate();
	}

	/**
	 * Tells the components that fill with this one's colour that it changed.
	 */
	protected void fireFillParentChanged()
	{
		if (parent != null)
		{
			parent.fireFillParentChanged((IComponent) this);
		}
	}

	public void dispose()
	{
		SWTUtil.disposeColor(background);
		SWTUtil.disposeColor(foreground);
		background = null;
		foreground = null;
		if (font != null)
		{
			font.disposePeer();
			// Cleared so that a second dispose does not give the font's reference back twice.
			font = null;
		}
	}
}
