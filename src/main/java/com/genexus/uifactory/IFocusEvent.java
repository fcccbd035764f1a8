/*
 * Focus event whose source is the component gaining or losing focus.
 */
package com.genexus.uifactory;

public interface IFocusEvent
{
	Object getSource();
}
