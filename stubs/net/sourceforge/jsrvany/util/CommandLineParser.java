/*
 * Stand-in for the Windows service manager host (jsrvany): reads the options the service was
 * started with.
 */
package net.sourceforge.jsrvany.util;

public class CommandLineParser
{
	private String[] args;

	public CommandLineParser(String[] args)
	{
		this.args = args;
	}

	/**
	 * The value that follows the option, or null when the option is absent or has no value.
	 */
	public String get(String option)
	{
		for (int i = 0; i < args.length - 1; i++)
			if (args[i].equals(option))
				return args[i + 1];
		return null;
	}
}
