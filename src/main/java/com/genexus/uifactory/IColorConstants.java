/*
 * Empty interface that declares no constants or methods.
 */
package com.genexus.uifactory;

public interface IColorConstants
{
}
