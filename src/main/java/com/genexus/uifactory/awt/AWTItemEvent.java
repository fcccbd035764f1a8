package com.genexus.uifactory.awt;

import com.genexus.uifactory.IItemEvent;

/**
 * A selection change of an AWT or Swing control; the source is that control.
 */
public class AWTItemEvent implements IItemEvent
{
	private Object source;

	public AWTItemEvent(Object source)
	{
		this.source = source;
	}

	public Object getSource()
	{
		return source;
	}

	/**
	 * The peer is the control itself, the same object getSource returns.
	 */
	public Object getUIPeer()
	{
		return source;
	}
}
