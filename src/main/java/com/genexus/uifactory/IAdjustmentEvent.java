/*
 * Empty marker type for the events given to IAdjustmentListener.
 */
package com.genexus.uifactory;

public interface IAdjustmentEvent
{
}
