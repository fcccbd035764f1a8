package com.genexus.uifactory;

public interface IContextMenuListener
{
}
