/*
 * Type that can report a tooltip string.
 */
package com.genexus.uifactory;

public interface ITooltipable
{
	String getTooltip();
}
