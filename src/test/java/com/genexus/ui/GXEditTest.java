/*
 * Builds an SWT shell holding four GXEdit fields: a date, a grouped numeric, a numeric with a
 * fixed dash, and a masked text. It feeds them key events through type and checks what the fields
 * read back. The type helper plays the toolkit's part, so each picture's KeyDown listeners decide
 * which characters land and where. Later checks cover validity, the value after focus loss, and
 * copies of a field. The shell is disposed in finally, so a failed assertion leaves no window
 * open.
 */
package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.swt.SWTUIFactory;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * Keys typed in the SWT edit controls of GXEdit (needs a display: run under Xvfb).
 */
public class GXEditTest
{
	/** Types the keys in the field: a key no listener consumed is written at the caret, as the toolkit would. */
	private static void type(GXEdit edit, String keys)
	{
		// The SWT Text peer receives the events; the cast relies on the SWT factory having built
		// the control.
		Text text = (Text) edit.getIComponent().getUIPeer();
		// Focus is forced and then the queue is drained until readAndDispatch returns false, so
		// any focus handling finishes before the first key arrives.
		text.forceFocus();
		while (SWTUIFactory.getDisplay().readAndDispatch());
		for (char ch : keys.toCharArray())
		{
			Event e = new Event();
			e.character = ch;
			// Backspace gets the SWT.BS key code so listeners recognise it as the delete key; any
			// other character serves as its own key code.
			e.keyCode = ch == '\b' ? SWT.BS : ch;
			text.notifyListeners(SWT.KeyDown, e);
			// A listener that clears doit vetoes the key. Control characters below space, such as
			// backspace, are never inserted here, so only listeners act on them.
			if (e.doit && ch >= ' ')
				text.insert(String.valueOf(ch));
		}
	}

	@Test
	public void typedValuesReadBack()
	{
		Shell shell = new Shell(SWTUIFactory.getDisplay());
		shell.setBounds(0, 0, 400, 200);
		IPanel ipanel = UIFactory.getPanel();
		((IInitializable) ipanel).initialize(shell);
		ipanel.setBounds(0, 0, 400, 200);
		GXPanel panel = new GXPanel(ipanel, 0, 0, 400, 200);
		GXEdit date = new GXEdit(10, "99/99/9999", UIFactory.getFont("Courier New", 0, 9), 5, 5, 100, 21, panel, false, 2, GXTypeConstants.DATE);
		GXEdit number = new GXEdit(10, "ZZZ,ZZ9.99", UIFactory.getFont("Courier New", 0, 9), 5, 30, 100, 21, panel, false, 2, GXTypeConstants.NUMERIC);
		GXEdit fixed = new GXEdit(7, "9999-99", UIFactory.getFont("Courier New", 0, 9), 5, 55, 100, 21, panel, false, 2, GXTypeConstants.NUMERIC);
		GXEdit password = new GXEdit(8, "XXXXXXXX", UIFactory.getFont("Courier New", 0, 9), 5, 80, 100, 21, panel, true, 2, GXTypeConstants.VARCHAR);
		shell.open();
		try
		{
			// The 'x' is not a digit, so the picture drops it. The eight digits 12252023 then fill
			// around the slashes, which gives "12/25/2023".
			type(date, "1225x2023");
			assertEquals("12/25/2023", date.getText());
			// The field set is cleared and then given only a date, so the expected value is
			// midnight with zero milliseconds in GXutil.defaultTimeZone.
			Calendar cal = new GregorianCalendar(GXutil.defaultTimeZone);
			cal.clear();
			cal.set(2023, Calendar.DECEMBER, 25);
			assertEquals(cal.getTime(), date.getDateValue());
			assertTrue(date.isValid());
			// The field is reset to the null date so the next typing starts from an empty value.
			date.setValue(GXutil.nullDate());
			// February 30 is not a real day, so the field reports itself invalid and its date
			// value reads as the null date.
			type(date, "02302023");
			assertFalse(date.isValid());
			assertEquals(GXutil.nullDate(), date.getDateValue());

			// 'a' is rejected and only two decimals are taken, so '7' is dropped and the raw text
			// is "-1234.56".
			type(number, "-12a34.567");
			assertEquals("-1234.56", number.getText());
			// On focus loss the picture ZZZ,ZZ9.99 is applied: a group separator plus left padding
			// to ten characters, giving " -1,234.56".
			number.onFocusLost();
			assertEquals(" -1,234.56", number.getText());
			assertEquals(new BigDecimal("-1234.56"), number.getDecimalValue());

			// "12345" fills "1234-5", the backspace removes the 5 and the 6 takes its place. The
			// text keeps the picture's seven-character width with a trailing blank.
			type(fixed, "12345\b6");
			assertEquals("1234-6 ", fixed.getText());
			// The value 123456 reads back unchanged as a long, so the dash is not part of the
			// stored value.
			fixed.setValue(123456);
			assertEquals(123456, fixed.getLongValue());

			type(password, "secret");
			assertEquals("secret", password.getStringValue());
			// A non-zero echo char means the peer masks what is typed; this field alone passes
			// true as its ninth constructor argument.
			assertTrue(((Text) password.getIComponent().getUIPeer()).getEchoChar() != 0);

			// A date shown as a label validates, takes an input mode and copies as a label; a copy keeps the picture set last.
			GXEdit label = new GXEdit(10, "99/99/9999", UIFactory.getFont("Courier New", 0, 9), 5, 105, 100, 21, panel, false, 0, GXTypeConstants.DATE, true, true, Integer.MAX_VALUE, true);
			// It reuses the December 25, 2023 value built for the date check above.
			label.setValue(cal.getTime());
			assertTrue(label.isValid());
			label.setIMEMode(GXEdit.Active);
			assertTrue(((GXEdit) label.copy()).getShowAsLabel());
			date.setPicture("99/99/99");
			GXEdit copy = (GXEdit) date.copy();
			copy.setValue(cal.getTime());
			// The copy formats the same date with a two-digit year, so it follows the "99/99/99"
			// picture rather than the one given in the constructor.
			assertEquals("12/25/23", copy.getText());
		}
		finally
		{
			// Disposing the shell also disposes the peers of every field created on it.
			shell.dispose();
		}
	}
}
