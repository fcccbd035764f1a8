/*
 * Window event with source and peer, which a listener can cancel through cancelEvent.
 */
package com.genexus.uifactory;

public interface IWindowEvent
{
	Object getUIPeer();
	void cancelEvent();
	Object getSource();
}
