/*
 * Keeps two parallel vectors, values and texts, in step with the items of the list control, so
 * that the selected index maps to a value. Reads go through getSelectedValue and toNumber. Writes
 * go through selectValue, which matches numbers by numeric value and strings after trimming. The
 * pair of boxes in a grid column shares items through setBrother, and picks are reported through
 * an Observable that is made on first request.
 */
package com.genexus.ui;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IItemCollection;
import com.genexus.uifactory.IItemEvent;
import com.genexus.uifactory.IItemListener;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Observable;
import java.util.Vector;

/**
 * A control that shows a list of texts, each standing for a value; the control's value is the
 * value of the selected item.
 */
public class GXComboBox implements GXComponent
{
	private IItemCollection list;
	/**
	 * values, texts and the list's items must keep the same length and order. addItem and
	 * removeAllItems change all three together.
	 */
	private Vector values = new Vector();
	private Vector texts = new Vector();
	private String gxCursor = "";
	private String helpId = "";
	private Observable observable;

	public GXComboBox(IItemCollection list)
	{
		this.list = list;
	}

	public IComponent getIComponent()
	{
		return list;
	}

	public void removeAllItems()
	{
		values.removeAllElements();
		texts.removeAllElements();
		list.removeAll();
	}

	public void addItem(Object value, String text)
	{
		values.addElement(value);
		texts.addElement(text);
		list.addItem(text);
	}

	/**
	 * Adds this control's items to another one.
	 */
	public void copyElements(GXComboBox target)
	{
		for (int i = 0; i < values.size(); i++)
		{
			target.addItem(values.elementAt(i), (String) texts.elementAt(i));
		}
	}

	protected int getItemCount()
	{
		return values.size();
	}

	protected Object getItemValue(int index)
	{
		return values.elementAt(index);
	}

	protected String getItemTextAt(int index)
	{
		return (String) texts.elementAt(index);
	}

	private Object getSelectedValue()
	{
		int index = list.getSelectedIndex();
		// An index outside values, such as -1 when nothing is selected, gives null.
		return index >= 0 && index < values.size() ? values.elementAt(index) : null;
	}

	private static BigDecimal toNumber(Object value)
	{
		if (value == null)
		{
			return BigDecimal.ZERO;
		}
		try
		{
			return new BigDecimal(value.toString().trim());
		}
		catch (NumberFormatException e)
		{
			// Dates and non-numeric text read as zero. A value of " 12 " reads as 12 after
			// trimming.
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Selects the first item whose value matches, or none.
	 */
	private void selectValue(Object value)
	{
		for (int i = 0; i < values.size(); i++)
		{
			Object item = values.elementAt(i);
			boolean equal;
			if (value instanceof BigDecimal)
			{
				// Numbers compare by value and not by scale, so an item "1.0" matches setValue(1).
				// Items that are neither numbers nor strings never match.
				equal = (item instanceof Number || item instanceof String) && toNumber(item).compareTo((BigDecimal) value) == 0;
			}
			else if (value instanceof String)
			{
				equal = item != null && item.toString().trim().equals(((String) value).trim());
			}
			else
			{
				equal = value.equals(item);
			}
			if (equal)
			{
				// The first match wins, so among duplicate values the earliest item is selected.
				list.select(i);
				return;
			}
		}
		// No match clears the selection rather than keeping the previous one.
		list.select(-1);
	}

	public byte getByteValue()
	{
		// BigDecimal.byteValue keeps the low 8 bits, so 300 reads as 44.
		return toNumber(getSelectedValue()).byteValue();
	}

	public short getShortValue()
	{
		return toNumber(getSelectedValue()).shortValue();
	}

	public int getIntValue()
	{
		// The fraction is dropped, so 2.7 reads as 2.
		return toNumber(getSelectedValue()).intValue();
	}

	public long getLongValue()
	{
		return toNumber(getSelectedValue()).longValue();
	}

	public float getFloatValue()
	{
		return toNumber(getSelectedValue()).floatValue();
	}

	public double getDoubleValue()
	{
		return toNumber(getSelectedValue()).doubleValue();
	}

	public BigDecimal getDecimalValue()
	{
		return toNumber(getSelectedValue());
	}

	public String getStringValue()
	{
		Object value = getSelectedValue();
		// Nothing selected gives an empty string, whereas getDateValue gives null.
		return value == null ? "" : value.toString();
	}

	public Date getDateValue()
	{
		Object value = getSelectedValue();
		return value instanceof Date ? (Date) value : null;
	}

	public void setValue(long value)
	{
		selectValue(BigDecimal.valueOf(value));
	}

	public void setValue(double value)
	{
		// BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 and matches
		// an item "0.1".
		selectValue(BigDecimal.valueOf(value));
	}

	public void setValue(Date value)
	{
		selectValue(value);
	}

	public void setValue(String value)
	{
		selectValue(value);
	}

	public void setValue(BigDecimal value)
	{
		selectValue(value);
	}

	public void Clear()
	{
		list.select(-1);
	}

	/**
	 * Choosing an item raises item events, not actions.
	 */
	public void addActionListener(IActionListener listener)
	{
	}

	public void addFocusListener(IFocusListener listener)
	{
		list.addFocusListener(listener);
	}

	/**
	 * Selects the item with this text.
	 */
	public void setCaption(String caption)
	{
		// indexOf gives -1 for an unknown text, which clears the selection. Among duplicate texts,
		// the first is chosen.
		list.select(texts.indexOf(caption));
	}

	public String getCaption()
	{
		return getText();
	}

	public String getText()
	{
		int index = list.getSelectedIndex();
		return index >= 0 && index < texts.size() ? (String) texts.elementAt(index) : "";
	}

	public String getGXCursor()
	{
		return gxCursor;
	}

	public void setGXCursor(String gxCursor)
	{
		this.gxCursor = gxCursor;
	}

	/**
	 * The same items over the same control.
	 */
	public Object copy()
	{
		// The copy shares the same list control. Only the vectors are cloned, and the values
		// inside them are shared.
		GXComboBox copy = new GXComboBox(list);
		copy.values = (Vector) values.clone();
		copy.texts = (Vector) texts.clone();
		return copy;
	}

	public boolean isValid()
	{
		return true;
	}

	public void onFocusLost()
	{
	}

	public void setHelpId(String helpId)
	{
		this.helpId = helpId;
	}

	public String getHelpId()
	{
		return helpId;
	}

	/**
	 * The grid column's other combo box (its pair) gets this one's items.
	 */
	public void setBrother(GXComponent brother)
	{
		// The items are appended, so the brother keeps any it already had. A brother that is not a
		// GXComboBox throws ClassCastException.
		copyElements((GXComboBox) brother);
	}

	/**
	 * Tells its observers (the grid) when the user picks an item.
	 */
	public Observable getObservable()
	{
		if (observable == null)
		{
			observable = new Observable()
			{
				public void notifyObservers(Object arg)
				{
					// Observable.notifyObservers does nothing unless setChanged was called first,
					// so every notification marks the Observable changed.
					setChanged();
					super.notifyObservers(arg);
				}
			};
			// Registered only on the first call. Later calls return the same Observable without
			// adding another listener.
			list.addItemListener(new IItemListener()
			{
				public void itemStateChanged(IItemEvent e)
				{
					// Observers receive this box as the argument.
					observable.notifyObservers(GXComboBox.this);
				}
			});
		}
		return observable;
	}

	/**
	 * Selects the item with this text.
	 */
	public void setDescription(String description)
	{
		setCaption(description);
	}

	public String getDescription()
	{
		return getText();
	}
}
