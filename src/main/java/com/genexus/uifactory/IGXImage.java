/*
 * Component type for images; AWTGXImage stretches its image over its bounds.
 */
package com.genexus.uifactory;

public interface IGXImage extends IComponent
{
}
