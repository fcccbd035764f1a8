/*
 * Empty interface with no members.
 */
package com.genexus.uifactory;

public interface IPopupMenu
{
}
