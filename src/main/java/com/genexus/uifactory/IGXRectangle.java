/*
 * Component type for rectangles, adding no members beyond IComponent.
 */
package com.genexus.uifactory;

public interface IGXRectangle extends IComponent
{
}
