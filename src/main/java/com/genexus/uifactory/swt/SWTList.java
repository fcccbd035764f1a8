/*
 * Wraps an SWT List widget on the panel's composite as a single-selection list. Items are
 * appended, selected by index or cleared. Each selection the user makes becomes an SWTItemEvent,
 * sent to every registered IItemListener in the order they were added. The constructor wires this
 * object in as the widget's selection listener, so listeners added at any later time still receive
 * every event.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IList;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

/**
 * A single-selection list of texts on a panel; a change of selection is an item event.
 */
public class SWTList extends SWTComponentBase implements IList, SelectionListener
{
	private List list;
	private Vector itemListeners = new Vector();

	public SWTList(GXPanel panel)
	{
		super(panel);
		// The parent is the panel's native composite, so the panel's peer must exist before the
		// list is made; SWT.SINGLE keeps at most one item selected.
		list = new List((Composite) panel.getIPanel().getUIPeer(), SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		initializeBase(list);
		list.addSelectionListener(this);
	}

	public void addItem(String item)
	{
		list.add(item);
	}

	/**
	 * A negative index selects nothing.
	 */
	public void select(int index)
	{
		if (index < 0)
		{
			list.deselectAll();
		}
		else
		{
			list.select(index);
			list.showSelection();
		}
	}

	public int getSelectedIndex()
	{
		// Returns -1 when nothing is selected.
		return list.getSelectionIndex();
	}

	public void removeAll()
	{
		list.removeAll();
	}

	public void addItemListener(IItemListener listener)
	{
		itemListeners.addElement(listener);
	}

	public void widgetSelected(SelectionEvent e)
	{
		for (Enumeration en = itemListeners.elements(); en.hasMoreElements();)
		{
			((IItemListener) en.nextElement()).itemStateChanged(new SWTItemEvent(this));
		}
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
	}
}
