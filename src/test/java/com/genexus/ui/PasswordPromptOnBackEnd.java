package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.genexus.uifactory.UIFactory;

import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;

/**
 * The Server Authorization window on the back end the subclass names, driven by the keyboard as
 * a user would (needs a display: run under Xvfb).
 */
public abstract class PasswordPromptOnBackEnd
{
	private static Robot robot;

	private static void type(String text)
	{
		// For letters and digits, Robot key codes equal the uppercase character; without shift the
		// field receives lowercase.
		for (char c : text.toUpperCase().toCharArray())
		{
			robot.keyPress(c);
			robot.keyRelease(c);
		}
		robot.delay(200);
	}

	protected void typedTextReadsBackAndConfirmCloses(String uiName) throws Exception
	{
		robot = new Robot();
		robot.setAutoDelay(20);
		final wpasswordprompter prompter = new wpasswordprompter(-1);
		// execute blocks until the window closes, so the keys are sent from a second thread.
		Thread user = new Thread(() ->
		{
			try
			{
				// Typing before the window shows would send the keys elsewhere.
				while (prompter.getFrame() == null || !((Window) prompter.getFrame().getUIPeer()).isShowing())
					Thread.sleep(50);
				robot.waitForIdle();
				robot.delay(500);
				// The keyboard only: without a window manager the frame's screen position that
				// Java reports can lag behind the real one, so a mouse click may miss.
				type("ann");
				// Tab moves from the user field to the password field.
				robot.keyPress(KeyEvent.VK_TAB);
				robot.keyRelease(KeyEvent.VK_TAB);
				type("pw1");
				robot.keyPress(KeyEvent.VK_ENTER);
				robot.keyRelease(KeyEvent.VK_ENTER);
				// Waits up to 5 seconds (50 × 100 ms) for Enter to close the window.
				for (int i = 0; i < 50 && !prompter.cleanedUp; i++)
					Thread.sleep(100);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Closes the window if the user did not, so a failure cannot hang the test.
			UIFactory.invokeInEventThread(null, () -> prompter.cleanup());
		});
		user.start();
		// Passed as arrays the prompter can write into; the realm must still read "Sales"
		// afterwards.
		String[] scheme = {"Basic"}, realm = {"Sales"};
		prompter.execute(scheme, realm);

		assertEquals(uiName, UIFactory.getUIName());
		assertTrue(prompter.pressedOk());
		assertEquals("ann", prompter.getUser());
		assertEquals("pw1", prompter.getPassword());
		assertEquals("Sales", realm[0]);
	}
}
