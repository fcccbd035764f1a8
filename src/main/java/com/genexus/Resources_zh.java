package com.genexus;

/**
 * Chinese message texts; keys it lacks come from the base bundle.
 */
public class Resources_zh extends Resources
{
	public Object[][] getContents()
	{
		// Empty contents send every lookup to the parent Resources.
		return new Object[0][];
	}
}
