/*
 * Carries only the source of an item event; no SWT event lies behind it, so getUIPeer returns
 * null.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IItemEvent;

public class SWTItemEvent implements IItemEvent {
	Object source;
	
	public SWTItemEvent(Object source){
		this.source = source;
	}

	public Object getUIPeer() {
		return null;
	}

	public Object getSource() {	
		return source;
	}

}
