/*
 * Drives the frames of an MDIClient desktop, with a fresh unmaximized 600 by 400 desktop opened
 * before each test and disposed after it. The tests cover the close button on a frame's title
 * strip, the desktop's menu bar and active shell once the last frame closes, and iconify and
 * deiconify events. They also cover inner bounds, tiling an empty desktop and scrolling the
 * workspace so that a newly active frame is brought into view.
 */
package com.genexus.uifactory.swt.mdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.genexus.uifactory.swt.SWTUIFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The frames of the SWT MDI desktop (needs a display: run under Xvfb).
 */
public class WorkspaceTest
{
	private MDIClient client;

	@Before
	public void openDesktop()
	{
		client = new MDIClient(SWTUIFactory.getDisplay());
		// Maximize is turned off first so the desktop takes the given rectangle instead of filling
		// the screen.
		client.setMaximized(false);
		client.setBounds(0, 0, 600, 400);
		client.getDesktop().open();
	}

	@After
	public void closeDesktop()
	{
		client.dispose();
	}

	private InternalShell open(String title)
	{
		// Each frame gets close, maximize and minimize buttons, so the title strip draws all
		// three.
		InternalShell shell = new InternalShell(client, title, SWT.CLOSE | SWT.MAX | SWT.MIN);
		shell.open();
		return shell;
	}

	/** Releases the given mouse button over the close button of the frame's title strip. */
	private static void releaseOnClose(MenuTop menuTop, int button)
	{
		Event e = new Event();
		e.widget = menuTop;
		e.button = button;
		// The point lies 7 pixels into the close button, measured from its left edge; with a width
		// of 200 and a closeDisplacement of 20, x is 187.
		e.x = menuTop.getBounds().width - menuTop.closeDisplacement + 7;
		e.y = 8;
		// Only a left click gets a mouseDown before the release; other buttons send the release
		// alone.
		if (button == 1)
			menuTop.mouseDown(new MouseEvent(e));
		menuTop.mouseUp(new MouseEvent(e));
	}

	@Test
	public void closeButtonActsOnItsOwnLeftPress()
	{
		InternalShell shell = open("Customers");
		// A right-button release alone must leave the frame open.
		releaseOnClose(shell.getWindow().getMenuTop(), 3);
		assertFalse(shell.isDisposed());
		releaseOnClose(shell.getWindow().getMenuTop(), 1);
		assertTrue(shell.isDisposed());
	}

	@Test
	public void closingTheLastFrameTakesAwayItsMenuBar()
	{
		InternalShell shell = open("Customers");
		shell.setMenuBar(client.getMenu(SWT.BAR));
		assertTrue(client.getDesktop().getMenuBar() != null);
		shell.close();
		// Closing the only frame clears both the desktop's menu bar and the workspace's active
		// shell.
		assertNull(client.getDesktop().getMenuBar());
		assertNull(client.getWorkspace().activeShell);
	}

	@Test
	public void minimizeAndRestoreFireTheirOwnEvents()
	{
		final List<String> events = new ArrayList<String>();
		InternalShell shell = open("Customers");
		// Names are appended in firing order, so the list's toString shows the exact sequence.
		shell.addShellListener(new ShellAdapter()
		{
			public void shellIconified(ShellEvent e)
			{
				events.add("iconified");
			}

			public void shellDeiconified(ShellEvent e)
			{
				events.add("deiconified");
			}
		});
		shell.getWindow().setMinimized(true);
		assertEquals("[iconified]", events.toString());
		shell.getWindow().setMinimized(false);
		assertEquals("[iconified, deiconified]", events.toString());
	}

	@Test
	public void innerBoundsLeaveOutTheDecorations()
	{
		WorkspaceShell window = open("Customers").getWindow();
		window.setBounds(10, 10, 200, 150);
		// side borders of 2, title strip of 19 and bottom border of 2
		assertEquals(new Rectangle(10, 10, 196, 129), window.getInnerBounds(window.getBounds()));
	}

	@Test
	public void tilingWithNoFrameOpen()
	{
		// Tiling with no frames must not fail and leaves no window active.
		client.tileShells();
		assertEquals(0, client.getActiveWindows().size());
	}

	@Test
	public void activeFrameIsScrolledIntoView()
	{
		Workspace workspace = client.getWorkspace();
		int width = workspace.getSize().x;
		WorkspaceShell left = open("Customers").getWindow();
		WorkspaceShell right = open("Invoices").getWindow();
		left.setBounds(0, 0, 100, 100);
		// The right frame sits 150 past the visible width, so updateScrollBars gives the
		// horizontal bar room to scroll.
		right.setBounds(width + 150, 0, 100, 100);
		workspace.updateScrollBars(true);
		left.setActive();
		// scrolled 100 to the right: the right frame starts 50 past the visible width
		workspace.horBar.setSelection(100);
		// setSelection sends no Selection event, so it is fired by hand for the workspace to move
		// its frames.
		workspace.horBar.notifyListeners(SWT.Selection, new Event());
		// The frame moves left by the scrolled amount, from width plus 150 to width plus 50.
		assertEquals(width + 50, right.getLocation().x);
		right.setActive();
		// Activating the off-screen frame scrolls it back inside the visible width.
		assertTrue(right.getLocation().x < width);
	}
}
