/*
 * Mouse event exposing its source component and its click count.
 */
package com.genexus.uifactory;

public interface IMouseEvent
{
	Object getSource();
	int getClickCount();
}
