package com.genexus;

import java.util.Properties;

/**
 * Validates a user's login; getMessage gives the text to show when it fails.
 */
public interface LoginValidator
{
	boolean login(Properties props);
	/**
	 * The text to show after login has returned false.
	 */
	String getMessage();
}
