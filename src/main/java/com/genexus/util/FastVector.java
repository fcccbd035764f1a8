package com.genexus.util;

import java.util.ArrayList;

/**
 * A list with the Vector methods the controls use, without Vector's locking.
 */
public class FastVector
{
	/**
	 * Unsynchronized: use one instance from one thread.
	 */
	private ArrayList elements = new ArrayList();

	public void addElement(Object element)
	{
		elements.add(element);
	}

	public Object elementAt(int index)
	{
		return elements.get(index);
	}

	public int indexOf(Object element)
	{
		// Compares with equals; -1 when the element is absent.
		return elements.indexOf(element);
	}

	public void removeElementAt(int index)
	{
		// Later elements shift down by one.
		elements.remove(index);
	}

	public void removeAllElements()
	{
		elements.clear();
	}
}
