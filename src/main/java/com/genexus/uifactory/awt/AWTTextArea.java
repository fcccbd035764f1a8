/*
 * Adapts an AWT TextArea to the ITextArea interface, passing colours as RGB ints and fonts through
 * IFont. The area registers itself as its own text listener: textValueChanged relays user edits to
 * the ITextChangedListener list, while setText arms inSetText so that the one event caused by a
 * programmatic change is swallowed. Focus, key, mouse and GX key listeners go through adapters,
 * each built on its first add or remove and reused afterwards.
 */
package com.genexus.uifactory.awt;

import com.genexus.GXutil;
import com.genexus.internet.StringCollection;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Vector;

public class AWTTextArea extends TextArea implements ITextArea, TextListener
 {

	private boolean focusTraversable = true;
	private AWTFocusListener	FocusListener;
	private AWTKeyListener      KeyListener;
	private AWTMouseListener	MouseListener;
	private AWTGXKeyListener GXKeyListener;
	private Vector onTextChangedListeners = new Vector();
	/**
	 * Set before each programmatic setText that causes a text event, so that event is not passed
	 * to text-changed listeners.
	 */
	private boolean inSetText = false;
	private int width;

	private int isPassword = 0;

	public AWTTextArea(String text, int rows, int columns, int scrollbarsVisibility,GXPanel gxPanel) //FIXME: GXPanel parameter
	{
		super(text, rows, columns, scrollbarsVisibility);
		// Routes the area's own text events to textValueChanged, which relays them to the
		// text-changed listeners.
		super.addTextListener(this);
	}

	/**
	 * Selects the whole text, the same as doSelectAll.
	 */
	public void selectAllLeft()
	{
		selectAll();
	}

	/**
	 * Reports the flag from setFocusTraversable rather than AWT's own value.
	 */
	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}

	public void setFocusTraversable(boolean b)
	{
		focusTraversable = b;
	}

// ==== ITextBox ==========================================

	public void setBorderType(int type)
	{
	}

	public boolean isEventSource(Object source)
	{
		return (source == this);
	}

	public void setGXWidth(int nWidth)
	{
	}

	public Object getUIPeer()
	{
		return this;
	}

	public void setScrollbars(int leftInset, int topInset, int rightInset, int bottomInset)
	{
	}

  /**
   * Text equal to the current text leaves the flag false: with "abc" shown, setText("abc") arms
   * nothing, and a null argument counts as empty text.
   */
  public void setText(String t)
	{
		// Only a peer that gets new text sends a text event to clear the flag.
		inSetText = isDisplayable() && !getText().equals(t == null ? "" : t);
		super.setText(t);
	}

// ==== IUIObjects ==========================================

  public boolean isFocusOwner()
	{
		// The focus owner is asked of the enclosing window, so an area not yet in a window reports
		// false.
		Window f = GXutil.getFrame(this);
		if (f == null)
			return false;
		return (f.getFocusOwner() == this);
	}

	public void deselectAll()
	{
		// Collapses the selection to an empty range at 0, since TextComponent pulls the start down
		// to a smaller end.
		setSelectionEnd(0);
	}

  public int getParentIBackground()
 	{
		// Integer.MAX_VALUE stands for no parent; setIBackground ignores that value, so passing
		// this result through leaves the background as it is.
		if (getParent() != null)
			return (getParent().getBackground()).getRGB();
		else
			return Integer.MAX_VALUE;
	}

  public int getIBackground()
	{
		return (getBackground()).getRGB();
	}

	public int getIForeground()
	{
		return (getForeground()).getRGB();
	}

	public void setIBackground(int c)
	{
		if (c != Integer.MAX_VALUE)
			setBackground(new Color(c));
	}

	public void setIForeground(int c)
	{
		setForeground(new Color(c));
	}

  public IFont getIFont()
	{
		// Wraps the current AWT font in a new AWTFont on each call.
		return new AWTFont(getFont());
	}

  public void setIFont(IFont f)
	{
		// The IFont's peer must be an AWT Font, or the cast fails.
		setFont((Font)(f.getUIPeer()));
	}

	/**
	 * Draws the whole text as one string with y as its baseline; the peer must be an AWT Graphics.
	 */
	public void drawValue(IGraphics g, int x, int y, int w, int h)
	{
		((Graphics)(g.getUIPeer())).drawString(getText(), x,y);
	}

	public void setTooltip(String tooltip)
	{
	}

	public String getTooltip()
	{
		return "";
	}

	// Focus

	private AWTFocusListener getFocusListener()
	{
		// Created on first use and kept, so removals reach the same adapter that received the
		// additions; the other listener kinds below work the same way.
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

	// Key

	private AWTKeyListener getKeyListener()
	{
		if (KeyListener == null)
			KeyListener = new AWTKeyListener(this);
		return KeyListener;
	}

	public void  removeKeyListener(IKeyListener listener)
	{
		getKeyListener().removeListener(listener);
	}

	public void addKeyListener(IKeyListener listener)
	{
		getKeyListener().addListener(listener);
	}

	// Mouse

	private AWTMouseListener getMouseListener()
	{
		if (MouseListener == null)
			MouseListener = new AWTMouseListener(this);
		return MouseListener;
	}

	public void  removeMouseListener(IMouseListener listener)
	{
		getMouseListener().removeListener(listener);
	}

	public void addMouseListener(IMouseListener listener)
	{
		getMouseListener().addListener(listener);
	}

	public void addActionListener(IActionListener listener)
	{
		//TODO: AWTTextArea.addActionListener
	}

	public void parentUpdate()
	{
	}

	public void toUpperCase(IKeyEvent keyEvent)
	{
		// Rewrites the character inside the AWT event itself, before the area handles it, so the
		// letter goes in upper case; an event already consumed is left alone.
		KeyEvent evt = (KeyEvent)keyEvent.getUIPeer();
		if(!evt.isConsumed())
		{
			evt.setKeyChar(Character.toUpperCase(keyEvent.getKeyChar()));
		}
	}

	private AWTGXKeyListener getGXKeyListener()
	{
		if (GXKeyListener == null)
			GXKeyListener = new AWTGXKeyListener(this);
		return GXKeyListener;
	}

	public void  removeGXKeyListener(IGXKeyListener listener)
	{
		getGXKeyListener().removeListener(listener);
	}

	public void addGXKeyListener(IGXKeyListener listener)
	{
		getGXKeyListener().addListener(listener);
	}
	public void textValueChanged(TextEvent ev)
	{
		// Swallows the one event that follows a programmatic setText and clears the flag; other
		// events reach each listener in the order added, with the event's source.
		if (inSetText)
		{
			inSetText = false;
			return;
		}
		Object source = ev.getSource();
		Enumeration e = onTextChangedListeners.elements();
		while(e.hasMoreElements())
			((ITextChangedListener)e.nextElement()).onTextChanged(source);
	}

	public void addTextChangedListener(ITextChangedListener listener)
	{
		// Duplicates are kept, so a listener added twice is called twice, and removeElement drops
		// only its first match.
		onTextChangedListeners.addElement(listener);
	}

	public void removeTextChangedListener(ITextChangedListener listener)
	{
		onTextChangedListeners.removeElement(listener);
	}

  public void setAlignment(int alignment)
	{
	}

	public int getTopMargin()
	{
		return 0;
	}

	public int getBottomMargin()
	{
		return 0;
	}

	public int getLeftMargin()
	{
		return 0;
	}

	public void setColWidth(int Width)
	{
		this.width = Width;
	}

	public void doCut()
	{
		//FIXME: AWTTextArea.doCut()
	}

	public void  doCopy()
	{
		//FIXME: AWTTextArea.doCopy()
	}

	public void  doPaste()
	{
		//FIXME: AWTTextArea.doPaste()
	}

	public void  doSelectAll()
	{
		selectAll();
	}

	public void  doDelete()
	{
		//FIXME: AWTtextArea.doDelete()
	}

	public void setIsPassword(int isPassword)
	{
		this.isPassword = isPassword;
	}

	public byte getIsPassword()
	{
		// Returns the low 8 bits of the value given to setIsPassword; the area's display is not
		// changed by it.
		return (byte)isPassword;
	}

	public void setIMEMode(int IMEMode)
	{
		//FIXME: AWTtextArea.setIMEMode
	}

	public IPopupMenu getPopupMenu()
	{
		//FIXME: AWTtextArea.getPopupMenu()
		return null;
	}

	public void suggestListBoxSetValue(StringCollection stringCollection)
	{
		//FIXME: AWTTextArea.suggestListBox.setValue
	}
}
