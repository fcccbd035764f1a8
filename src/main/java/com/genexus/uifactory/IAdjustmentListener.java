/*
 * Callback for adjustment changes, receiving the memberless IAdjustmentEvent type.
 */
package com.genexus.uifactory;

public interface IAdjustmentListener
{
	void adjustmentValueChanged(IAdjustmentEvent e);
}
