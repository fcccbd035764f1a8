package com.genexus;

/**
 * Code run by NativeFunctions.executeWithPermissions that returns a value and may throw.
 */
public interface RunnableThrows
{
	/**
	 * Unlike Runnable, this yields a result and may throw checked exceptions.
	 */
	Object run() throws Exception;
}
