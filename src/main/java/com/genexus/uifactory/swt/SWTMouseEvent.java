/*
 * Adapts an SWT MouseEvent to IMouseEvent. It adds a click count chosen by the caller, an
 * overridable source and a consume flag that dispatch loops check between listeners.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IMouseEvent;

import org.eclipse.swt.events.MouseEvent;

/**
 * Class used to encapsulate current mouse event
 */
public class SWTMouseEvent implements IMouseEvent
{

MouseEvent event;
int clickCount;
Object source;
boolean consumed = false;
	public SWTMouseEvent(MouseEvent event)
	{
		this.event = event;
		clickCount = 1;
	}
	public SWTMouseEvent(MouseEvent event, int clickCount)
	{
		this.event = event;
		this.clickCount = clickCount;
	}
	public Object getSource()
	{
	  // Falls back lazily to the SWT event's own source when setSource was not called.
	  if(source == null)
	    source = event.getSource();
	  return source;
	}
	protected void setSource(Object source)
	{
	  this.source = source;
	}
	public void consume()
	{
	  consumed = true;
	}
  /**
   * Lets one event object be dispatched again after an earlier round consumed it.
   */
  public void resetConsume()
  {
    consumed = false;
  }
	public boolean isConsumed()
	{
	  return consumed;
	}
	/**
	 * Any button above the first, for example button 3, counts as a popup trigger.
	 */
	public boolean isPopupTrigger()
	{
      return event.button > 1;
	}
	public int getClickCount()
	{
	  return clickCount;
	}
	public int getX()
	{
	  return event.x;
	}
	public int getY()
	{
	  return event.y;
	}
    public MouseEvent getEvent()
    {
        return event;
    }
}
