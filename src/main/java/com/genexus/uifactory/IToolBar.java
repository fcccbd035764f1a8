/*
 * Tool bar that exposes only its client height.
 */
package com.genexus.uifactory;

public interface IToolBar
{
	int getClientHeight();
}
