/*
 * Component with a caption, an alignment and an int visibility setter.
 */
package com.genexus.uifactory;

public interface ILabel extends IComponent
{
	String getCaption();
	void setCaption(String caption);
	void setAlignment(int alignment);
	void setGXVisible(int visible);
}
