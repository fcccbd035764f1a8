/*
 * Hooks one SWT control and fans its mouse events out to the registered IMouseListener and
 * IMouseMoveListener objects, reporting a fixed source object in each event. Single clicks are
 * deferred: mouseDown sets pendingClick and starts a display timer, mouseDoubleClick clears the
 * flag, and the timer delivers mousePressed and then mouseClicked only if the flag is still set.
 * Release events are delivered at once, and move events only once a move listener has been added.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IMouseMoveListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/*
 * Class used to capture different mouse events
 */
public class SWTMouseListener implements MouseListener, MouseMoveListener
{
  Control control;
  Object source;
  Vector list = new Vector();
  public Vector mouseMoveListeners = null;
  boolean pendingClick;

  public SWTMouseListener(Control control, Object source)
  {
    setUIPeer(control);
    this.source = source;
  }
  protected void setUIPeer(Control control)
  {
    // Unhooks the previous control when the listener is moved to another control, so that control
    // stops delivering events here.
    if(this.control != null)
    {
      this.control.removeMouseListener(this);
      this.control.removeMouseMoveListener(this);
    }
			this.control = control;
			this.control.addMouseListener(this);
			if(mouseMoveListeners != null)
				this.control.addMouseMoveListener(this);
	}
	public void dispose()
	{
	  // Iterates over a clone because removeListener changes list during the loop.
	  Enumeration enu = ((Vector)list.clone()).elements();
	  while(enu.hasMoreElements())
	     removeListener((IMouseListener)enu.nextElement());
	  if(mouseMoveListeners != null)
	    mouseMoveListeners.removeAllElements();
	}
	public void removeListener(IMouseListener listener)
	{
	  list.removeElement(listener);
	}
	public void addListener(IMouseListener listener)
	{
	  list.addElement(listener);
	}
	/**
	 * Same as addListener(IMouseListener).
	 */
	public void addMouseListener(IMouseListener listener)
	{
    list.addElement(listener);
	}
	public void addListener(IMouseMoveListener listener)
	{
	  // The vector is created lazily; a null vector means no move hook was ever installed.
	  if(mouseMoveListeners == null)
      mouseMoveListeners = new Vector();
    mouseMoveListeners.addElement(listener);
    // Move events are only hooked once a move listener exists, which mouseMove relies on for a
    // non-null vector, and only once however many are added.
    control.removeMouseMoveListener(this);
    control.addMouseMoveListener(this);
	}
	public void removeListener(IMouseMoveListener listener)
	{
	  if(mouseMoveListeners != null)
      mouseMoveListeners.removeElement(listener);
	}
	public void mouseMove(MouseEvent event)
	{
      if(control.isDisposed())
        return;
	    // Move events carry click count 0.
	    SWTMouseEvent mevent = new SWTMouseEvent(event,0);
	    mevent.setSource(source);
      Enumeration enu = mouseMoveListeners.elements();
      while(enu.hasMoreElements())
	  ((IMouseMoveListener)enu.nextElement()).mouseMoved(mevent);
	}
	public void mouseDoubleClick(MouseEvent event)
	{  
  	// Cancels any single click still pending from the first press, so the timer does not also
  	// report a one-click event; the flag is cleared even when the control is disposed.
  	pendingClick = false;
    if(control.isDisposed())
      return;
    Enumeration enu = list.elements();
    while(enu.hasMoreElements())
    {
	    // A fresh event is created for each listener, so consumption by one listener does not stop
	    // the others.
	    SWTMouseEvent mevent = new SWTMouseEvent(event,2);
	    mevent.setSource(source);
      ((IMouseListener)enu.nextElement()).mouseClicked(mevent);
        
    }
  }

    public void mouseDown(MouseEvent event)
    {
	pendingClick = true;
	Display display = SWTUIFactory.getDisplay();
	// Fire the single click only after the double-click interval has elapsed without a double click
	display.timerExec(display.getDoubleClickTime()+3, new clickRunnable(event));
    }

    public void mouseUp(MouseEvent event)
    {
	// Fires immediately, so the release arrives before the deferred press. With a 500 ms
	// double-click time, the press and click follow about 503 ms after mouseDown.
	Enumeration enu = list.elements();
	while(enu.hasMoreElements())
	{
	    SWTMouseEvent mevent = new SWTMouseEvent(event);
	    mevent.setSource(source);
	    ((IMouseListener)enu.nextElement()).mouseReleased(mevent);
	}
    }

    class clickRunnable implements Runnable
    {
	MouseEvent me;
	clickRunnable(MouseEvent me)
	{
	    this.me = me;
	}
	public void run()
	{
	    if(control.isDisposed())
		return;
	    // Checks the flag shared by all timers; a double click inside the interval has already
	    // cleared it.
	    if(pendingClick)
	    {
		SWTMouseEvent mevent = new SWTMouseEvent(me,1);
		mevent.setSource(source);
	
		Enumeration enu = list.elements();
		while(enu.hasMoreElements())
		{
		    ((IMouseListener)enu.nextElement()).mousePressed(mevent);
		    // A listener that consumes the event stops delivery to the remaining listeners in this
		    // round.
		    if(mevent.isConsumed())
			break;
		}
		
		// Resetting the flag ensures that consumption during the press round does not suppress the
		// click round.
		mevent.resetConsume();
		
		enu = list.elements();
		
		while(enu.hasMoreElements())
		{
		    ((IMouseListener)enu.nextElement()).mouseClicked(mevent);
		    if(mevent.isConsumed())
			break;
		}
	    }
	}
    }
}
