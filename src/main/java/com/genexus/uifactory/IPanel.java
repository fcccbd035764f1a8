/*
 * Container that places child components at absolute coordinates. A child is added with or without
 * bounds. setShape then moves it as a whole, while setComponentLeft, Top, Width and Height change
 * one edge or size at a time, each with a matching getter. repaint redraws the panel.
 */
package com.genexus.uifactory;

public interface IPanel extends IContainer
{
	IComponent add(IComponent component);
	void add(IComponent component, int x, int y, int width, int height);
	void remove(IComponent component);
	void setShape(IComponent component, int x, int y, int width, int height);
	void repaint();
	int getHeight();
	void setComponentLeft(IComponent component, int left);
	void setComponentTop(IComponent component, int top);
	void setComponentWidth(IComponent component, int width);
	void setComponentHeight(IComponent component, int height);
	int getComponentLeft(IComponent component);
	int getComponentTop(IComponent component);
	int getComponentWidth(IComponent component);
	int getComponentHeight(IComponent component);
}
