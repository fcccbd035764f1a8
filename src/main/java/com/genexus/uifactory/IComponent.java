/*
 * Toolkit-neutral view of a widget, implemented by AWTButton among others. Colours cross it as
 * packed RGB ints like those UIFactory.getColor builds. isEventSource lets a listener match an
 * event's getSource against this widget, which matters when one listener serves several widgets.
 */
package com.genexus.uifactory;

public interface IComponent
{
	Object getUIPeer();
	boolean isEnabled();
	void setEnabled(boolean enabled);
	boolean isVisible();
	void setVisible(boolean visible);
	void requestFocus();
	boolean isFocusTraversable();
	void setFocusTraversable(boolean value);
	void addKeyListener(IKeyListener listener);
	IFont getIFont();
	void setIFont(IFont font);
	int getIBackground();
	void setIBackground(int rgb);
	int getIForeground();
	void setIForeground(int rgb);
	void setBounds(int x, int y, int width, int height);
	void setLocation(int x, int y);
	boolean isEventSource(Object source);
}
