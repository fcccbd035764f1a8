package com.genexus.uifactory;

/**
 * Told when an item of a control's context menu is chosen.
 */
public interface IContextMenuListener
{
	/**
	 * The chosen item comes as a plain string, not as an object.
	 */
	void contextActionPerformed(String event);
}
