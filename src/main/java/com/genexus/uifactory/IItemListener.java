/*
 * Callback for item state changes in checkboxes and item collections.
 */
package com.genexus.uifactory;

public interface IItemListener
{
	void itemStateChanged(IItemEvent e);
}
