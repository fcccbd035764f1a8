/*
 * Puts a GUIObjectInt over a two-item list box (10 shows "ten", 20 shows "twenty") into a column
 * over three subwcachestats04 rows whose Ttl values are 20, 10 and 30. It then checks that sorting
 * the column reorders the shared rows Vector in place. A row copies its Ttl into the column's
 * control and a new control value is written back into the row, both addressed by column index 5.
 */
package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.UIFactory;

import java.util.Vector;

import org.junit.Test;

/**
 * A grid column over cache statistics rows (needs a display): it sorts the grid's rows, and the rows
 * move values to and from its control.
 */
public class GridColumnTest
{
	@Test
	public void columnSortsRowsAndRowsUseItsControl()
	{
		IFrame frame = UIFactory.getFrame(false, false);
		((IInitializable) frame).initialize(null);
		IPanel peer = UIFactory.getPanel();
		((IInitializable) peer).initialize(frame.getUIPeer());
		GXPanel panel = new GXPanel(peer, 0, 0, 300, 200);
		IFont font = UIFactory.getFont("Courier New", 0, 9);
		GXListBox list = new GXListBox(panel);
		list.addItem(10, "ten", 0);
		list.addItem(20, "twenty", 0);
		// The list box maps values to item texts, so the control's string value is the text of the
		// item matching its value.
		GUIObjectInt ttl = new GUIObjectInt(list, panel, 0, 0, 100, 60, Integer.MAX_VALUE, 0, font, true, "AV1Ttl");

		Vector rows = new Vector();
		for (int value : new int[] {20, 10, 30})
		{
			subwcachestats04 row = new subwcachestats04();
			row.setVTtl(value);
			rows.addElement(row);
		}
		// Column index 5 is the same index that setColumn, isFieldChanged and setField use on the
		// row below.
		GXColumna column = new GXColumna(new GXColumnDefinition(ttl, "Ttl", 100, true, true, font, 0, 0), 5, new GXSubfileBase(panel, 300, rows), 300);
		// The first sort is ascending, so the row with Ttl 10 comes first.
		column.sort();
		assertEquals(10, ((subwcachestats04) rows.get(0)).getVTtl());
		// Sorting again reverses the order to 30, 20, 10.
		column.sort();
		assertEquals(30, ((subwcachestats04) rows.get(0)).getVTtl());
		assertTrue(column.isAccepted());

		// After the descending sort, position 1 holds the row with Ttl 20, so its column reads
		// "twenty".
		GXSubfileElement row = (GXSubfileElement) rows.get(1);
		row.setColumn(column.getGUIObject(), 5);
		assertEquals("twenty", column.getStringValue());
		assertTrue(row.isFieldChanged(column.getGUIObject(), 5));
		ttl.setValue(10);
		// The control's value 10 is copied back into the row's Ttl.
		row.setField(5, column.getGUIObject());
		assertEquals(10, ((subwcachestats04) row).getVTtl());
		// The frame is disposed only when every assertion passes, because no finally wraps it.
		frame.dispose();
	}
}
