package com.genexus.ui;

import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * The base of a grid (subfile): its panel, its width and its rows (GXSubfileElement), which it
 * sorts by a column. Painting the grid is left to a grid widget, and there is none in the runtime:
 * the paint members here draw nothing. It observes the combo boxes of its columns.
 */
public class GXSubfileBase implements Observer
{
	private GXPanel panel;
	private int width;
	private Vector rows;

	public GXSubfileBase(GXPanel panel, int width, Vector rows)
	{
		this.panel = panel;
		this.width = width;
		// The vector is kept, not copied: sort reorders the caller's rows.
		this.rows = rows;
	}

	public GXPanel getPanel()
	{
		return panel;
	}

	public int getWidth()
	{
		return width;
	}

	/**
	 * The current row's number. Without a grid widget no row is chosen: the first one.
	 */
	public int getCurrentElementNoSet()
	{
		return 0;
	}

	/**
	 * True when the cell takes no input: here, when its column does not.
	 */
	public boolean getNoaccept(int columnNum, int row, boolean autoAccept)
	{
		// Only autoAccept decides; columnNum and row are not read.
		return !autoAccept;
	}

	/**
	 * Sorts the rows by one column; rows that compare equal keep their order.
	 */
	public void sort(final int columnNum, final boolean ascending)
	{
		// Collections.sort is stable. compareTo is to return -1, 0 or 1, so negating it to reverse
		// the order cannot overflow.
		Collections.sort(rows, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				int result = ((GXSubfileElement) a).compareTo((GXSubfileElement) b, columnNum);
				return ascending ? result : -result;
			}
		});
		repaint();
	}

	/**
	 * A combo box of a column changed.
	 */
	public void update(Observable observable, Object arg)
	{
		repaint();
	}

	public void repaint()
	{
	}

	public void paintColumn(int columnNum)
	{
	}

	public void paintTitle(int columnNum)
	{
	}

	public void showDeletedColumn(int columnNum)
	{
	}

	public void setWidthToCols()
	{
	}

	public void setEnabled(int columnNum, boolean enabled)
	{
	}

	public void hideEdit()
	{
	}

	public void showEdit()
	{
	}
}
