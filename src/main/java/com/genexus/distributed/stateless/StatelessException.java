/*
 * Checked error the stateless server throws for unknown commands or procedures it cannot create.
 */
package com.genexus.distributed.stateless;

public class StatelessException extends Exception
{
	public StatelessException(String message)
	{
		super(message);
	}
}
