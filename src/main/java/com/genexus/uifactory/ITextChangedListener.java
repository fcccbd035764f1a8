/*
 * Callback for text changes that receives only the source object.
 */
package com.genexus.uifactory;

public interface ITextChangedListener
{
	void onTextChanged(Object source);
}
