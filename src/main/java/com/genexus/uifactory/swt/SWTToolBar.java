/*
 * Holds a flat SWT ToolBar and one dispatcher listener that forwards each action event to every
 * listener registered on the bar. Handing out the dispatcher through getActionListener lets a
 * button report a click once while listeners added afterwards still receive it. Items are counted
 * and removed through the menu-item methods, and the native bar is exposed for the frame that
 * shows it.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IToolBar;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * A tool bar of buttons; a click on any of them goes to every action listener of the bar.
 */
public class SWTToolBar implements IToolBar
{
	private ToolBar toolBar;
	private Vector actionListeners = new Vector();
	private IActionListener dispatcher = new IActionListener()
	{
		public void actionPerformed(IActionEvent e)
		{
			// Iterating a copy means a listener that registers another one during the event does
			// not disturb this pass.
			for (Enumeration en = ((Vector) actionListeners.clone()).elements(); en.hasMoreElements();)
			{
				((IActionListener) en.nextElement()).actionPerformed(e);
			}
		}
	};

	public SWTToolBar(Composite parent)
	{
		toolBar = new ToolBar(parent, SWT.FLAT);
	}

	public void addActionListener(IActionListener listener)
	{
		// A listener added twice is kept once, so it hears each click once.
		if (!actionListeners.contains(listener))
		{
			actionListeners.addElement(listener);
		}
	}

	public IActionListener getActionListener()
	{
		return dispatcher;
	}

	public int getMenuItemCount()
	{
		return toolBar.getItemCount();
	}

	public void removeMenuItem(int index)
	{
		// An index outside the bar's items is ignored.
		if (index >= 0 && index < getMenuItemCount())
		{
			toolBar.getItem(index).dispose();
		}
	}

	public int getClientHeight()
	{
		return toolBar.getSize().y;
	}

	public Object getUIPeer()
	{
		return toolBar;
	}
}
