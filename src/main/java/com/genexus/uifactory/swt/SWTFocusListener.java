/*
 * Forwards the SWT focus events of one control to IFocusListeners, reporting the given source. The
 * constructor registers it on the control at once. Listeners are added or removed afterwards and
 * are called in the order they were added.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Control;

/**
 * Registers itself on one SWT control and passes its focus events, with the given source, to
 * IFocusListeners in list order.
 */
public class SWTFocusListener implements FocusListener
{
	private Vector list = new Vector();
	private Control control;
	private Object source;

	public SWTFocusListener(Control control, Object source)
	{
		this.control = control;
		this.source = source;
		control.addFocusListener(this);
	}

	public void addListener(IFocusListener listener)
	{
		// A listener added twice is called only once.
		if (!list.contains(listener))
		{
			list.addElement(listener);
		}
	}

	public void removeListener(IFocusListener listener)
	{
		list.removeElement(listener);
	}

	private IFocusEvent event()
	{
		return new IFocusEvent()
		{
			public Object getSource()
			{
				return source;
			}
		};
	}

	public void focusGained(FocusEvent e)
	{
		IFocusEvent event = event();
		// One event object serves every listener in this dispatch. A clone is walked so changes to
		// the list take effect next time. The loop stops once the control is disposed, so
		// listeners after one that closes the window are not called.
		for (Enumeration en = ((Vector) list.clone()).elements(); en.hasMoreElements() && !control.isDisposed();)
		{
			((IFocusListener) en.nextElement()).focusGained(event);
		}
	}

	public void focusLost(FocusEvent e)
	{
		IFocusEvent event = event();
		for (Enumeration en = ((Vector) list.clone()).elements(); en.hasMoreElements() && !control.isDisposed();)
		{
			((IFocusListener) en.nextElement()).focusLost(event);
		}
	}
}
