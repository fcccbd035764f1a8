/*
 * Wraps an SWT GC so IGraphics callers can reach it through getUIPeer.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IGraphics;

import org.eclipse.swt.graphics.GC;

public class SWTGraphics implements IGraphics{
	private GC g;
	public SWTGraphics(GC g){
		this.g = g;
	}
	public Object getUIPeer() {
		return g;
	}

}
