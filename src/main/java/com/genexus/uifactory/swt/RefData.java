/*
 * Pairs a value with a reference count that starts at 1. countIsZero is true once decrements equal
 * that initial reference plus all increments.
 */
package com.genexus.uifactory.swt;

class RefData
{
	private int refCount;
	private Object value;

	public RefData(Object vlu)
	{
		value = vlu;
		refCount = 1;
	}

	public int getCount()
	{
		return refCount;
	}

	public Object getValue()
	{
		return value;
	}

	public void incCount()
	{
		refCount++;
	}

	public void decCount()
	{
		refCount--;
	}

	public boolean countIsZero()
	{
		return refCount == 0;
	}
}
