package com.genexus.uifactory.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;

import org.junit.Test;

/**
 * The AWT back end's controls, driven through their own methods and listeners on the event thread
 * (needs a display: run under Xvfb).
 */
public class AWTControlsTest
{
	static
	{
		// Set before any test runs, so the AWT back end is the one used.
		System.setProperty("ui", "AWT");
	}

	private static void onEventThread(Runnable r) throws Exception
	{
		// Waits for the runnable; an error thrown inside comes back wrapped, so a failed assertion
		// still fails the test.
		EventQueue.invokeAndWait(r);
	}

	/** A setText that raises no text event (no peer yet, or the same text) leaves the user's next edit heard. */
	@Test(timeout = 30000)
	public void editAfterSetTextWithoutEventIsHeard() throws Exception
	{
		int[] heard = new int[1];
		onEventThread(() ->
		{
			AWTTextField field = new AWTTextField(10);
			field.addTextChangedListener(source -> heard[0]++);
			// The field has no peer yet, so this setText raises no text event. The event sent next
			// stands for a user edit and must still reach the listener.
			field.setText("abc");
			field.textValueChanged(new TextEvent(field, TextEvent.TEXT_VALUE_CHANGED));
			AWTTextArea area = new AWTTextArea("", 3, 20, TextArea.SCROLLBARS_NONE, null);
			area.addTextChangedListener(source -> heard[0]++);
			// The same case for the area: the text does not change, so no event is raised.
			area.setText("");
			area.textValueChanged(new TextEvent(area, TextEvent.TEXT_VALUE_CHANGED));
		});
		// One per control: both edits are heard, and neither setText adds a count.
		assertEquals(2, heard[0]);
	}

	/** A tooltip whose owner has left the screen still hides when asked. */
	@Test(timeout = 30000)
	public void tooltipHidesAfterItsOwner() throws Exception
	{
		Frame frame = new Frame();
		frame.setLayout(null);
		frame.setBounds(0, 0, 200, 100);
		Button owner = new Button("b");
		owner.setBounds(10, 30, 60, 25);
		frame.add(owner);
		Tooltip[] tip = new Tooltip[1];
		try
		{
			onEventThread(() ->
			{
				frame.setVisible(true);
				tip[0] = new Tooltip(owner, "tip");
				tip[0].setVisible(true);
				// The owner leaves the screen first; the tooltip must hide anyway.
				owner.setVisible(false);
				tip[0].setVisible(false);
			});
			assertFalse(tip[0].isVisible());
		}
		finally
		{
			frame.dispose();
		}
	}

	/** The active page is set before the control is displayable. */
	@Test(timeout = 30000)
	public void tabPageSetBeforeDisplayable() throws Exception
	{
		// Never added to a shown container, so the control is not displayable when the page is
		// set.
		AWTTabControl tabs = new AWTTabControl(200, 100, 0, 0, 0, false);
		onEventThread(() ->
		{
			tabs.addTabPage(new GXPanel(new AWTPanel(), 0, 0, 200, 70), "One", 200, 70);
			tabs.addTabPage(new GXPanel(new AWTPanel(), 0, 0, 200, 70), "Two", 200, 70);
			// Pages count from 1, so 2 is the second page.
			tabs.setActivePage(2);
		});
		assertEquals(2, tabs.getActivePage());
	}

	/** Font getters of a text button follow its setters; an image button has a font from the start. */
	@Test(timeout = 30000)
	public void buttonFontGetters() throws Exception
	{
		onEventThread(() ->
		{
			GXPanel panel = new GXPanel(new AWTPanel(), 0, 0, 200, 100);
			GXButton text = new GXButton(panel, "OK", 10, 10, 80, 23, new AWTFont("Dialog", 0, 12));
			text.setFontBold(1);
			text.setFontSize(14);
			assertEquals(1, text.getFontBold());
			assertEquals(14, text.getFontSize());
			// Built from an image name with no font passed, the button still reports a font whose
			// bold flag reads 1.
			assertEquals(1, new GXButton(panel, "none.gif", 10, 40, 80, 23).getFontBold());
		});
	}

	/** Mouse listeners of a text button, added before and after setBitmap, hear the image button. */
	@Test(timeout = 30000)
	public void mouseListenersFollowSetBitmap() throws Exception
	{
		int[] clicks = new int[1];
		onEventThread(() ->
		{
			GXButton button = new GXButton(new GXPanel(new AWTPanel(), 0, 0, 200, 100), "OK", 10, 10, 80, 23, new AWTFont("Dialog", 0, 12));
			button.addMouseListener(new Clicks(clicks));
			// setBitmap switches to an image component; the listener added before must follow it,
			// and the one added after must reach it too.
			button.setBitmap("none.gif");
			button.addMouseListener(new Clicks(clicks));
			Component image = (Component) button.getIComponent();
			// One click at (5, 5) with no modifiers.
			image.dispatchEvent(new MouseEvent(image, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
		// Each of the two listeners hears the click once.
		assertEquals(2, clicks[0]);
	}

	private static class Clicks implements IMouseListener
	{
		private final int[] count;

		Clicks(int[] count)
		{
			this.count = count;
		}

		public void mouseClicked(IMouseEvent e)
		{
			count[0]++;
		}

		public void mousePressed(IMouseEvent e) { }
		public void mouseReleased(IMouseEvent e) { }
		public void mouseEntered(IMouseEvent e) { }
		public void mouseExited(IMouseEvent e) { }
	}
}
