/*
 * Wraps an SWT KeyEvent for IKeyEvent callers. The first wrapper made for a raw event stores
 * itself in the event's data field. consume and isConsumed go through that first wrapper, so every
 * wrapper of the same event shares one consumed flag.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IKeyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

public class SWTKeyEvent implements IKeyEvent {
	private KeyEvent keyEvent;
	private Object source; 
	boolean consumed = false;
	/**
	 * True when Ctrl is the key itself or is held in the state mask; isShiftDown works the same
	 * way for Shift.
	 */
	public boolean isControlDown() {
		return keyEvent.keyCode == SWT.CTRL || (keyEvent.stateMask & SWT.CTRL) != 0;
	}
	public boolean isShiftDown() {
		return keyEvent.keyCode == SWT.SHIFT || (keyEvent.stateMask & SWT.SHIFT) != 0;
	}
	public SWTKeyEvent(Object source, KeyEvent keyEvent) {
		this.source = source;
		this.keyEvent = keyEvent;
		// consume and isConsumed cast data to SWTKeyEvent, so data must be empty or already hold
		// such a wrapper when this one is made.
		if (this.keyEvent.data == null){
			this.keyEvent.data = this;
		}
	}
	public Object getUIPeer() {
		return keyEvent;
	}
	public void consume() {
		// Clearing the code, mask and character stops later readers of the raw SWT event from
		// acting on the key; doit stops the control itself.
		keyEvent.doit = false;
		keyEvent.keyCode = 0; 
		keyEvent.stateMask = 0;
		keyEvent.character = 0;
		((SWTKeyEvent)this.keyEvent.data).consumed = true;
	}
	public boolean isConsumed() {
		return ((SWTKeyEvent)this.keyEvent.data).consumed;
	}
	public int getKeyCode() {
		return keyEvent.keyCode;
	}
	public char getKeyChar() {
		return keyEvent.character;
	}
	public Object getSource() {
		return source;
	}
	public void filterAltGr() {
		
	}
	public void transferPreviousFocus() {
		System.err.println("SWTKeyEvent.transferPreviousFocus()");
	}
	public void transferFocus() {
		System.err.println("SWTKeyEvent.transferFocus()");
	}
	public KeyEvent getKeyEvent(){
		return this.keyEvent;
	}
}
