/*
 * Wraps a toolkit graphics object that is reachable only through getUIPeer.
 */
package com.genexus.uifactory;

public interface IGraphics
{
	Object getUIPeer();
}
