package com.genexus.uifactory.swt;

import com.genexus.uifactory.IAdjustmentListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * Fans one SWT selection listener out to any number of adjustment listeners on a single scroll
 * bar.
 */
public class SWTAdjustmentListener implements SelectionListener
{
	Vector list = new Vector();
	ScrollBar bar;

	public SWTAdjustmentListener (ScrollBar bar)
	{
		this.bar = bar;
	}

	public void removeListener (IAdjustmentListener listener)
	{
		list.removeElement (listener);
	}

	public void addListener(IAdjustmentListener listener)
	{
		list.addElement (listener);
		// Registers with the bar only when the first listener is added, once: removing listeners
		// never unregisters it, so an empty list just makes events no-ops.
		if (list.size() == 1)
		{
			bar.removeSelectionListener (this);
			bar.addSelectionListener (this);
		}
	}
    
    public void widgetDefaultSelected (SelectionEvent actionEvent)
    {
    }

    public void widgetSelected (SelectionEvent actionEvent)
	{
		for (Enumeration e = list.elements(); e.hasMoreElements();)
		{
			IAdjustmentListener listener = (IAdjustmentListener)e.nextElement();
			// Each listener gets its own event object.
			listener.adjustmentValueChanged (new SWTAdjustmentEvent (bar, actionEvent));
		}
	}
}
