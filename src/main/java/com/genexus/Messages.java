package com.genexus;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message texts of one language, from the Resources bundles; an unknown key gives the key.
 */
public class Messages
{
	private ResourceBundle bundle;

	public Messages(Locale locale)
	{
		// Only class bundles are searched, and there is no fallback to the default locale. A
		// missing language bundle therefore ends at the base Resources, not at the platform
		// locale's bundle.
		bundle = ResourceBundle.getBundle("com.genexus.Resources", locale, ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_CLASS));
	}

	public String getMessage(String key)
	{
		try
		{
			return bundle.getString(key);
		}
		catch (MissingResourceException e)
		{
			// The key itself is shown, so a missing text never throws.
			return key;
		}
	}

	public static String getTab()
	{
		return "\t";
	}
}
