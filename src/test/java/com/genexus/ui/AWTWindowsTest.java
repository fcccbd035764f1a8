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
import java.awt.event.KeyEvent;

import org.junit.Test;

/**
 * The windows on the AWT back end.
 */
public class AWTWindowsTest extends PasswordPromptOnBackEnd
{
	static
	{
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
		Frame frame = new Frame();
		frame.setBounds(0, 0, 240, 80);
		IPanel ipanel = UIFactory.getPanel();
		((IInitializable) ipanel).initialize(frame);
		ipanel.setBounds(0, 0, 240, 80);
		GXPanel panel = new GXPanel(ipanel, 0, 0, 240, 80);
		GXEdit fixed = new GXEdit(7, "9999-99", UIFactory.getFont("Courier New", 0, 9), 5, 5, 100, 21, panel, false, 2, GXTypeConstants.NUMERIC);
		GXEdit next = new GXEdit(4, "XXXX", UIFactory.getFont("Courier New", 0, 9), 5, 30, 100, 21, panel, false, 2, GXTypeConstants.CHAR);
		panel.add(fixed.getIComponent(), 5, 5, 100, 21);
		panel.add(next.getIComponent(), 5, 30, 100, 21);
		Throwable[] thrown = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		frame.setVisible(true);
		try
		{
			Robot robot = new Robot();
			robot.setAutoDelay(20);
			robot.waitForIdle();
			((Component) fixed.getIComponent().getUIPeer()).requestFocus();
			robot.delay(500);
			for (char c : "202412\t".toCharArray())
			{
				int key = c == '\t' ? KeyEvent.VK_TAB : c;
				robot.keyPress(key);
				robot.keyRelease(key);
			}
			robot.waitForIdle();
			robot.delay(200);
			assertEquals("2024-12", fixed.getText());
			assertEquals(202412, fixed.getLongValue());
			assertNull(thrown[0]);
		}
		finally
		{
			Thread.setDefaultUncaughtExceptionHandler(null);
			frame.dispose();
		}
	}
}
