/*
 * Component type for tab controls, adding no members of its own.
 */
package com.genexus.uifactory;

public interface ITabControl extends IComponent
{
}
