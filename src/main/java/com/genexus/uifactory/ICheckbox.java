/*
 * Component that reports its state changes to IItemListener callbacks.
 */
package com.genexus.uifactory;

public interface ICheckbox extends IComponent
{
	void addItemListener(IItemListener listener);
}
