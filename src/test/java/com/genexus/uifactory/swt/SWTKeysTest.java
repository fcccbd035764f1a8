/*
 * Checks the SWT key layer in three ways: that SWTKeyCodes counts only the Insert key as insert,
 * that a second SWTKeyEvent wrapping a raw event already wrapped once still records its own
 * consume, and how SWTKeyListener lists deliver a press after removals and index inserts. Key
 * presses are synthetic KeyDown events sent straight to a shell.
 */
package com.genexus.uifactory.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Key codes, key events and key listener lists of the SWT back end (needs a display: run under Xvfb).
 */
public class SWTKeysTest
{
	/** Counts the keys pressed. */
	private static class Counter implements IKeyListener
	{
		/**
		 * Counts keyPressed calls only, since the other two callbacks ignore their events.
		 */
		int pressed;
		public void keyPressed(IKeyEvent e) { pressed++; }
		public void keyReleased(IKeyEvent e) { }
		public void keyTyped(IKeyEvent e) { }
	}

	/**
	 * notifyListeners delivers the event synchronously, so counters can be asserted right after
	 * this returns.
	 */
	private static void press(Shell shell)
	{
		Event e = new Event();
		e.keyCode = 'a';
		e.character = 'a';
		shell.notifyListeners(SWT.KeyDown, e);
	}

	@Test
	public void tabIsNotInsert()
	{
		SWTKeyCodes codes = new SWTKeyCodes();
		// Tab and Insert are separate SWT constants, and only the second must match.
		assertFalse(codes.isInsert(SWT.TAB));
		assertTrue(codes.isInsert(SWT.INSERT));
	}

	@Test
	public void secondWrapperReportsItsConsume()
	{
		Shell shell = new Shell(SWTUIFactory.getDisplay());
		try
		{
			Event e = new Event();
			e.widget = shell;
			e.keyCode = 'a';
			KeyEvent raw = new KeyEvent(e);
			// The first wrapper is discarded; the second wraps the same raw event and must still
			// see its own consume.
			new SWTKeyEvent(shell, raw);
			SWTKeyEvent second = new SWTKeyEvent(shell, raw);
			second.consume();
			assertTrue(second.isConsumed());
		}
		finally
		{
			// Disposing in finally keeps a failed assertion from leaving a shell open on the
			// shared display.
			shell.dispose();
		}
	}

	@Test
	public void listenersAddedAfterRemoveOrInsertedInEmptyList()
	{
		Shell shell = new Shell(SWTUIFactory.getDisplay());
		try
		{
			SWTKeyListener keys = new SWTKeyListener(shell, shell);
			Counter top = new Counter(), plain = new Counter();
			// The top listener is removed again before any press, so it must receive nothing.
			keys.addListenerFromTop(top);
			keys.removeListener(top);
			keys.addListener(plain);

			SWTKeyListener empty = new SWTKeyListener(shell, shell);
			Counter inserted = new Counter();
			// Index 0 is the only position an empty list accepts.
			empty.insertKeyListener(inserted, 0);

			press(shell);
			// One press reaches both lists on the shell: plain and inserted get one each, top gets
			// none.
			assertEquals(0, top.pressed);
			assertEquals(1, plain.pressed);
			assertEquals(1, inserted.pressed);
		}
		finally
		{
			shell.dispose();
		}
	}
}
