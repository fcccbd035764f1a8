/*
 * Each test gets a fresh 400 by 300 shell holding a GXPanel from openShell, and closeShell
 * disposes it afterwards. The tests then call single SWT back-end controls directly. They cover a
 * status bar keeping its height in a frame, a button reporting a replaced image, and a radio group
 * with no items. They also cover an adjustment fan-out after a listener is removed and added
 * again, tree items after removals, and a checked menu item.
 */
package com.genexus.uifactory.swt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IAdjustmentEvent;
import com.genexus.uifactory.IAdjustmentListener;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.UIFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Controls of the SWT back end, called on the display thread (needs a display: run under Xvfb).
 */
public class SWTControlsTest
{
	/**
	 * Both fields are replaced before every test, so tests share no controls.
	 */
	private Shell shell;
	private GXPanel panel;

	@Before
	public void openShell()
	{
		shell = new Shell(SWTUIFactory.getDisplay());
		shell.setBounds(0, 0, 400, 300);
		IPanel ipanel = UIFactory.getPanel();
		((IInitializable) ipanel).initialize(shell);
		ipanel.setBounds(0, 0, 400, 300);
		panel = new GXPanel(ipanel, 0, 0, 400, 300);
	}

	@After
	public void closeShell()
	{
		shell.dispose();
	}

	@Test
	public void statusBarKeepsItsHeight()
	{
		// This frame is separate from the test shell and is disposed at the end of the test on its
		// own.
		SWTFrame frame = new SWTFrame(SWTUIFactory.getDisplay(), false);
		frame.initialize(null);
		frame.setBounds(0, 0, 300, 200);
		IPanel bar = UIFactory.getPanel();
		((IInitializable) bar).initialize(frame.getUIPeer());
		bar.setBounds(0, 0, 300, 20);
		frame.addStatusBar(bar, "");
		// The 20-pixel height set before addStatusBar is still reported after it.
		assertEquals(20, bar.getHeight());
		frame.dispose();
	}

	@Test
	public void buttonReportsNewBitmap()
	{
		SWTGXButton button = new SWTGXButton(panel, "logochico1.jpg", 0, 0, 80, 25);
		button.setBitmap("err_as.jpg");
		// getBitmap reports the image passed to setBitmap, not the one from the constructor.
		assertEquals("err_as.jpg", button.getBitmap());
	}

	@Test
	public void radioWithoutItemsHasNoText()
	{
		SWTGXRectangle rect = new SWTGXRectangle(panel, 1, 0, 0, 200, 100, 0xFFFFFF, 0, 0);
		SWTGXRadioButton radio = new SWTGXRadioButton("Pick", 2, rect, panel, 0, 0, 200, 100);
		// With no items added, the radio's text is the empty string even though it was built with
		// the caption "Pick".
		assertEquals("", radio.getText());
	}

	@Test
	public void scrollReachesListenerOnceAfterReAdd()
	{
		Canvas canvas = new Canvas(shell, SWT.V_SCROLL);
		// The fan-out hangs on the canvas's vertical bar and forwards its Selection events to the
		// listeners added to it.
		SWTAdjustmentListener fanOut = new SWTAdjustmentListener(canvas.getVerticalBar());
		int[] calls = new int[1];
		IAdjustmentListener listener = new IAdjustmentListener()
		{
			public void adjustmentValueChanged(IAdjustmentEvent e) { calls[0]++; }
		};
		fanOut.addListener(listener);
		fanOut.removeListener(listener);
		fanOut.addListener(listener);
		canvas.getVerticalBar().notifyListeners(SWT.Selection, new Event());
		// Exactly one call proves that adding a listener again after removing it does not register
		// it twice.
		assertEquals(1, calls[0]);
	}

	@Test
	public void treeTakesItemsAfterRemovals()
	{
		SWTTreeControl tree = new SWTTreeControl(panel, "Root", new GXComboBox(new SWTChoice(panel)), null, null);
		// The peer's item 0 is the "Root" node; items added with no selection show as its
		// children.
		Tree peer = (Tree) tree.getUIPeer();
		tree.addItem("a");
		tree.removeAll();
		tree.addItem("b");
		assertEquals("b", peer.getItem(0).getItem(0).getText());

		// b's child c goes with it
		tree.select(0);
		// With b selected, c is added under b, so removing b at index 0 below removes c as well.
		tree.addItem("c");
		tree.select(-1);
		tree.removeItem(0);
		tree.addItem("d");
		// After the removal d is the root's first child again, so index 0 renames it to "e".
		tree.changeItemAt(0, "e");
		assertEquals("e", peer.getItem(0).getItem(0).getText());

		// the removed e was the parent node
		tree.select(0);
		// The selected e is removed here, yet the next item still lands under the root.
		tree.removeItem(0);
		tree.addItem("f");
		assertEquals("f", peer.getItem(0).getItem(0).getText());
	}

	@Test
	public void checkedMenuItemShowsItsCheck()
	{
		Menu menu = new Menu(shell, SWT.DROP_DOWN);
		SWTMenu item = new SWTMenu("Bold", "bold", "", 0, true, true, false, 0);
		item.initialize(menu);
		item.setGXChecked(1);
		// The checked state set as 1 reads back as 1.
		assertEquals(1, item.getGXChecked());
	}
}
