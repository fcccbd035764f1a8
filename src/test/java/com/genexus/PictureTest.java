/*
 * Unit tests for picture masks and locale date handling. They cover GXPictureFix formatting, caret
 * and validity checks on fixed masks, and LocalUtil's conversion of pictures to date formats. They
 * also cover its date parsing and checking and its widening of two-digit years. Dates are built in
 * GXutil.defaultTimeZone, so the expected instants match the parser's.
 */
package com.genexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.Test;

public class PictureTest
{
	private static Date date(int year, int month, int day)
	{
		Calendar cal = new GregorianCalendar(GXutil.defaultTimeZone);
		cal.clear();
		// Calendar months count from 0, hence month - 1; clear() first zeroes the time fields, so
		// the result is midnight.
		cal.set(year, month - 1, day);
		return cal.getTime();
	}

	@Test
	public void fixedMaskKeepsSeparatorsAndFillsTheRest()
	{
		GXPictureFix pic = new GXPictureFix("99/99/9999", 10);
		assertEquals("12/25/2023", pic.format("12252023"));
		assertEquals("12/25/2023", pic.format("12/25/2023"));
		// Digits fill the mask's digit places in order, and unfilled places become spaces while
		// the separators stay.
		assertEquals("12/  /    ", pic.format("12"));
		assertEquals("1 / 5/2023", pic.space("12/25/2023", 1, 4));
		assertEquals(3, pic.getPos(2));
		assertEquals(1, pic.getAnt(2));
		assertEquals(-1, pic.getPos(10));
		assertEquals(-1, pic.getAnt(-1));
		assertTrue(pic.isValid('5', 0));
		assertFalse(pic.isValid('a', 0));
		assertFalse(pic.isValid('5', 2));
		assertFalse(pic.isValid('5', -1));

		GXPictureFix text = new GXPictureFix("!!-XX 99:99 AM", 14);
		assertEquals("  -     :    M", text.nullMask());
		assertEquals('A', text.getCaret('a', 0, null));
		assertEquals('a', text.getCaret('a', 3, null));
		assertTrue(text.isValid('p', 12));
		assertFalse(text.isValid('x', 12));
		assertTrue(text.isValid(' ', 3));
	}

	@Test
	public void datesAreReadInTheLocaleOrderAndInvalidOnesRefused()
	{
		LocalUtil lu = new LocalUtil("eng");
		assertEquals("MM/dd/yyyy HH:mm", lu.pictureToDateFormat("99/99/9999 99:99"));
		assertNull(lu.dateOk1("02/28/2024 x", "99/99/9999"));
		// 10:30 PM is 22:30 that day: 22 * 60 + 30 = 1350 minutes, times 60000 milliseconds, added
		// to midnight of 25 December.
		assertEquals(new Date(date(2023, 12, 25).getTime() + (22 * 60 + 30) * 60000L),
			lu.dateOk1("12/25/2023 10:30 PM", "99/99/9999 99:99 AM"));

		assertTrue(lu.dateOk("02/29/24  "));
		// 2024 is a leap year and 2023 is not, so only the first 29 February is accepted.
		assertFalse(lu.dateOk("02/29/23  "));
		assertFalse(lu.dateOk("  /  /    "));
		assertEquals("2023", lu.getYear("23"));
		assertEquals("1985", lu.getYear("85"));
	}

	@Test
	public void shortYearsAreWidenedKeepingTheCenturyOfTheDateShown()
	{
		LocalUtil lu = new LocalUtil("eng");
		String[] formats = {"99/99/99"};
		// The reference date lies in 1923, so the two-digit year 23 keeps that century; the format
		// array is widened in place to a four-digit year.
		assertEquals("12/25/1923", lu.yearTo4Digits("12/25/23", formats, date(1923, 1, 1), GXTypeConstants.DATE));
		assertEquals("99/99/9999", formats[0]);
	}
}
