/*
 * Component type that IPanel extends; it adds no members of its own.
 */
package com.genexus.uifactory;

public interface IContainer extends IComponent
{
}
