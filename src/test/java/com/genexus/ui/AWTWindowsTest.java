package com.genexus.ui;

import org.junit.Test;

/**
 * The windows on the AWT back end.
 */
public class AWTWindowsTest extends PasswordPromptOnBackEnd
{
	static
	{
		System.setProperty("ui", "AWT");
	}

	@Test(timeout = 30000)
	public void passwordPrompt() throws Exception
	{
		typedTextReadsBackAndConfirmCloses("AWT");
	}
}
