/*
 * Adapts a Swing combo box to IChoice. The combo listens to its own Swing item events and forwards
 * each selection as an AWTItemEvent to the IItemListeners kept in itemList. Focus, mouse and key
 * listeners go through AWT adapters, one of each kind per combo, created on first use. Colours
 * cross the interface as packed RGB ints.
 */
package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IChoice;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.awt.AWTFocusListener;
import com.genexus.uifactory.awt.AWTItemEvent;
import com.genexus.uifactory.awt.AWTKeyListener;
import com.genexus.uifactory.awt.AWTMouseListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A Swing combo box behind IChoice; choosing an item raises an item event with the combo as
 * source. removeAll empties the items.
 */
public class JFCChoice extends JComboBox implements IChoice, ItemListener
{
	private IFont font;
	private AWTKeyListener keyListener;
	private AWTFocusListener focusListener;
	private AWTMouseListener mouseListener;
	/**
	 * IItemListeners, kept apart from Swing's own listener list.
	 */
	private Vector itemList = new Vector();

	public JFCChoice()
	{
		// this is a Swing ItemListener, so the Swing overload is chosen and the combo hears its
		// own selection changes.
		addItemListener(this);
	}

	public void addItem(String item)
	{
		super.addItem(item);
	}

	public void select(int index)
	{
		setSelectedIndex(index);
	}

	public void removeAll()
	{
		removeAllItems();
	}

	public void addItemListener(IItemListener listener)
	{
		itemList.addElement(listener);
	}

	public void itemStateChanged(ItemEvent e)
	{
		// Swing reports a change of selection as DESELECTED for the old item and SELECTED for the
		// new one; keeping only SELECTED gives listeners one event per change.
		if (e.getStateChange() != ItemEvent.SELECTED)
		{
			return;
		}
		AWTItemEvent event = new AWTItemEvent(this);
		// A clone is walked so that listeners added during the dispatch take effect from the next
		// event.
		for (Enumeration en = ((Vector) itemList.clone()).elements(); en.hasMoreElements();)
		{
			((IItemListener) en.nextElement()).itemStateChanged(event);
		}
	}

	public void addFocusListener(IFocusListener listener)
	{
		// Each adapter is created lazily; later listeners join it rather than registering another
		// AWT listener.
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
		// The IFont's peer must be a java.awt.Font. The IFont itself is kept so getIFont can
		// return it.
		setFont((Font) font.getUIPeer());
	}

	public int getIBackground()
	{
		// getRGB includes the alpha byte: an opaque red reads back as 0xFFFF0000. new Color(rgb)
		// ignores those top bits, so the value round-trips.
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
