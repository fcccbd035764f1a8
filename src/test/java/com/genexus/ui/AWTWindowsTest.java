package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.genexus.GXTypeConstants;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.UIFactory;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Robot;
import java.math.BigDecimal;

import org.junit.Test;

/**
 * The windows on the AWT back end.
 */
public class AWTWindowsTest extends PasswordPromptOnBackEnd
{
	static
	{
		// Set when the class initializes, before any test creates a component, so UIFactory builds
		// AWT ones.
		System.setProperty("ui", "AWT");
	}

	@Test(timeout = 30000)
	public void passwordPrompt() throws Exception
	{
		typedTextReadsBackAndConfirmCloses("AWT");
	}

	/** A numeric fixed mask keeps its positions: typed by the keyboard, then left with Tab. */
	@Test(timeout = 30000)
	public void fixedNumericPicture() throws Exception
	{
		// Seven positions: the typed "202412" shows as "2024-12" and reads back as 202412.
		GXEdit fixed = typedAndLeft(7, "9999-99", "202412");
		assertEquals("2024-12", fixed.getText());
		assertEquals(202412, fixed.getLongValue());
	}

	/**
	 * A numeric picture takes the sign, though AWT pads the text with blanks to right-align it; the
	 * workpanel's focus manager formats it again on focus lost.
	 */
	@Test(timeout = 30000)
	public void signedNumericPicture() throws Exception
	{
		GXEdit number = typedAndLeft(10, "ZZZ,ZZ9.99", "-1234.56");
		// Called directly, as the workpanel's focus manager would call it.
		number.onFocusLost();
		assertEquals("-1,234.56", number.getText().trim());
		assertEquals(new BigDecimal("-1234.56"), number.getDecimalValue());
	}

	/** Types the keys into a numeric field by the keyboard, then leaves it with Tab. */
	private GXEdit typedAndLeft(int length, String picture, String keys) throws Exception
	{
		Frame frame = new Frame();
		frame.setBounds(0, 0, 240, 80);
		IPanel ipanel = UIFactory.getPanel();
		((IInitializable) ipanel).initialize(frame);
		ipanel.setBounds(0, 0, 240, 80);
		GXPanel panel = new GXPanel(ipanel, 0, 0, 240, 80);
		GXEdit edit = new GXEdit(length, picture, UIFactory.getFont("Courier New", 0, 9), 5, 5, 100, 21, panel, false, 2, GXTypeConstants.NUMERIC);
		// A second field gives Tab somewhere to move the focus.
		GXEdit next = new GXEdit(4, "XXXX", UIFactory.getFont("Courier New", 0, 9), 5, 30, 100, 21, panel, false, 2, GXTypeConstants.CHAR);
		panel.add(edit.getIComponent(), 5, 5, 100, 21);
		panel.add(next.getIComponent(), 5, 30, 100, 21);
		Throwable[] thrown = new Throwable[1];
		// Exceptions thrown on the AWT event thread do not reach this thread, so they are caught
		// here and asserted null.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		frame.setVisible(true);
		try
		{
			Robot robot = new Robot();
			robot.setAutoDelay(20);
			robot.waitForIdle();
			((Component) edit.getIComponent().getUIPeer()).requestFocus();
			// The pause gives the field time to gain focus before the keys arrive.
			robot.delay(500);
			// The key codes of digits, '-', '.' and Tab are their characters.
			for (char c : (keys + "\t").toCharArray())
			{
				robot.keyPress(c);
				robot.keyRelease(c);
			}
			robot.waitForIdle();
			robot.delay(200);
			assertNull(thrown[0]);
			return edit;
		}
		finally
		{
			// The handler is restored even when an assertion fails.
			Thread.setDefaultUncaughtExceptionHandler(null);
			frame.dispose();
		}
	}
}
