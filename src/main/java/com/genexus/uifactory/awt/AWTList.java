/*
 * Adapts java.awt.List to the IList interface. The list listens to its own item events and passes
 * each one on to the IItemListeners. Key, focus and mouse listeners go to helper objects that are
 * made on first use and attached to the list. Colours and fonts are converted from the interface's
 * int RGB and IFont forms.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IList;
import com.genexus.uifactory.IMouseListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A single-selection AWT list; selecting index -1 clears the selection.
 */
public class AWTList extends List implements IList, ItemListener
{
	private IFont font;
	private AWTKeyListener keyListener;
	private AWTFocusListener focusListener;
	private AWTMouseListener mouseListener;
	private Vector itemList = new Vector();

	public AWTList()
	{
		addItemListener(this);
	}

	public void select(int index)
	{
		// A negative index clears the selection: in a single-selection list only the selected row,
		// if any, needs deselecting.
		if (index < 0)
		{
			if (getSelectedIndex() >= 0)
			{
				deselect(getSelectedIndex());
			}
		}
		else
		{
			super.select(index);
		}
	}

	public void addItemListener(IItemListener listener)
	{
		// No duplicate check here, so a listener added twice hears each change twice.
		itemList.addElement(listener);
	}

	public void itemStateChanged(ItemEvent e)
	{
		// The event carries the list itself as source, whether the AWT event selected or
		// deselected a row; the loop runs over a copy so listeners may change the listener list
		// meanwhile.
		AWTItemEvent event = new AWTItemEvent(this);
		for (Enumeration en = ((Vector) itemList.clone()).elements(); en.hasMoreElements();)
		{
			((IItemListener) en.nextElement()).itemStateChanged(event);
		}
	}

	public void addFocusListener(IFocusListener listener)
	{
		if (focusListener == null)
		{
			focusListener = new AWTFocusListener(this);
		}
		focusListener.addListener(listener);
	}

	public void addMouseListener(IMouseListener listener)
	{
		if (mouseListener == null)
		{
			mouseListener = new AWTMouseListener(this);
		}
		mouseListener.addListener(listener);
	}

	public void addKeyListener(IKeyListener listener)
	{
		if (keyListener == null)
		{
			keyListener = new AWTKeyListener(this);
		}
		keyListener.addListener(listener);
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

	public IFont getIFont()
	{
		return font;
	}

	public void setIFont(IFont font)
	{
		this.font = font;
		// font must not be null, because its peer is read at once.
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
