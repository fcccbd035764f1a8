/*
 * Menu type that is also a menu item, adding no members.
 */
package com.genexus.uifactory;

public interface IMenu extends IMenuItem
{
}
