package com.genexus.ui;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.UIFactory;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A panel of a window: the toolkit panel the controls are placed on, plus the key listeners that
 * every control created on it copies.
 */
public class GXPanel
{
	private IPanel panel;
	private GXWorkpanel workpanel;
	private Vector keyListeners = new Vector();
	private int width, height;

	/**
	 * The root panel of a window: it fills the frame's client area, so the offsets of the frame's
	 * border and caption (x, y) do not move it. The window becomes the panel's key listener before
	 * any control is created.
	 */
	public GXPanel(GXWorkpanel workpanel, int x, int y, int width, int height)
	{
		this.workpanel = workpanel;
		this.width = width;
		this.height = height;
		panel = UIFactory.getPanel();
		// Toolkits that need the frame's peer get it before the bounds are set.
		if (panel instanceof IInitializable)
		{
			((IInitializable) panel).initialize(workpanel.getFrame().getUIPeer());
		}
		// x and y are not used: the panel sits at the client area's origin.
		panel.setBounds(0, 0, width, height);
		// Registered before the listener is added, so the window's getHeight and setHeight work
		// from here on.
		workpanel.setRootPanel(this);
		// Added first, so every control created later copies the window as a key listener through
		// getKeyListeners.
		addKeyListener(workpanel);
	}

	public GXPanel(IPanel panel, int x, int y)
	{
		// x and y are not used; width and height stay 0.
		this.panel = panel;
	}

	public GXPanel(IPanel panel, int x, int y, int width, int height)
	{
		this.panel = panel;
		this.width = width;
		this.height = height;
	}

	public IPanel getIPanel()
	{
		return panel;
	}

	/**
	 * Applies the window's colours to the root panel.
	 */
	public void refreshFrame()
	{
		// Only a root panel has a window; other panels are left unchanged.
		if (workpanel != null)
		{
			panel.setIBackground(workpanel.getFrame().getIBackground());
			panel.setIForeground(workpanel.getFrame().getIForeground());
		}
	}

	public void addKeyListener(IKeyListener listener)
	{
		// Recorded as well as added, so getKeyListeners can pass it to controls created later.
		keyListeners.addElement(listener);
		panel.addKeyListener(listener);
	}

	public Enumeration getKeyListeners()
	{
		return keyListeners.elements();
	}

	public IComponent add(IComponent component)
	{
		return panel.add(component);
	}

	public void add(IComponent component, int x, int y, int width, int height)
	{
		panel.add(component, x, y, width, height);
	}

	public void remove(IComponent component)
	{
		panel.remove(component);
	}

	public void setShape(IComponent component, int x, int y, int width, int height)
	{
		panel.setShape(component, x, y, width, height);
	}

	public void refresh()
	{
		panel.repaint();
	}

	public IFont getIFont()
	{
		return panel.getIFont();
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	void setHeight(int height)
	{
		this.height = height;
		// Keeps the stored width and the origin.
		panel.setBounds(0, 0, width, height);
	}

	public void setComponentLeft(IComponent component, int left)
	{
		panel.setComponentLeft(component, left);
	}

	public void setComponentTop(IComponent component, int top)
	{
		panel.setComponentTop(component, top);
	}

	public void setComponentWidth(IComponent component, int width)
	{
		panel.setComponentWidth(component, width);
	}

	public void setComponentHeight(IComponent component, int height)
	{
		panel.setComponentHeight(component, height);
	}

	public int getComponentLeft(IComponent component)
	{
		return panel.getComponentLeft(component);
	}

	public int getComponentTop(IComponent component)
	{
		return panel.getComponentTop(component);
	}

	public int getComponentWidth(IComponent component)
	{
		return panel.getComponentWidth(component);
	}

	public int getComponentHeight(IComponent component)
	{
		return panel.getComponentHeight(component);
	}

	public void dispose()
	{
		// Only the recorded list is cleared; the toolkit panel keeps its listeners.
		keyListeners.removeAllElements();
	}
}
