package com.genexus.uifactory.awt;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An AWT panel that places its controls at the bounds given (no layout manager); it serves the
 * Swing back end too. The key listeners given to the panel hear the keys of the panel and of every
 * control on it, so a window sees the keys typed in any of its controls.
 */
public class AWTPanel extends Panel implements IPanel, IInitializable
{
	private IFont font;
	private AWTKeyListener keyListener;
	private Vector keyListeners = new Vector();

	public AWTPanel()
	{
		// There is no layout manager, so the bounds given by setBounds hold. A layout manager
		// would move the controls.
		setLayout(null);
	}

	/**
	 * A window's root panel: fills the frame's client area.
	 */
	public void initialize(Object parent)
	{
		((Container) parent).add(this);
	}

	public Dimension getPreferredSize()
	{
		// The preferred size is the size set, so a frame sized from its content keeps the panel as
		// it is.
		return getSize();
	}

	/**
	 * The AWT component behind a control: the control itself when it is one, else its peer.
	 */
	private static Component toComponent(IComponent component)
	{
		return component instanceof Component ? (Component) component : (Component) component.getUIPeer();
	}

	public IComponent add(IComponent component)
	{
		// The control goes onto the panel first. Only then is it given the panel's key listeners.
		add(toComponent(component));
		// Every key listener the panel has is given to the new control. This is what lets the
		// window hear keys typed in any control.
		for (Enumeration e = keyListeners.elements(); e.hasMoreElements();)
		{
			component.addKeyListener((IKeyListener) e.nextElement());
		}
		return component;
	}

	public void add(IComponent component, int x, int y, int width, int height)
	{
		add(component);
		// The bounds are set after adding, since no layout manager will place the control.
		component.setBounds(x, y, width, height);
	}

	public void remove(IComponent component)
	{
		// The key listeners given to the control when it was added stay with it.
		remove(toComponent(component));
	}

	public void setShape(IComponent component, int x, int y, int width, int height)
	{
		component.setBounds(x, y, width, height);
	}

	private static Rectangle bounds(IComponent component)
	{
		return toComponent(component).getBounds();
	}

	public void setComponentLeft(IComponent component, int left)
	{
		// Each setter reads the current bounds and changes only one of the four values.
		Rectangle r = bounds(component);
		component.setBounds(left, r.y, r.width, r.height);
	}

	public void setComponentTop(IComponent component, int top)
	{
		Rectangle r = bounds(component);
		component.setBounds(r.x, top, r.width, r.height);
	}

	public void setComponentWidth(IComponent component, int width)
	{
		Rectangle r = bounds(component);
		component.setBounds(r.x, r.y, width, r.height);
	}

	public void setComponentHeight(IComponent component, int height)
	{
		Rectangle r = bounds(component);
		component.setBounds(r.x, r.y, r.width, height);
	}

	public int getComponentLeft(IComponent component)
	{
		return bounds(component).x;
	}

	public int getComponentTop(IComponent component)
	{
		return bounds(component).y;
	}

	public int getComponentWidth(IComponent component)
	{
		return bounds(component).width;
	}

	public int getComponentHeight(IComponent component)
	{
		return bounds(component).height;
	}

	public Object getUIPeer()
	{
		return this;
	}

	public boolean isEventSource(Object source)
	{
		return source == this;
	}

	public void setFocusTraversable(boolean value)
	{
		setFocusable(value);
	}

	/**
	 * Also given to the controls already on the panel and to those added later.
	 */
	public void addKeyListener(IKeyListener listener)
	{
		if (keyListener == null)
		{
			keyListener = new AWTKeyListener(this);
		}
		keyListener.addListener(listener);
		// Kept so that controls added later get this listener too.
		keyListeners.addElement(listener);
		for (int i = 0; i < getComponentCount(); i++)
		{
			// Only controls that are IComponents get the listener; plain AWT children do not.
			if (getComponent(i) instanceof IComponent)
			{
				((IComponent) getComponent(i)).addKeyListener(listener);
			}
		}
	}

	public IFont getIFont()
	{
		return font;
	}

	public void setIFont(IFont font)
	{
		this.font = font;
		// The font must not be null here.
		setFont((Font) font.getUIPeer());
	}

	public int getIBackground()
	{
		return getBackground().getRGB();
	}

	public void setIBackground(int rgb)
	{
		setBackground(new Color(rgb));
	}

	public int getIForeground()
	{
		return getForeground().getRGB();
	}

	public void setIForeground(int rgb)
	{
		setForeground(new Color(rgb));
	}
}
