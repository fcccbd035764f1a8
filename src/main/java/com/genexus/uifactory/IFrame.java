/*
 * Window contract implemented by the back ends, for example AWTFrame over a java.awt.Frame.
 * Callers set border, title, icon, colours and menu bar, size and place the window with
 * setSizeAndPosition, then show it with showFrame. showModal blocks until dispose is called.
 * setGXHeight adds the menu bar's client height to the height it is given.
 */
package com.genexus.uifactory;

import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXWorkpanel;

public interface IFrame
{
	Object getUIPeer();
	void setObjectName(String name);
	void setBorderType(int type);
	void setMaxButton(boolean show);
	void setMinButton(boolean show);
	void setCtrlBox(boolean show);
	void setShowInTaskbar(boolean show);
	void setTitle(String title);
	void setFormIcon(String name);
	int getIBackground();
	void setIBackground(int rgb);
	int getIForeground();
	void setIForeground(int rgb);
	void addWindowListener(IWindowListener listener);
	void setMenuBar(IMenuBar menuBar);
	void setSizeAndPosition(int x, int y, int width, int height, GXMenuBar menuBar);
	void showFrame(GXWorkpanel workpanel);
	void showModal();
	int getGXHeight();
	void setGXHeight(int height, GXMenuBar menuBar);
	void setGXWindowState(int state);
	void dispose();
}
