package com.genexus.ui;

import com.genexus.uifactory.IComponent;

/**
 * The tab order of a window's controls: transferFocus moves the focus from the control that has it
 * to the next enabled and visible one, wrapping at the end.
 */
public class GXFocusManager
{
	private IFocusableControl[] controls = new IFocusableControl[0];
	private int current = -1;

	/**
	 * With current at -1, the next transferFocus starts at index 0.
	 */
	public void setControlList(IFocusableControl[] controls)
	{
		this.controls = controls;
		current = -1;
	}

	/**
	 * Records the control that got the focus.
	 */
	void focusGained(Object source)
	{
		// The first match wins. An unknown source leaves current as it was.
		for (int i = 0; i < controls.length; i++)
		{
			if (controls[i].getIComponent().isEventSource(source))
			{
				current = i;
				return;
			}
		}
	}

	public void transferFocus()
	{
		// Each control is tried once, starting after current, so current itself is tried last. If
		// none qualifies, the focus stays. An empty list skips the loop, so there is no modulo by
		// zero.
		for (int n = 1; n <= controls.length; n++)
		{
			int i = (current + n) % controls.length;
			IComponent component = controls[i].getIComponent();
			if (component.isEnabled() && component.isVisible() && component.isFocusTraversable())
			{
				current = i;
				component.requestFocus();
				return;
			}
		}
	}

	/**
	 * The edit control that lost the focus formats its value again (GXEdit does it itself only
	 * for fixed masks).
	 */
	void focusLost(Object source)
	{
		for (int i = 0; i < controls.length; i++)
		{
			// Every matching control is told, not only the first.
			if (controls[i] instanceof GUIObject && controls[i].getIComponent().isEventSource(source))
			{
				((GUIObject) controls[i]).getGXComponent().onFocusLost();
			}
		}
	}
}
