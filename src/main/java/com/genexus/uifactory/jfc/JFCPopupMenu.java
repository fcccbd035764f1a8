package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.ITextArea;

import javax.swing.JPopupMenu;

/**
 * The context menu of a Swing text control.
 */
public class JFCPopupMenu extends JPopupMenu implements IPopupMenu
{
	private ITextArea owner;

	public JFCPopupMenu(ITextArea owner)
	{
		this.owner = owner;
	}
}
