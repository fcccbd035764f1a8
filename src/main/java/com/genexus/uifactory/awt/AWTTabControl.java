/*
 * Draws a row of tab headers above one content panel and switches the selected page when a header
 * is clicked or setActivePage is called. Each added page gets a horizontal pixel range, begin to
 * end, laid out left to right from its title's bold width. paint draws every header and the frame
 * from these ranges, and mouseDown hit-tests clicks against the same ranges. setActivePage also
 * shifts ranges, so the ranges and the selected index are state shared by all three. The index is
 * 0-based inside, while setActivePage and getActivePage use 1-based page numbers.
 */
package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.ITabControl;
import com.genexus.uifactory.ITabPage;

import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

public class AWTTabControl extends AWTPanel implements ITabControl
 {
	private Font normalFont = new Font("Helvetica", Font.PLAIN, 12);
	private Font boldFont = new Font("Helvetica", Font.BOLD, 12);
	/**
	 * Every title is measured with the bold font, so a header's range fits its title whichever
	 * font paint later draws it with.
	 */
	private FontMetrics fmBoldFont = getFontMetrics(boldFont);
	private Color light = new Color(223,223,223);
	private Color shadow = new Color(127,127,127);

	private Vector vecTabs = new Vector();

	/**
	 * Pixels the selected header rises above the others (paint's diff) and widens on each side
	 * (setActivePage).
	 */
	private static final int selUpper = 2;
	/**
	 * Border thickness: the drawing loops lay down this many one-pixel lines per edge, with the
	 * outer one white or black and the inner one light or shadow.
	 */
	private static final int lineWidth = 2;
	private static final int horRound = 2;
	private static final int verRound = 2;
	/**
	 * Horizontal and vertical padding between a header's border and its title.
	 */
	private static final int XTitle = 4;
	private static final int YTitle = 2;
	private int nbTab = 0;
	/**
	 * 0-based index into vecTabs of the raised header; starts on the first page added.
	 */
	private int selected = 0;
	private GXPanel gxPanel;
	private int tabWidth, tabHeight;

	public AWTTabControl(int width, int height, int style, int border, int mode, boolean transparent)
	{
		tabWidth = width;
		tabHeight = height;
		gxPanel = new GXPanel(this,0,0,width,height);
		setBackground(Color.lightGray);
	}

	/**
	 * Header strip height is the bold font height plus border and padding above and below, plus
	 * one; a 15-pixel font gives 15 + (2 + 2) * 2 + 1 = 24.
	 */
	private int getTabHeight()
	{
		return fmBoldFont.getHeight() + (lineWidth + YTitle) * 2 + 1;
	}

	public void setActivePage(int n)
	{
		n -= 1;
		// Asking for the page already selected returns quietly, and only an out-of-range number
		// prints; with three pages, setActivePage(4) gives n = 3 and prints, while
		// setActivePage(1) on the first page does nothing.
		if (n   < 0 || n >= nbTab || n == selected)
		{
			if (n != selected)
				System.err.println("page out of range "+n);
			return;
		}
		// The old page's range is narrowed back before selected moves, since selected is what
		// finds it in vecTabs; the new page is then widened by the same selUpper on each side.
		AWTTabPage page = (AWTTabPage)vecTabs.elementAt(selected);
		page.setBegin(page.getBegin() + selUpper);
		page.setEnd(page.getEnd() - selUpper);
		page.setVisible(0);

		selected = n;
		page = (AWTTabPage)vecTabs.elementAt(selected);
		page.setVisible(1);
		page.setBegin(page.getBegin() - selUpper);
		page.setEnd(page.getEnd() + selUpper);
		// Repaints at once with the component's own Graphics rather than waiting for a queued
		// repaint; before the control is displayable it has none, and its first paint draws the page.
		Graphics g = getGraphics();
		if (g != null)
		{
			paint(g);
			g.dispose();
		}
	}

	public int getActivePage()
	{
		return selected+1;
	}

	public void add(ITabPage tab)
	{
		AWTTabPage tabPage = (AWTTabPage)tab;
		int begin = 0, end = 0;
		// Page content sits just below the header strip, 2 pixels in from the left border.
		gxPanel.add(tabPage.panel.getIPanel(), 2, getTabHeight()+1, tabPage.width, tabPage.height);
		if (vecTabs.size() == 0)
		{
			// Shows the shared content panel once it gets its first page.
			gxPanel.getIPanel().setVisible(true);
     		// The first range starts at 0 and includes both borders: a title 40 pixels wide gives
     		// end 2 + 2 + 4 + 40 + 4 + 2 = 54.
     		end = lineWidth + horRound + XTitle + fmBoldFont.stringWidth(tabPage.getTitle()) + XTitle+lineWidth;
		}
		else
		{
			// Later ranges start at the previous end, one pixel earlier when only the first page
			// exists, with no right lineWidth: a title 30 wide after the one above gives begin 53
			// and end 95, and a third 20 wide gives 95 to 127.
			begin = ((AWTTabPage)vecTabs.elementAt((vecTabs.size())-1)).getEnd();
			if (vecTabs.size() == 1)
				begin--;
			end = begin + lineWidth + horRound + XTitle + fmBoldFont.stringWidth(tabPage.getTitle()) + XTitle;
		}
		tabPage.begin = begin;
		tabPage.end = end;
		vecTabs.addElement(tabPage);
		nbTab++;
	}

	/**
	 * Same layout as add, but builds the AWTTabPage from a bare panel and name.
	 */
	public void addTabPage(GXPanel panel, String name, int width, int height)
	{
		int begin = 0, end = 0;
		gxPanel.add(panel.getIPanel(), 2, getTabHeight()+1, width, height);
		if (vecTabs.size() == 0)
		{
			gxPanel.getIPanel().setVisible(true);
     		end = lineWidth + horRound + XTitle + fmBoldFont.stringWidth(name) + XTitle+lineWidth;
		}
		else
		{
			begin = ((AWTTabPage)vecTabs.elementAt((vecTabs.size())-1)).getEnd();
			if (vecTabs.size() == 1)
				begin--;
			end = begin + lineWidth + horRound + XTitle + fmBoldFont.stringWidth(name) + XTitle;
		}

		vecTabs.addElement(new AWTTabPage(panel, name, begin, end));
		nbTab++;
	}

	/**
	 * Expects at least one page, since the selected page is read after the loop; clears the header
	 * strip, draws every header, then the frame around the content.
	 */
	public void paint(Graphics g)
	{
		int h = getBounds().height;
		int w = getBounds().width;
		g.setColor(getBackground());
		g.fillRect(0,0,getBounds().width, getTabHeight()+1);
		for (int n = 0; n < nbTab; n++)
		{
			// Unselected headers are drawn selUpper pixels lower, so the selected one stands
			// taller.
			int diff = (n == selected)?0:selUpper;
			AWTTabPage page = (AWTTabPage)vecTabs.elementAt(n);
			int begin = page.getBegin();
			int end   = page.getEnd();
			g.setFont((n == selected)?boldFont:normalFont);
			g.setColor(shadow);
			// The right border is skipped for the header just left of the selected one, whose
			// widened range covers that edge.
			for (int i = lineWidth ; (n != (selected-1)) && (i > 0); i--)
			{
				if (i == 1)
					g.setColor(Color.black);
				g.drawLine(end-i, diff+lineWidth, end-i,getTabHeight()-lineWidth+1-1);
				if (i == 1)
					g.drawLine(end-horRound, diff+lineWidth-1, end-horRound, diff+lineWidth-1);
			}
			g.setColor(Color.black);
			// Title baseline lies below the border and padding by the bold font's ascent, moved
			// down with the header by diff.
			g.drawString(page.getName(),begin+lineWidth+XTitle,diff+lineWidth+YTitle+fmBoldFont.getAscent());
			g.setColor(Color.white);
			for (int i = 0; i < lineWidth; i++)
			{
				if (i == 1)
					g.setColor(light);
				g.drawLine(begin+lineWidth, diff+i, end-lineWidth-horRound+1,diff+i);
				// Likewise the left border is skipped for the header just right of the selected
				// one.
				if (n != (selected+1))
				{
					g.drawLine(begin+i, diff+lineWidth, begin+i, getTabHeight()-1+1);
					if (i == 0)
						g.drawLine(begin+horRound-1, diff+horRound-1, begin+horRound-1, diff+horRound-1);
				}
			}
		}
		// Left body border and header baseline; the baseline leaves a gap from the selected page's
		// begin to its end so that header opens into the content, and with the first page selected
		// the part left of it is skipped.
		AWTTabPage page = (AWTTabPage)vecTabs.elementAt(selected);
		g.setColor(Color.white);
		for (int i = 0; i < lineWidth; i++)
		{
			if (i == 1)
				g.setColor(light);
			g.drawLine(i,getTabHeight(), i,getBounds().height-1+1);
			if (selected != 0)
				g.drawLine(0, getTabHeight() -lineWidth + i + 1, page.getBegin(), getTabHeight() -lineWidth + i + 1);
			g.drawLine(page.getEnd(), getTabHeight() -lineWidth + i + 1, w, getTabHeight() -lineWidth + i + 1);
		}
		// Bottom and right body borders, outer line black and inner line shadow.
		g.setColor(shadow);
		for (int i = lineWidth; i > 0; i--)
		{
			if (i == 1)
				g.setColor(Color.black);
			g.drawLine(0, getBounds().height-i, w, getBounds().height-i);
			g.drawLine(w-i, getTabHeight(), w-i,h);
		}
	}

	public boolean mouseDown(Event event, int x, int y)
	{

		// Only clicks in the header strip count, and the strict bounds mean a click on a range's
		// exact begin or end pixel selects nothing.
		if (y < getTabHeight())
		{
			for (int n = 0; n < nbTab; n++)
			{
				AWTTabPage page = (AWTTabPage)vecTabs.elementAt(n);
				if (x > page.getBegin() && x < page.getEnd() && n != selected)
 				{
					// Passed as the 1-based number setActivePage expects; returning true marks the
					// event handled, while false lets AWT pass it on to the container.
					setActivePage(n+1);
					return true;
				}
			}
		}
		return false;
	}

	public void addItemListener(IItemListener il)
	{
	}

}
