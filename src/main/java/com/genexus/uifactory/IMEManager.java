/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.genexus.uifactory;

public abstract class IMEManager
{
}
