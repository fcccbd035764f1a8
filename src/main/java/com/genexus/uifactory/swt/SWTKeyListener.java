/*
 * Attaches itself as an SWT key listener to one control and passes each key press and release to
 * an ordered list of IKeyListener objects. One SWTKeyEvent wrapper is built per raw event and
 * handed to every listener in list order, so later listeners see whether an earlier one consumed
 * it.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IKeyListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Control;

public class SWTKeyListener implements KeyListener {
	private Vector list = new Vector();
	private Control control;
	private Object source;
	public SWTKeyListener(Control control, Object source){
		this.setUIPeer(control);
		this.source = source;
	}
	/**
	 * Detaches from any previous control first so events are not received twice; control must be
	 * non-null.
	 */
	protected void setUIPeer(Control control) {
		if (this.control != null){
			this.control.removeKeyListener(this);
		}
		this.control = control;
		this.control.addKeyListener(this);
	}
	public void dispose(){
		// Iterate over a copy so removing does not skip elements
		for (Enumeration e = ((Vector) list.clone()).elements(); e.hasMoreElements();){
			removeListener((IKeyListener)e.nextElement());
		}
	}
	public void removeListener(IKeyListener listener) {
		// Listeners added through addListenerFromTop hold the last insertionPoint places.
		if (list.indexOf(listener) >= list.size() - insertionPoint)
			insertionPoint --;
		list.removeElement(listener);
	}
	public void addListener(IKeyListener listener) {
		if (!list.contains(listener)){
			// Plain listeners go ahead of the block of insertionPoint listeners kept at the end:
			// with [A, T1] and insertionPoint 1, adding B gives [A, B, T1].
			list.insertElementAt(listener, list.size() - insertionPoint);
		}
	}
	int insertionPoint = 0;
	/**
	 * The new listener joins the end block in front of earlier ones: [A, T1] plus T2 gives [A, T2,
	 * T1] with insertionPoint 2.
	 */
	public void addListenerFromTop(IKeyListener listener) {
		addListener(listener);
		insertionPoint ++;
	}
	public void insertKeyListener(IKeyListener listener, int position) {
		// A position past the end appends the new entry.
		if (position >= list.size()){
			position = list.size();
		}
		list.insertElementAt(listener, position);
	}
	public void keyPressed(KeyEvent event) {
		SWTKeyEvent keyEvent = new SWTKeyEvent(source, event);
		// Dispatch stops as soon as the control is disposed, even partway through the list;
		// keyReleased has no such check.
		for (Enumeration e = list.elements(); e.hasMoreElements() && !control.isDisposed();){
			((IKeyListener)e.nextElement()).keyPressed(keyEvent);
		}
	}
	public void keyReleased(KeyEvent event) {
		SWTKeyEvent keyEvent = new SWTKeyEvent(source, event);
		for (Enumeration e = list.elements(); e.hasMoreElements();){
			((IKeyListener)e.nextElement()).keyReleased(keyEvent);
		}
	}
}
