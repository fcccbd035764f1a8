/*
 * Wraps a scroll bar SelectionEvent as an IAdjustmentEvent. The value is read live from the bar's
 * selection, and the SWT detail code is mapped to an integer adjustment type.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IAdjustmentEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ScrollBar;

public class SWTAdjustmentEvent implements IAdjustmentEvent
{
    SelectionEvent event;
	ScrollBar source;
	
    public SWTAdjustmentEvent (ScrollBar source, SelectionEvent event)
    {
        this.event = event;
		this.source = source;
    }
    
    /**
     * The peer is the SelectionEvent, not the scroll bar.
     */
    public Object getUIPeer ()
    {
        return event;
    }

    public int getValue()
	{
		return source.getSelection();
	}
    
    public Object getSource()
	{
		return source;
	}

	public int getAdjustmentType()
	{
		// PAGE_UP and HOME both give 3, and PAGE_DOWN and END both give 4. For example, detail
		// SWT.DRAG gives 5, and any detail not listed gives 0.
		switch (event.detail)
		{
			case SWT.NONE:
				return 200;

			case SWT.DRAG:
				return 5;

			case SWT.ARROW_UP:
				return 2;

			case SWT.ARROW_DOWN:
				return 1;

		  	case SWT.PAGE_UP:
			case SWT.HOME:
				return 3;

		  	case SWT.PAGE_DOWN:
			case SWT.END:
				return 4;
			default:
				return 0;
		}
	}
}
