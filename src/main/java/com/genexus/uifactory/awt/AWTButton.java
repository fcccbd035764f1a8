/*
 * AWT push button that listens to its own action events and passes each one, wrapped in an
 * AWTActionEvent, to the IActionListeners given to addActionListener(IActionListener). Key
 * listeners go to an AWTKeyListener created on first use. The IFont is kept apart from the AWT
 * font, so getIFont returns exactly what was last set.
 */
package com.genexus.uifactory.awt;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IButton;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AWT push button that relays its own clicks to IActionListeners.
 */
public class AWTButton extends Button implements IButton, ActionListener
{
	/**
	 * Last IFont passed to setIFont, null before any call.
	 */
	private IFont font;
	private boolean firesEvents = true;
	/**
	 * Created by the first addKeyListener call and reused afterwards.
	 */
	private AWTKeyListener keyListener;
	private Vector actionList = new Vector();

	public AWTButton(String caption)
	{
		super(caption);
		// Resolves to AWT's addActionListener(ActionListener), because this object is not an
		// IActionListener; without it actionPerformed below would never run.
		addActionListener(this);
	}

	public Object getUIPeer()
	{
		return this;
	}

	public boolean isEventSource(Object source)
	{
		return source == this;
	}

	public void setFiresEvents(boolean firesEvents)
	{
		this.firesEvents = firesEvents;
	}

	public boolean firesEvents()
	{
		return firesEvents;
	}

	public void setFocusTraversable(boolean value)
	{
		// Maps the interface's focus-traversal flag onto AWT's setFocusable.
		setFocusable(value);
	}

	public void addKeyListener(IKeyListener listener)
	{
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

	/**
	 * A null font keeps the toolkit's.
	 */
	public void setIFont(IFont font)
	{
		this.font = font;
		if (font != null)
		{
			setFont((Font) font.getUIPeer());
		}
	}

	public int getIBackground()
	{
		// getRGB includes an opaque alpha byte, so after setIBackground(0xFF8000) this returns
		// 0xFFFF8000, not the value that was set.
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

	public void addActionListener(IActionListener listener)
	{
		actionList.addElement(listener);
	}

	public void actionPerformed(ActionEvent e)
	{
		AWTActionEvent event = new AWTActionEvent(e);
		// Iterates a clone, so a listener that adds another listener during dispatch does not
		// disturb the loop.
		for (Enumeration en = ((Vector) actionList.clone()).elements(); en.hasMoreElements();)
		{
			((IActionListener) en.nextElement()).actionPerformed(event);
		}
	}
}
