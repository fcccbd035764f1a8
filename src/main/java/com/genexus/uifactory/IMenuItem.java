package com.genexus.uifactory;

public interface IMenuItem
{
	Object getUIPeer();
}
