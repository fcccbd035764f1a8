/*
 * Menu bar exposing its client height and its peer, which AWTFrame casts to java.awt.MenuBar.
 */
package com.genexus.uifactory;

public interface IMenuBar
{
	int getClientHeight();
	Object getUIPeer();
}
