package com.genexus.uifactory.jfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.genexus.ui.GXComboBox;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The Swing back end's controls, driven through their own methods on the event thread (needs a
 * display: run under Xvfb).
 */
public class JFCControlsTest
{
	static
	{
		System.setProperty("ui", "JFC");
	}

	/** An item added while no node is selected shows under the expanded root. */
	@Test(timeout = 30000)
	public void treeItemAddedWithNoSelectionShows() throws Exception
	{
		// An array of one, so the lambda can hand the control out.
		GXTreeControlJFC[] list = new GXTreeControlJFC[1];
		EventQueue.invokeAndWait(() ->
		{
			list[0] = new GXTreeControlJFC(new DefaultMutableTreeNode("root"), new GXComboBox(new JFCChoice()), null, null);
			list[0].addItem("a");
			// Expanding row 0 opens the root, so its children count as rows.
			list[0].tree.expandRow(0);
			// With nothing selected, the next item must go under the root.
			list[0].tree.clearSelection();
			list[0].addItem("b");
		});
		// Three rows: root, a and b.
		assertEquals(3, list[0].tree.getRowCount());
	}

	/** A text field drawn into a cell fills it with its own background. */
	@Test(timeout = 30000)
	public void drawValueFillsWithBackground() throws Exception
	{
		// A 20 × 10 cell. Red is set on the graphics first, so a yellow pixel shows the fill came
		// from the field's background.
		BufferedImage cell = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() ->
		{
			JFCTextField field = new JFCTextField(5);
			field.setBackground(Color.yellow);
			field.setFont(new Font("Dialog", Font.PLAIN, 12));
			Graphics g = cell.getGraphics();
			g.setColor(Color.red);
			field.drawValue(() -> g, 0, 0, 20, 10);
		});
		// Samples the center of the cell.
		assertEquals(Color.yellow.getRGB(), cell.getRGB(10, 5));
	}

	/** The tabs go where asked, scroll, or hide so the page fills the control. */
	@Test(timeout = 30000)
	public void tabPlacementLayoutAndHiddenTabs() throws Exception
	{
		EventQueue.invokeAndWait(() ->
		{
			// The constructor takes the tab placement and then the layout policy.
			JFCTabControl bottom = new JFCTabControl(200, 100, JTabbedPane.BOTTOM, JTabbedPane.SCROLL_TAB_LAYOUT, 0, false);
			assertEquals(JTabbedPane.BOTTOM, bottom.getTabPlacement());
			assertEquals(JTabbedPane.SCROLL_TAB_LAYOUT, bottom.getTabLayoutPolicy());
			// The last argument true hides the tabs.
			JFCTabControl hidden = new JFCTabControl(200, 100, JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT, 0, true);
			JPanel page = new JPanel();
			hidden.addTab("One", page);
			hidden.setSize(200, 100);
			hidden.doLayout();
			// With no tab strip above it, the page starts near the top; 5 pixels leaves room for a
			// border.
			assertTrue("page at y " + page.getY(), page.getY() < 5);
		});
	}
}
