/*
 * Adapts a Swing list inside a scroll pane to the IList interface, keeping string items in a
 * DefaultListModel. Most accessors act on the inner list rather than on the scroll pane itself.
 * Selection changes reach valueChanged, which forwards them to registered item listeners. The next
 * selection event after construction or after any addItem call is swallowed rather than forwarded.
 */
package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IList;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.awt.AWTFocusListener;
import com.genexus.uifactory.awt.AWTItemEvent;
import com.genexus.uifactory.awt.AWTKeyListener;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

public class JFCList extends JScrollPane implements IList, ListSelectionListener
{
	/**
	 * Set true by the constructor and by addItem, and cleared by the first selection event that
	 * valueChanged receives afterwards.
	 */
	private boolean isSelectingState = true;
	private javax.swing.DefaultListModel model = new javax.swing.DefaultListModel();
	private JFCJList list;
	private int borderType;
	private IFont font;
	private boolean focusTraversable = true;
	private AWTFocusListener FocusListener;
	private AWTKeyListener 	 KeyListener;
	/**
	 * Holds IItemListener instances, which are notified in registration order; a listener added
	 * twice is called twice.
	 */
	private java.util.Vector itemList = new java.util.Vector(); //IItemListener

	public JFCList()
	{
		this.list = new JFCJList();
		this.list.setModel(this.model);
		// Places the list in the viewport, so the viewport becomes the list's parent, which
		// getParentIBackground reads.
		this.setViewportView(this.list);
		this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.list.addListSelectionListener(this);
		this.isSelectingState = true;
	}

	public void requestFocus()
	{
		list.requestFocus();
	}

	public void setSorted(boolean isSorted)
	{
	}

	/**
	 * The flag is only stored and reported here; it is not passed on to the inner list.
	 */
	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}

	public void setFocusTraversable(boolean focusTraversable)
	{
		this.focusTraversable = focusTraversable;
	}

	public void setBorderType(int type)
	{
		borderType = type;
		// Any type other than 0, 1 or 2 is stored but leaves the current border unchanged.
		switch (type)
		{
			case 0:
				list.setBorder(JFCUIFactory.BorderNone);
			break;
			case 1:
				// Uses the scroll pane's foreground at the time of the call, so a later foreground
				// change does not recolor this line.
				list.setBorder(new javax.swing.border.LineBorder(this.getForeground(), 1));
			break;
			case 2:
				list.setBorder(JFCUIFactory.Border3d);
			break;
		}
	}

	public void changeItemAt(int index, String item)
	{
		model.setElementAt(item, index);
	}

	public void insertItemAt(int index, String item)
	{
		// Keeps the same item selected after the insert. For example, with index 2 selected,
		// inserting at 1 selects 3. With no selection the index is -1, so no non-negative insert
		// position reselects anything.
		int lastSelectedIndex = getSelectedIndex();
		model.insertElementAt(item, index);
		if (index <= lastSelectedIndex)
			select(lastSelectedIndex + 1);
	}

	public int getSelectedIndex()
	{
		return list.getSelectedIndex();
	}

	public void select(int index)
	{
		list.setSelectedIndex(index);
	}

	public void addItem(String item)
	{
		this.isSelectingState = true;
		model.addElement(item);
	}

	public boolean isEventSource(Object source)
	{
		return (source == this.list);
	}

	public Object getUIPeer()
	{
		return list;
	}

	public void removeItem(int index)
	{
		model.removeElementAt(index);
	}
	
	public void removeAll()
	{
		model.removeAllElements();
	}
	

	public int getParentIBackground()
	{
		// Returns Integer.MAX_VALUE when the list has no parent, which callers can tell apart from
		// a real RGB value.
		if (this.list.getParent() != null)
			return this.list.getParent().getBackground().getRGB();
		else
			return Integer.MAX_VALUE;
	}

	public int getIBackground()
	{
		return this.list.getBackground().getRGB();
	}

	public int getIForeground()
	{
		return this.list.getForeground().getRGB();
	}

	public void setIBackground(int color)
	{
		this.list.setBackground(new java.awt.Color(color));
	}

	public void setIForeground(int color)
	{
		this.list.setForeground(new java.awt.Color(color));
	}

	public IFont getIFont()
	{
		return font;
	}

	public void setIFont(IFont font)
	{
		this.font = font;
		// The font's peer must be a java.awt.Font, or the cast throws.
		list.setFont((java.awt.Font)font.getUIPeer());
	}
	/**
	 * Enabled and visible state apply only to the inner list, and their getters report that list's
	 * state rather than the scroll pane's.
	 */
	public void setEnabled(boolean enabled)
	{
		this.list.setEnabled(enabled);
	}
	public boolean isEnabled()
	{
		return this.list.isEnabled();
	}
	public void setVisible(boolean visible)
	{
		this.list.setVisible(visible);
	}

	public boolean isVisible()
	{
		return this.list.isVisible();
	}

	private AWTFocusListener getFocusListener()
	{
		// Created lazily on the first add or remove and bound to the inner list, so
		// remove-before-add still builds the adapter.
		if (FocusListener == null)
			FocusListener = new AWTFocusListener(list);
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
			KeyListener = new AWTKeyListener(list);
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

	public void addMouseListener(IMouseListener listener)
	{
		list.addMouseListener(listener);
	}

	public String getSelectedItem()
	{
		// Returns null when nothing is selected.
		return (String)this.list.getSelectedValue();
	}

	public void addItemListener(IItemListener listener)
	{
		itemList.addElement(listener);
	}

	public void valueChanged(javax.swing.event.ListSelectionEvent e)
	{
		// Swallow the first selection event while in the selecting state
		if (isSelectingState)
		{
			isSelectingState = false;
			return;
		}
		java.util.Enumeration listEnum = itemList.elements();
		while (listEnum.hasMoreElements())
		{
			IItemListener l = (IItemListener)listEnum.nextElement();
			// A new event is built for each listener. Its source is the inner list, which
			// isEventSource recognizes.
			l.itemStateChanged(new AWTItemEvent(e.getSource()));
		}
	}

	public void setTooltip(String tooltip)
	{
		this.list.setToolTipText(tooltip);
	}

	public String getTooltip()
	{
		return this.list.getToolTipText();
	}
}
