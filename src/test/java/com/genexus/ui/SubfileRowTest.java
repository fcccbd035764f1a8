/*
 * Builds grid rows from a sentence and a cached size and exercises them only through
 * GXSubfileElement: per-column comparison, copying one column from another row, reading a column,
 * and clearing.
 */
package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The cache statistics grid row, used as the grid uses it: through GXSubfileElement.
 */
public class SubfileRowTest
{
	private static subwcachestats04 row(String sentence, long size)
	{
		subwcachestats04 row = new subwcachestats04();
		row.setVSentence(sentence);
		row.setVCachedsize(size);
		return row;
	}

	@Test
	public void comparesCopiesAndClearsColumns()
	{
		// The sentences differ only in letter case, and the sizes sit at opposite ends: 10 against
		// Long.MAX_VALUE.
		GXSubfileElement a = row("select a", 10), b = row("SELECT A", Long.MAX_VALUE);
		// Column 0 compares equal despite the case difference.
		assertEquals(0, a.compareTo(b, 0));
		assertEquals(-1, a.compareTo(b, 4));
		assertEquals(1, b.compareTo(a, 4));
		assertEquals(0, a.compareTo(b, 6));

		// Only column 4, the size, is copied from b, so a's sentence stays "select a".
		a.setField(4, b);
		assertEquals(Long.MAX_VALUE, ((subwcachestats04) a).getVCachedsize());
		assertEquals("select a", ((subwcachestats04) a).getVSentence());
		assertEquals("", a.getColumn(0));

		assertFalse(a.isEmpty());
		a.clear();
		assertTrue(a.isEmpty());
	}
}
