package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.ITabPage;

/**
 * One page of an AWTTabControl: its panel, its title and the span of its tab in the strip (begin
 * to end, in pixels).
 */
public class AWTTabPage implements ITabPage
{
	GXPanel panel;
	int width, height;
	int begin, end;
	private String name;

	public AWTTabPage(GXPanel panel, String name, int begin, int end)
	{
		this.panel = panel;
		this.name = name;
		this.begin = begin;
		this.end = end;
		// The size is read once, here; later changes to the panel's size are not reflected.
		width = panel.getWidth();
		height = panel.getHeight();
	}

	public String getName()
	{
		return name;
	}

	public String getTitle()
	{
		// The title is the name.
		return name;
	}

	public Object getUIPeer()
	{
		return panel.getIPanel().getUIPeer();
	}

	public int getBegin()
	{
		return begin;
	}

	public void setBegin(int begin)
	{
		this.begin = begin;
	}

	public int getEnd()
	{
		return end;
	}

	public void setEnd(int end)
	{
		this.end = end;
	}

	public void setVisible(int visible)
	{
		// 0 hides the page's panel; any other value shows it.
		panel.getIPanel().setVisible(visible != 0);
	}
}
