/*
 * Callback that receives a parent IComponent through fillParentChanged.
 */
package com.genexus.uifactory;

public interface IFillParent
{
	void fillParentChanged(IComponent parent);
}
