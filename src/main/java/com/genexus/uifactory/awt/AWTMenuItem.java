/*
 * Wraps an AWT menu item that listens to itself and forwards each choice, wrapped in an
 * AWTActionEvent, to the IActionListeners in the order they were added.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IMenuItem;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An AWT menu item; choosing it raises an action event whose source is the item.
 */
public class AWTMenuItem extends MenuItem implements IMenuItem, ActionListener
{
	private Vector actionList = new Vector();

	public AWTMenuItem(String caption, String name)
	{
		super(caption);
		setName(name);
		addActionListener(this);
	}

	public Object getUIPeer()
	{
		return this;
	}

	public void addActionListener(IActionListener listener)
	{
		// Not deduplicated: a listener added twice is called twice per choice.
		actionList.addElement(listener);
	}

	public void setGXEnabled(int enabled)
	{
		setEnabled(enabled != 0);
	}

	public void actionPerformed(ActionEvent e)
	{
		AWTActionEvent event = new AWTActionEvent(e);
		// Iterates over a copy, so a listener added during the call hears only later choices.
		for (Enumeration en = ((Vector) actionList.clone()).elements(); en.hasMoreElements();)
		{
			((IActionListener) en.nextElement()).actionPerformed(event);
		}
	}
}
