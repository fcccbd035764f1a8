/*
 * Item collection adding nothing beyond IItemCollection's items, selection and listeners.
 */
package com.genexus.uifactory;

public interface IChoice extends IItemCollection
{
}
