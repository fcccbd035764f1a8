/*
 * Opens the SWT MDI desktop with three frames, then shows the Select Window list four times and
 * picks an item each time by a different gesture: double-click, Enter, the confirm button and the
 * cancel button. select queues the picking on the display thread and then calls the blocking
 * selectWindow, which returns after the gesture. The static results show a 1-based index and the
 * chosen title, or not done with -1 after cancel.
 */
package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.swt.SWTUIFactory;
import com.genexus.uifactory.swt.mdi.InternalShell;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.junit.Test;

/**
 * The Select Window list inside the SWT MDI desktop (needs a display: run under Xvfb).
 */
public class WwindowselectTest
{
	/**
	 * The order of these titles matches both the frames opened and the data given to the list.
	 */
	private static final String[] titles = {"Customers", "Invoices", "Products"};

	/**
	 * Opens the list, picks the item at position with the given gesture once it shows.
	 */
	private static void select(final int position, final String gesture)
	{
		SWTUIFactory.getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				// The window is found through the last caller, so this runnable must run while the
				// list is showing.
				final wwindowselect window = (wwindowselect) GXWorkpanel.lastCaller();
				// Closes the window if the gesture did not, so a failure cannot hang the test.
				SWTUIFactory.getDisplay().timerExec(5000, new Runnable()
				{
					public void run()
					{
						window.cleanup();
					}
				});
				// Inside the MDI desktop the window's peer is an InternalShell, not a top-level
				// shell.
				assertTrue(window.getFrame().getUIPeer() instanceof InternalShell);
				List list = (List) window.lstavWindows.getIComponent().getUIPeer();
				assertEquals(titles.length, list.getItemCount());
				list.select(position);
				Event event = new Event();
				if (gesture.equals("double-click"))
					list.notifyListeners(SWT.MouseDoubleClick, event);
				else if (gesture.equals("enter"))
				{
					// Enter arrives as a KeyDown carrying both the CR key code and the '\r'
					// character.
					event.keyCode = SWT.CR;
					event.character = '\r';
					list.notifyListeners(SWT.KeyDown, event);
				}
				else
				{
					// Any gesture other than "confirm" falls through to the cancel button.
					IFocusableControl button = gesture.equals("confirm") ? (IFocusableControl) window.bttBtn_enter : window.bttBtn_cancel;
					((Button) button.getIComponent().getUIPeer()).notifyListeners(SWT.Selection, event);
				}
			}
		});
		// The call comes after asyncExec, so the queued gesture runs while this call is showing
		// the list.
		wwindowselect.selectWindow();
	}

	@Test
	public void returnsTheChosenWindow()
	{
		// The MDI desktop is created before any frame is opened, so the frames and the list open
		// inside it.
		SWTUIFactory.getMDIInstance();
		for (int i = 0; i < titles.length; i++)
		{
			IFrame frame = UIFactory.getFrame(false, true);
			((IInitializable) frame).initialize(null);
			frame.setTitle(titles[i]);
			// The frames are staggered by 20 pixels: at 1, 21 and 41.
			frame.setSizeAndPosition(20 * i + 1, 20 * i + 1, 200, 100, null);
			frame.showFrame(null);
		}
		wwindowselect.setData(titles);

		select(1, "double-click");
		assertTrue(wwindowselect.getDone());
		// Position 1 in the list yields index 2, because the selected index is 1-based.
		assertEquals(2, wwindowselect.getSelectedIndex());
		assertEquals("Invoices", wwindowselect.getSelectedWindow());

		select(2, "enter");
		assertEquals(3, wwindowselect.getSelectedIndex());
		assertEquals("Products", wwindowselect.getSelectedWindow());

		select(0, "confirm");
		assertEquals(1, wwindowselect.getSelectedIndex());
		assertEquals("Customers", wwindowselect.getSelectedWindow());

		select(0, "cancel");
		assertFalse(wwindowselect.getDone());
		// Cancel leaves no selection: done is false and the index is -1.
		assertEquals(-1, wwindowselect.getSelectedIndex());
	}
}
