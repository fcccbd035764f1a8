package com.genexus.ui;

import com.genexus.uifactory.IFont;

/**
 * How a grid column is defined: the control that shows and edits its cells, and its title, width,
 * input, visibility, title font and title colours.
 */
public class GXColumnDefinition
{
	private GUIObject guiObject;
	private String title;
	private int width;
	private boolean accept;
	private boolean visible;
	private IFont font;
	private int background;
	private int foreground;

	/**
	 * Every argument is kept as given, unchecked. guiObject is the caller's own object, not a
	 * copy, so the column shares its control and state.
	 */
	public GXColumnDefinition(GUIObject guiObject, String title, int width, boolean accept, boolean visible, IFont font, int background, int foreground)
	{
		this.guiObject = guiObject;
		this.title = title;
		this.width = width;
		this.accept = accept;
		this.visible = visible;
		this.font = font;
		this.background = background;
		this.foreground = foreground;
	}

	public GUIObject getGUIObject()
	{
		return guiObject;
	}

	public String getTitle()
	{
		return title;
	}

	public int getWidth()
	{
		return width;
	}

	public boolean getAccept()
	{
		return accept;
	}

	public boolean getVisible()
	{
		return visible;
	}

	public IFont getIFont()
	{
		return font;
	}

	public int getIBackground()
	{
		return background;
	}

	public int getIForeground()
	{
		return foreground;
	}
}
