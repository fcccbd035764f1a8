/*
 * Type that is initialized from an arbitrary object argument.
 */
package com.genexus.uifactory;

public interface IInitializable
{
	void initialize(Object o);
}
