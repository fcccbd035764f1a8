/*
 * Item state change event exposing both its source and its toolkit peer.
 */
package com.genexus.uifactory;

public interface IItemEvent
{
	Object getSource();
	Object getUIPeer();
}
