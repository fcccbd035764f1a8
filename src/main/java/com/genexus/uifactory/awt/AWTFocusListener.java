/*
 * Adapter that registers itself on one AWT component when constructed. It passes each focus gain
 * or loss, wrapped in an AWTFocusEvent, to its IFocusListeners in the order they were added. A
 * listener that is already present is not added twice.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IFocusListener;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Registers itself on one AWT component and passes its focus events to IFocusListeners in the
 * order they were added.
 */
public class AWTFocusListener implements FocusListener
{
	private Vector listeners = new Vector();

	public AWTFocusListener(Component component)
	{
		component.addFocusListener(this);
	}

	public void addListener(IFocusListener listener)
	{
		// contains compares with equals, so a listener equal to one already registered is skipped.
		if (!listeners.contains(listener))
		{
			listeners.addElement(listener);
		}
	}

	public void removeListener(IFocusListener listener)
	{
		listeners.removeElement(listener);
	}

	public void focusGained(FocusEvent e)
	{
		AWTFocusEvent event = new AWTFocusEvent(e);
		// The clone lets a listener remove itself during dispatch without the loop skipping the
		// next one.
		for (Enumeration en = ((Vector) listeners.clone()).elements(); en.hasMoreElements();)
		{
			((IFocusListener) en.nextElement()).focusGained(event);
		}
	}

	public void focusLost(FocusEvent e)
	{
		AWTFocusEvent event = new AWTFocusEvent(e);
		for (Enumeration en = ((Vector) listeners.clone()).elements(); en.hasMoreElements();)
		{
			((IFocusListener) en.nextElement()).focusLost(event);
		}
	}
}
