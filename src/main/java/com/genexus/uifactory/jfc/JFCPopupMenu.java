package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.awt.AWTPopupMenu;

import java.awt.Component;

/**
 * The context menu of a Swing control; a text area's menu opens on the text inside its scroll pane.
 */
public class JFCPopupMenu extends AWTPopupMenu
{
	public JFCPopupMenu(IComponent component)
	{
		// For a JFCTextArea the menu goes on its editBox rather than on its peer.
		super(component, component instanceof JFCTextArea ? ((JFCTextArea) component).editBox : (Component) component.getUIPeer());
	}
}
