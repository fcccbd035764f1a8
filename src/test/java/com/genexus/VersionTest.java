/*
 * Checks that Version.main prints a line ending with the version text, by capturing System.out for
 * the call.
 */
package com.genexus;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class VersionTest
{
	@Test
	public void mainPrintsTheVersionLine()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			Version.main(new String[0]);
		}
		finally
		{
			// Restoring System.out in finally keeps later tests printing to the console even if
			// main throws.
			System.setOut(old);
		}
		String line = out.toString().trim();
		assertTrue(line, line.endsWith("Standard Classes version " + Version.version));
	}
}
