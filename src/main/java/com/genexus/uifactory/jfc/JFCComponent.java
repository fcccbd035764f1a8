/*
 * Supplies the IComponent plumbing shared by the Swing controls. The component is its own peer and
 * event source, and key listeners share one AWT adapter made on first use. The IFont is kept
 * beside the AWT font it maps to, and colours cross the interface as packed RGB ints.
 */
package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.awt.AWTKeyListener;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * Base of the Swing controls drawn by this runtime (the image): a JComponent behind IComponent.
 */
public abstract class JFCComponent extends JComponent implements IComponent
{
	private IFont font;
	private AWTKeyListener keyListener;

	public Object getUIPeer()
	{
		return this;
	}

	public boolean isEventSource(Object source)
	{
		return source == this;
	}

	public void setFocusTraversable(boolean value)
	{
		setFocusable(value);
	}

	public void addKeyListener(IKeyListener listener)
	{
		// Created for the first listener only; each later listener joins the same adapter.
		if (keyListener == null)
		{
			keyListener = new AWTKeyListener(this);
		}
		keyListener.addListener(listener);
	}

	public IFont getIFont()
	{
		return font;
	}

	public void setIFont(IFont font)
	{
		this.font = font;
		// The IFont's peer must be a java.awt.Font, and the IFont is kept for getIFont.
		setFont((Font) font.getUIPeer());
	}

	public int getIBackground()
	{
		return getBackground().getRGB();
	}

	public void setIBackground(int rgb)
	{
		setBackground(new Color(rgb));
	}

	public int getIForeground()
	{
		return getForeground().getRGB();
	}

	public void setIForeground(int rgb)
	{
		setForeground(new Color(rgb));
	}
}
