/*
 * Item collection that also takes mouse listeners, which can read click counts.
 */
package com.genexus.uifactory;

public interface IList extends IItemCollection
{
	void addMouseListener(IMouseListener listener);
}
