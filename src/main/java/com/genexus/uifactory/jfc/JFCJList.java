package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.awt.AWTMouseListener;

import javax.swing.JList;

/**
 * The Swing list inside a JFCList; its mouse events reach IMouseListeners with the list as source.
 */
public class JFCJList extends JList
{
	private AWTMouseListener mouseListener;

	/**
	 * This overloads Swing's addMouseListener; one adapter, made on first use, serves every
	 * IMouseListener.
	 */
	public void addMouseListener(IMouseListener listener)
	{
		if (mouseListener == null)
		{
			mouseListener = new AWTMouseListener(this);
		}
		mouseListener.addListener(listener);
	}
}
