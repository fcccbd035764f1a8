package com.genexus;

import java.util.Locale;

/**
 * Language dependent services of the client.
 */
public class LocalUtil
{
	public String _language;
	private Messages messages;

	public LocalUtil(String language)
	{
		_language = language;
	}

	public Messages getMessages()
	{
		if (messages == null)
		{
			Locale locale = Locale.ROOT;
			if (_language.equalsIgnoreCase("chs"))
				locale = new Locale("zh");
			else if (_language.equalsIgnoreCase("cht"))
				locale = new Locale("zh", "CT");
			messages = new Messages(locale);
		}
		return messages;
	}
}
