/*
 * Drives numeric, date and fixed edit pictures against a fake text box built with dynamic proxies.
 * box keeps the text and caret in one-element arrays that the test reads and sets directly. type
 * sends one key and reports whether the picture let it through or consumed it. Formatting, reading
 * back and the rules for typed keys are checked on these fakes.
 */
package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.genexus.DecimalUtil;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.ITextArea;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.Test;

public class EditPictureTest
{
	/** A text box holding text, caret and selection; every other call does nothing. */
	private static ITextArea box(final String[] text, final int[] caret)
	{
		// getText and setText share text[0]. Caret, selection start and selection end all read
		// caret[0], so there is never a selection.
		return (ITextArea) Proxy.newProxyInstance(ITextArea.class.getClassLoader(), new Class[] {ITextArea.class}, (p, m, a) ->
		{
			switch (m.getName())
			{
				case "getText": return text[0];
				case "setText": text[0] = (String) a[0]; return null;
				case "getSelectedText": return "";
				case "getCaretPosition": case "getSelectionStart": case "getSelectionEnd": return caret[0];
				case "setCaretPosition": caret[0] = (Integer) a[0]; return null;
				case "isEnabled": return true;
				// A proxy returning null for a primitive return type throws NullPointerException,
				// so boolean and byte methods get false and 0.
				default: return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == byte.class ? (Object) (byte) 0 : null;
			}
		});
	}

	/** Types ch in the numeric field; true when the field takes it as typed. */
	private static boolean type(GXEditPictureNumeric pic, char ch)
	{
		// Records whether consume was called; getKeyChar returns ch and other calls return null.
		final boolean[] consumed = {false};
		IKeyEvent e = (IKeyEvent) Proxy.newProxyInstance(IKeyEvent.class.getClassLoader(), new Class[] {IKeyEvent.class}, (p, m, a) ->
		{
			if (m.getName().equals("consume"))
				consumed[0] = true;
			return m.getName().equals("getKeyChar") ? (Object) ch : null;
		});
		pic.keyCharTyped(e, ch);
		return !consumed[0];
	}

	@Test
	public void numericPictureFormatsAndReadsBack() throws Exception
	{
		String[] text = {""};
		int[] caret = {0};
		// Length 10, and the last argument true allows a sign; the unsigned picture below passes
		// false.
		GXEditPictureNumeric pic = (GXEditPictureNumeric) GXEditPictureGeneric.getEditPicture(box(text, caret), "ZZZ,ZZ9.99", GXTypeConstants.NUMERIC, 10, false, true);
		// Values are right-aligned in 10 characters. 1234.5 becomes "  1,234.50", -12.345 rounds
		// to "-12.35", zero keeps "0.00" because of the 9, and Z,ZZZ shows 0 as blanks.
		assertEquals("  1,234.50", pic.getValueString(new BigDecimal("1234.5")));
		assertEquals("     -5.00", pic.getValueString(-5L));
		assertEquals("    -12.35", pic.getValueString(-12.345));
		assertEquals("      0.00", pic.getValueString(DecimalUtil.ZERO));
		assertEquals("     ", ((GXEditPictureNumeric) GXEditPictureGeneric.getEditPicture(box(text, caret), "Z,ZZZ", GXTypeConstants.NUMERIC, 5, false, true)).getValueString(0L));

		text[0] = " -1,234.50";
		// Blanks and group separators are dropped when reading; getIntValue cuts -1234.50 to
		// -1234.
		assertEquals(new BigDecimal("-1234.50"), pic.getDecimalValue());
		assertEquals(-1234, pic.getIntValue());
		// On focus gained the text becomes the bare number, without padding or grouping.
		pic.formatOnFocusGained();
		assertEquals("-1234.50", text[0]);
		text[0] = "";
		// Empty text gives the DecimalUtil.ZERO instance itself.
		assertSame(DecimalUtil.ZERO, pic.getDecimalValue());

		text[0] = "12345";
		caret[0] = 5;
		// ZZZ,ZZ9 has six integer places: with five digits typed a sixth and '.' are let through,
		// and with six a seventh is consumed.
		assertTrue(type(pic, '6'));
		assertTrue(type(pic, '.'));
		text[0] = "123456";
		caret[0] = 6;
		assertFalse(type(pic, '7'));
		text[0] = "1.25";
		caret[0] = 4;
		// With two decimals already typed, '1' and a second '.' are consumed. '-' is consumed too,
		// but the picture applies the sign itself, which gives "-1.25".
		assertFalse(type(pic, '1'));
		assertFalse(type(pic, '.'));
		assertFalse(type(pic, '-'));
		assertEquals("-1.25", text[0]);
		pic.formatOnFocusLost();
		// Focus lost formats the value and pads it back to 10 characters.
		assertEquals("     -1.25", text[0]);

		GXEditPictureNumeric unsigned = (GXEditPictureNumeric) GXEditPictureGeneric.getEditPicture(box(text, caret), "Z,ZZ9", GXTypeConstants.NUMERIC, 5, false, false);
		text[0] = "";
		caret[0] = 0;
		// With signs not allowed '-' is consumed, and Z,ZZ9 has no decimals, so '.' is consumed
		// too.
		assertFalse(type(unsigned, '-'));
		assertFalse(type(unsigned, '.'));
	}

	@Test(expected = InvalidPictureValue.class)
	public void numericPictureWithTwoDecimalPointsIsRefused() throws Exception
	{
		// A picture with two decimal points throws InvalidPictureValue when it is created.
		GXEditPictureGeneric.getEditPicture(box(new String[] {""}, new int[1]), "99.99.9", GXTypeConstants.NUMERIC, 7, false, true);
	}

	@Test
	public void fixedFieldsReadBackTheTypedValue() throws Exception
	{
		String[] text = {""};
		IGXEditPicture date = GXEditPictureGeneric.getEditPicture(box(text, new int[1]), "99/99/9999", GXTypeConstants.DATE, 10, false, true);
		// Creating a date picture fills the box with the empty mask.
		assertEquals("  /  /    ", text[0]);
		// Cleared so the time fields are zero, in GXutil.defaultTimeZone, to match what
		// getDateValue returns.
		Calendar cal = new GregorianCalendar(GXutil.defaultTimeZone);
		cal.clear();
		cal.set(2023, Calendar.DECEMBER, 25);
		Date christmas = cal.getTime();
		assertEquals("12/25/2023", date.getValueString(christmas));
		// A two-digit year 23 becomes 2023 when focus is lost.
		text[0] = "12/25/23  ";
		date.formatOnFocusLost();
		assertEquals("12/25/2023", text[0]);
		assertEquals(christmas, date.getDateValue());
		text[0] = "  /  /    ";
		// The empty mask reads as GXutil.nullDate.
		assertEquals(GXutil.nullDate(), date.getDateValue());

		IGXEditPicture number = GXEditPictureGeneric.getEditPicture(box(text, new int[1]), "9999-99", GXTypeConstants.NUMERIC, 7, false, true);
		// The fixed picture 9999-99 pads with zeros: 1234 becomes "0012-34".
		assertEquals("0012-34", number.getValueString(1234L));
	}
}
