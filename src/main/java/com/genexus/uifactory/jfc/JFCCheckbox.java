/*
 * Adapts a Swing checkbox to the ICheckbox interface, relaying Swing item and action events to its
 * own IItemListener and IActionListener lists. The isSelectingState flag lets setState change the
 * check mark without notifying those lists, while setStateEvent lets the change through. The
 * checkbox can also paint its value as an 11-pixel box centred in a column whose width comes from
 * setColWidth.
 */
package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.ICheckbox;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.awt.AWTActionEvent;
import com.genexus.uifactory.awt.AWTFocusListener;
import com.genexus.uifactory.awt.AWTItemEvent;
import com.genexus.uifactory.awt.AWTKeyListener;
import com.genexus.uifactory.awt.AWTMouseListener;
import com.genexus.uifactory.awt.AWTUIFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;

public class JFCCheckbox extends JCheckBox
	implements ICheckbox, ItemListener, ActionListener
{
	public JFCCheckbox(String caption)
	{
		super(caption);
		isSelectingState = false;
		focusTraversable = true;
		actionList = new Vector();
		itemList = new Vector();
		// Both calls resolve to the Swing overloads because this class implements the Swing
		// listener types, so every toggle reaches itemStateChanged and actionPerformed below.
		addItemListener(this);
		addActionListener(this);
	}

	public void setBounds(int x, int y, int w, int h)
	{
		// Every requested width is widened by 4 pixels; the height is kept.
		super.setBounds(x, y, w + 4, h);
	}

	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}

	public void setFocusTraversable(boolean b)
	{
		focusTraversable = b;
	}

	public boolean isEventSource(Object obj)
	{
		return obj == this;
	}

	public Object getUIPeer()
	{
		return this;
	}

	/**
	 * Unlike setState, leaves the flag alone, so the item event from setSelected reaches the
	 * IItemListener list.
	 */
	public void setStateEvent(boolean b)
	{
		setSelected(b);
	}

	/**
	 * The flag is raised only around setSelected, which fires its item event synchronously, so
	 * itemStateChanged sees the flag and returns early.
	 */
	public void setState(boolean b)
	{
		isSelectingState = true;
		setSelected(b);
		isSelectingState = false;
	}

	public boolean getState()
	{
		return isSelected();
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

	public IFont getIFont() {
		return font;
	}

	public void setIFont(IFont f)
	{
		font = f;
		setFont((Font)f.getUIPeer());
		repaint();
	}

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

	public void addFocusListener(IFocusListener listener) {
		// Intentionally empty: focus listeners are not registered on this component.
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
	 * Returns early while setState is running; otherwise every IActionListener gets the same event
	 * in registration order.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (isSelectingState)
			return;
		AWTActionEvent actionEvent = new AWTActionEvent(e);
		for (Enumeration enumeration = actionList.elements(); enumeration.hasMoreElements(); ((IActionListener)enumeration.nextElement()).actionPerformed(actionEvent));
	}

	/**
	 * The flag is restored to its previous value rather than cleared, so a call made during
	 * setState does not end its suppression.
	 */
	public void addItemListener(IItemListener listener)
	{
		boolean saveSelectingState = isSelectingState;
		isSelectingState = true;
		itemList.addElement(listener);
		isSelectingState = saveSelectingState;
	}

	/**
	 * Synchronized, so two threads cannot deliver item events to the list at the same time.
	 */
	public synchronized void itemStateChanged(ItemEvent e)
	{
		if (isSelectingState)
			return;
		AWTItemEvent itemEvent = new AWTItemEvent(e.getSource());
		for (Enumeration enumeration = itemList.elements(); enumeration.hasMoreElements(); ((IItemListener)enumeration.nextElement()).itemStateChanged(itemEvent));
	}

	/**
	 * Both real dimensions equal CHECK_SIZE.
	 */
	public int getRealHeight()
	{
		return 11;
	}

	public int getRealWidth()
	{
		return 11;
	}

	/**
	 * Paints the current state into the given cell rectangle with the component's own colours,
	 * using CHECK_SIZE for both sides of the box.
	 */
	public void drawValue(IGraphics g, int x, int y, int w, int h)
	{
		AWTUIFactory.drawCheckBoxValue(isSelected(),	getForeground(), getBackground(), (Graphics)g.getUIPeer(), x, y, w, h, CHECK_SIZE,
									   CHECK_SIZE, 4, 3);
	}

	public void parentUpdate()
	{
	}

	public int getTopMargin()
	{
		return 0;
	}

	public int getBottomMargin()
	{
		return 2;
	}

	/**
	 * Centres the box in the column: a width of 31 gives (31 - 11) / 2 = 10. Before setColWidth is
	 * called the width is 0, giving -11 / 2 = -5 by integer division.
	 */
	public int getLeftMargin()
	{
		return (width - CHECK_SIZE) / 2;
	}

	public void setColWidth(int width)
	{
		this.width = width;
	}

	public void setTooltip(String s)
	{
		super.setToolTipText(s);
	}

	public String getTooltip()
	{
		return super.getToolTipText();
	}

	/**
	 * Side of the painted check box in pixels, shared by drawValue and getLeftMargin.
	 */
	private static final int CHECK_SIZE = 11;
	/**
	 * Column width from setColWidth; 0 until then.
	 */
	private int width;
	private IFont font;
	private boolean focusTraversable;
	private AWTFocusListener FocusListener;
	private AWTKeyListener KeyListener;
	private AWTMouseListener MouseListener;
	private Vector actionList;
	private boolean isSelectingState; // Prevent setState from firing event.
	private Vector itemList;
}
