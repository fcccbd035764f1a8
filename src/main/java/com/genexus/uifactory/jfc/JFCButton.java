/*
 * Adapts a Swing button to the IButton interface. The button registers itself as its own Swing
 * action listener and relays each click to the IActionListener objects in actionList, while focus,
 * key and mouse listeners live in adapters created on first use. The colour and font setters
 * convert int RGB values and IFont wrappers to AWT types.
 */
package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IButton;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.awt.AWTActionEvent;
import com.genexus.uifactory.awt.AWTFocusListener;
import com.genexus.uifactory.awt.AWTKeyListener;
import com.genexus.uifactory.awt.AWTMouseListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;

public class JFCButton extends JButton implements IButton, ActionListener
{
	public JFCButton(String caption)
	{
		super(caption);
		this.focusTraversable = true;
		firesEvents = true;
		actionList = new Vector();
		initialize();
	}

	public JFCButton(Icon buttonIcon)
	{
		super(buttonIcon);
		this.focusTraversable = true;
		firesEvents = true;
		actionList = new Vector();
		initialize();
	}

	public boolean isEventSource(Object obj)
	{
		return obj == this;
	}

	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}

	public void setFocusTraversable(boolean b)
	{
		focusTraversable = b;
	}

	private void initialize()
	{
		// Shrinks the default margin to one pixel on every side.
		setMargin(new Insets(1, 1, 1, 1));
		// Because this class is a Swing ActionListener, this call resolves to the Swing overload,
		// not the IActionListener one below, so every click reaches actionPerformed.
		addActionListener(this);
	}

	public Object getUIPeer()
	{
		return this;
	}

	/**
	 * Integer.MAX_VALUE is returned when there is no container.
	 */
	public int getParentIBackground()
	{
		if (getParent() != null)
			return getParent().getBackground().getRGB();
		else
			return Integer.MAX_VALUE;
	}

	public int getIBackground()
	{
		return getBackground().getRGB();
	}

	public int getIForeground()
	{
		return getForeground().getRGB();
	}

	/**
	 * Repaints so the new colour shows at once.
	 */
	public void setIBackground(int rgb)
	{
		setBackground(new Color(rgb));
		repaint();
	}

	public void setIForeground(int rgb)
	{
		setForeground(new Color(rgb));
		repaint();
	}

	public IFont getIFont() { return font; }

	/**
	 * The IFont is kept for getIFont; its peer must be an AWT Font.
	 */
	public void setIFont(IFont f)
	{
		font = f;
		setFont((Font)f.getUIPeer());
	}

	public void setFiresEvents(boolean firesEvents)
	{
		this.firesEvents = firesEvents;
	}

	public boolean firesEvents()
	{
		return firesEvents;
	}

	/**
	 * Created on first use and reused, so a removal reaches the same adapter that holds the
	 * listener.
	 */
	private AWTFocusListener getFocusListener()
	{
		if (FocusListener == null)
			FocusListener = new AWTFocusListener(this);
		return FocusListener;
	}

	public void removeFocusListener(IFocusListener listener)
	{
		getFocusListener().removeListener(listener);
	}

	public void addFocusListener(IFocusListener listener)
	{
		getFocusListener().addListener(listener);
	}

	private AWTKeyListener getKeyListener()
	{
		if (KeyListener == null)
			KeyListener = new AWTKeyListener(this);
		return KeyListener;
	}

	public void removeKeyListener(IKeyListener listener)
	{
		getKeyListener().removeListener(listener);
	}

	public void addKeyListener(IKeyListener listener)
	{
		getKeyListener().addListener(listener);
	}

	private AWTMouseListener getMouseListener()
	{
		if (MouseListener == null)
			MouseListener = new AWTMouseListener(this);
		return MouseListener;
	}

	public void removeMouseListener(IMouseListener listener)
	{
		getMouseListener().removeListener(listener);
	}

	public void addMouseListener(IMouseListener listener)
	{
		getMouseListener().addListener(listener);
	}

	public void addActionListener(IActionListener listener)
	{
		actionList.addElement(listener);
	}

	public void removeActionListener(IActionListener listener)
	{
		actionList.removeElement(listener);
	}

	/**
	 * One event object is shared by all listeners, which are called in registration order from the
	 * loop header; the loop body is empty.
	 */
	public void actionPerformed(ActionEvent e)
	{
		AWTActionEvent ev = new AWTActionEvent(e);
		for (Enumeration enumeration = actionList.elements(); enumeration.hasMoreElements(); ((IActionListener)enumeration.nextElement()).actionPerformed(ev));
	}

	IFont font;
	private boolean focusTraversable;
	private boolean firesEvents;
	private AWTFocusListener FocusListener;
	private AWTKeyListener KeyListener;
	private AWTMouseListener MouseListener;
	/**
	 * IActionListener objects, kept apart from Swing's own action listeners.
	 */
	Vector actionList;

}
