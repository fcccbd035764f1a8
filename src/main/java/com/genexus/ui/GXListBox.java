package com.genexus.ui;

import com.genexus.uifactory.IList;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.UIFactory;

/**
 * A list box on a panel. Items are numbered from 1 by the position methods.
 */
public class GXListBox extends GXComboBox
{
	private IList list;

	public GXListBox(GXPanel panel)
	{
		this(UIFactory.getList(panel));
	}

	private GXListBox(IList list)
	{
		super(list);
		this.list = list;
	}

	/**
	 * The image is not shown.
	 */
	public void addItem(int value, String text, int image)
	{
		// Stored as an Integer, so getIntValue reads it back as a Number.
		addItem(Integer.valueOf(value), text);
	}

	/**
	 * Value of the n-th item, 0 out of range.
	 */
	public int getIntValue(short n)
	{
		// Positions are 1-based. 0 is returned both out of range and for a value that is not a
		// Number.
		if (n < 1 || n > getItemCount())
		{
			return 0;
		}
		Object value = getItemValue(n - 1);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * Text of the n-th item, "" out of range.
	 */
	public String getItemText(short n)
	{
		return n < 1 || n > getItemCount() ? "" : getItemTextAt(n - 1);
	}

	public void addMouseListener(IMouseListener listener)
	{
		list.addMouseListener(listener);
	}
}
