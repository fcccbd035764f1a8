/*
 * Empty interface with no members of its own.
 */
package com.genexus.uifactory;

public interface IGXRadioButton
{
}
