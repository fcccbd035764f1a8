package com.genexus;

/**
 * Something that releases its resources when the application ends (see Application.addCleanup).
 */
public interface ICleanedup
{
	/**
	 * Runs at application end; free here whatever the object holds.
	 */
	void cleanup();
}
