/*
 * Selectable list of string items addressed by index, with item-change and focus listeners.
 */
package com.genexus.uifactory;

public interface IItemCollection extends IComponent
{
	void addItem(String item);
	void select(int index);
	int getSelectedIndex();
	void removeAll();
	void addItemListener(IItemListener listener);
	void addFocusListener(IFocusListener listener);
}
