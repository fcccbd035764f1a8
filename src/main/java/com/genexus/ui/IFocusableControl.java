package com.genexus.ui;

import com.genexus.uifactory.IComponent;

/**
 * A control the window's focus manager can move the focus to.
 */
public interface IFocusableControl
{
	/**
	 * The component that takes the focus and is matched against event sources.
	 */
	IComponent getIComponent();
}
