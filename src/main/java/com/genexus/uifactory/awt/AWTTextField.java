/*
 * Adapts an AWT TextField to the IPasswordField interface, adding alignment, read-only handling,
 * password echo and listener relays. Right and centre alignment are done in setText by padding
 * with spaces, sized with the current font against the field's width, while drawValue aligns by
 * pixel offsets when the value is painted into a cell. The field listens to its own action and
 * text events: actionPerformed wraps each AWT event for every IActionListener, and
 * textValueChanged relays user edits but swallows the event caused by setText through inSetText.
 * The FC_READONLY client preference decides whether disabling turns off the AWT component or only
 * makes it read-only.
 */
package com.genexus.uifactory.awt;

import com.genexus.GXutil;
import com.genexus.internet.StringCollection;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Vector;

public class AWTTextField extends TextField
	implements IPasswordField, ActionListener, TextListener
 {
	/**
	 * Last IFont set, returned as given by getIFont; null before setIFont is called.
	 */
	private IFont font;
	private boolean focusTraversable = true;
	/**
	 * Enabled state as last set; with FC_READONLY on it can differ from the AWT component's own
	 * state.
	 */
	private boolean enabled = true;
	/**
	 * 0 left, 1 right, 2 centre; read by setText and drawValue.
	 */
	private int alignment;
	/**
	 * Width to align against while the field has no bounds yet; -1 until setGXWidth.
	 */
	private int gxWidth = -1;
	private AWTFocusListener FocusListener;
	private AWTGXKeyListener GXKeyListener;
	private AWTKeyListener KeyListener;
	private AWTMouseListener MouseListener;
	private Vector actionList = new Vector();
	private Vector onTextChangedListeners = new Vector();
	private boolean inSetText = false;
	private int width;

	private int isPassword;
	public AWTTextField(int columns)
	{
		super(columns);
		isPassword = 0;

		// Registers for the field's own AWT action events, which actionPerformed relays to the
		// IActionListener list.
		addActionListener(this);
		super.setEnabled(true);
		super.addTextListener(this);
	}

	public void setEnabled(boolean val)
	{
		// With FC_READONLY on, a disabled field only stops being editable and stays an enabled AWT
		// component, so its text can still be selected; otherwise the component is disabled too.
		enabled = val;
		setEditable(val);
		if (!UIFactory.getClientPreferences().getFC_READONLY())
			super.setEnabled(val);
	}

	public boolean isEnabled()
	{
		// With FC_READONLY on, the stored flag is combined in, so a field made read-only by
		// setEnabled(false) still reports disabled.
		if (!UIFactory.getClientPreferences().getFC_READONLY())
			return super.isEnabled();
		else
			return super.isEnabled() && enabled;
	}

	public void selectAllLeft()
	{
		// Selects from 0 to the end, and does nothing on an empty field.
		if (getText().length() > 0)
		{
			setSelectionStart(0);
			setSelectionEnd(getText().length());
		}
	}

	public void setGXWidth(int width)
	{
		gxWidth = width;
	}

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

	public int getCaretPosition()
	{
		// With text selected, reports the selection's lower end rather than AWT's caret; selecting
		// from 2 to 5 gives 2.
		if (getSelectionStart() == getSelectionEnd())
			return super.getCaretPosition();
		else
			if (getSelectionStart() > getSelectionEnd())
				return getSelectionEnd();
			else
				return getSelectionStart();
	}

	public Object getUIPeer()
	{
		return this;
	}

  public void deselectAll()
	{
		setSelectionEnd(0);
	}

  public boolean isFocusOwner()
	{
		Window f = GXutil.getFrame(this);
		if (f == null)
			return false;
		return (f.getFocusOwner() == this);
	}

	public void setScrollbars(int leftInset, int topInset, int rightInset, int bottomInset)
	{
	}

  public int getParentIBackground()
 	{
		return (getParent().getBackground()).getRGB();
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
		setBackground(new Color(c));
	}

	public void setIForeground(int c)
	{
		setForeground(new Color(c));
	}

	public IFont getIFont()
	{
		return font;
	}

	public void setIFont(IFont f)
	{
		font = f;
		setFont((Font)(f.getUIPeer()));
	}

  /**
   * Only alignments 0, 1 and 2 set text; any other value leaves the text as it was.
   */
  public void setText(String s)
	{
		String old = getText();
		// Armed before the text changes so that textValueChanged skips the event this change
		// raises.
		inSetText = true;
		// 0 = left, 1 = right, 2 = center
		switch(alignment)
		{
		case 0 :
			super.setText(s);
			break;
		case 1 :
			super.setText(alignRight(s));
			break;
		case 2:
			super.setText(alignCenter(s));
			break;
		}
		// Only a peer that got new text sends the text event that clears the flag.
		if (!isDisplayable() || getText().equals(old))
			inSetText = false;
	}

	/**
	 * Pads with leading spaces until the padded width reaches the edge, then takes two back: with
	 * an edge of 100, spaces 4 wide and a value 14 wide, 22 spaces give 102, so 20 are used and
	 * the text ends at 94. A value at least as wide as the edge, or an edge of -1, gets no
	 * padding.
	 */
	private String alignRight(String value)
	{
		FontMetrics fm = getFontMetrics(getFont());
		// Before layout the field's width is 0, so the width from setGXWidth is used instead.
		int rightEdge = (getBounds().width == 0 ? gxWidth : getBounds().width );
		int i = 0;
		value = value.trim();
		while (fm.stringWidth(GXutil.replicate(" ", i) + value) < rightEdge)
			i += 1;
		if (i > 0)
			i -= 2;
		return GXutil.replicate(" ", i) + value;
	}

	/**
	 * Pads both sides equally by the same rule: with the numbers above, 11 spaces a side reach 8 *
	 * 11 + 14 = 102, so 9 are used a side, a total width of 86.
	 */
	private String alignCenter(String value)
	{
		FontMetrics fm = getFontMetrics(getFont());
		int rightEdge = (getBounds().width == 0 ? gxWidth : getBounds().width);
		int i = 0;
		value = value.trim();
		while (fm.stringWidth(GXutil.replicate(" ", i) + value + GXutil.replicate(" ", i)) < rightEdge)
			i += 1;
		if (i > 0)
			i -= 2;
		return GXutil.replicate(" ", i) + value + GXutil.replicate(" ", i);
	}

	/**
	 * Paints the value into a cell at x, y of size w by h, apart from the field's own position on
	 * screen.
	 */
	public void drawValue(IGraphics g, int x, int y, int w, int h)
	{
		Graphics gImplementation = (Graphics)g.getUIPeer();
		FontMetrics fm = getFontMetrics(getFont());
		// Fills the cell with the background colour before switching to the foreground colour for
		// the text.
		gImplementation.setColor(getBackground());
		gImplementation.fillRect(x,y,w,h);
		gImplementation.setColor(getForeground());
		gImplementation.setFont(getFont());
		// Offset inside the cell by alignment: with w 100 and text 30 wide, right gives 100 - 30 -
		// 3 = 67 and centre gives 35; left and any other value use 0.
		int textLeft = 0;
		if (alignment == 1)
			textLeft = w - fm.stringWidth(getText())-3;
		else
			if (alignment == 2)
				textLeft = (w-fm.stringWidth(getText())) / 2;
		// The baseline is one font height below y less the maximum descent, so the text fills the
		// first line height of the cell.
		gImplementation.drawString(getText(), x + textLeft, y + fm.getHeight() - fm.getMaxDescent());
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
		// Created on first add or remove and kept, so removals reach the adapter that received the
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

	// GXKeyListener
	private AWTGXKeyListener getGXKeyListener()
	{
		if (GXKeyListener == null)
			GXKeyListener = new AWTGXKeyListener(this);
		return this.GXKeyListener;
	}

	public void  removeGXKeyListener(IGXKeyListener listener)
	{
		getGXKeyListener().removeListener(listener);
	}

	public void addGXKeyListener(IGXKeyListener listener)
	{
		getGXKeyListener().addListener(listener);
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
		actionList.addElement(listener);
	}

	public void  removeActionListener(IActionListener listener)
	{
		actionList.removeElement(listener);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Each listener gets its own AWTActionEvent wrapping the same AWT event, in the order the
		// listeners were added.
		Enumeration enumeration = actionList.elements();
		while (enumeration.hasMoreElements())
			((IActionListener)enumeration.nextElement()).actionPerformed(new AWTActionEvent(e));
	}

	public void textValueChanged(TextEvent ev)
	{
		// Swallows the one event from setText and clears the flag; other events reach each
		// text-changed listener in the order added.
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
		onTextChangedListeners.addElement(listener);
	}

	public void removeTextChangedListener(ITextChangedListener listener)
	{
		onTextChangedListeners.removeElement(listener);
	}

	public void parentUpdate()
	{
		//FIXME AWTTextField.parentUpdate : super.doLayout()
	}

	public void toUpperCase(IKeyEvent keyEvent)
	{
		KeyEvent evt = (KeyEvent)keyEvent.getUIPeer();
		if(!evt.isConsumed())
		{
			evt.setKeyChar(Character.toUpperCase(keyEvent.getKeyChar()));
		}
	}

  /**
   * Takes effect on the next setText and drawValue; text already shown keeps its current padding.
   */
  public void setAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	public int getTopMargin()
	{
		//FIXME AWTTextField.getTopMargin
		return 0;
	}

	public int getBottomMargin()
	{
		//FIXME AWTTextField.getBottomMargin
		return 0;
	}

	public int getLeftMargin()
	{
		//FIXME AWTTextField.getLeftMargin
		return 0;
	}

	public void setColWidth(int Width)
	{
		this.width = Width;
	}

	public void doCut()
	{
		//FIXME: AWTTextField.doCut()
	}

	public void  doCopy()
	{
		//FIXME : AWTTextField.doCopy()
	}

	public void  doPaste()
	{
		//FIXME: AWTTextField.doPaste()
	}

	public void  doSelectAll()
	{
		this.selectAll();
	}

	public void  doDelete()
	{
		//FIXME: AWTTextField.doDelete()
	}

	public void setIsPassword(int isPassword)
	{
		this.isPassword = isPassword;
		// 1 masks input with '*'; any other value sets echo character 0, which shows the text as
		// typed.
		if(this.isPassword==1)
		{
			this.setEchoChar('*');
		}
		else
		{
			this.setEchoChar('\0');
		}

	}

	public byte getIsPassword()
	{
		// Returns the low 8 bits of the value given to setIsPassword.
		return (byte)this.isPassword;
	}

	public void cancelContextMenu()
	{

	}

	public void setIMEMode(int IMEMode)
	{
		//FIXME: AWTTextField.setIMEMode
	}

	public IPopupMenu getPopupMenu()
	{
		//FIXME: AWTTextField.getPopupMenu()
		return null;
	}

	public void suggestListBoxSetValue(StringCollection stringCollection)
	{
		//FIXME: AWTTextField.suggestListBox.setValue
	}

}
