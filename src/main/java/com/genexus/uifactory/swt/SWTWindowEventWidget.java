/*
 * Adapts an SWT DisposeEvent to IWindowEvent: the peer is the event itself, the source is the
 * event's widget, and cancelling does nothing.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IWindowEvent;

import org.eclipse.swt.events.DisposeEvent;

public class SWTWindowEventWidget implements IWindowEvent {

  DisposeEvent e;

  public SWTWindowEventWidget(DisposeEvent e) {
    this.e = e;
  }

  public Object getUIPeer() {
    return this.e;
  }

  public void cancelEvent() {
  }
  
  public Object getSource() {
  	return e.getSource();
  }
}
