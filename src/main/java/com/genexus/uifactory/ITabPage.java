/*
 * Tab page exposing its title and its toolkit peer.
 */
package com.genexus.uifactory;

public interface ITabPage
{
	String getTitle();
	Object getUIPeer();
}
