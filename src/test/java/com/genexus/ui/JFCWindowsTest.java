package com.genexus.ui;

import org.junit.Test;

/**
 * The windows on the Swing back end.
 */
public class JFCWindowsTest extends PasswordPromptOnBackEnd
{
	static
	{
		// Set before any test runs, so the factory picks the Swing back end whose name the shared
		// check expects.
		System.setProperty("ui", "JFC");
	}

	@Test(timeout = 30000)
	public void passwordPrompt() throws Exception
	{
		typedTextReadsBackAndConfirmCloses("JFC");
	}
}
