package com.genexus;

import java.math.BigDecimal;

/**
 * String and number functions of the generated programs.
 */
public class GXutil
{
	public static String padl(String text, int length, String fill)
	{
		StringBuffer out = new StringBuffer();
		while (out.length() + text.length() < length)
			out.append(fill);
		return out.append(text).toString();
	}

	public static String ltrim(String text)
	{
		int i = 0;
		while (i < text.length() && text.charAt(i) == ' ')
			i++;
		return text.substring(i);
	}

	/**
	 * The number right-aligned in length characters with decimals decimals; asterisks when it
	 * does not fit.
	 */
	public static String str(double value, int length, int decimals)
	{
		String text = new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
		if (text.length() > length)
			return padl("", length, "*");
		return padl(text, length, " ");
	}

	public static String padstr(int value, int length)
	{
		return padl(ltrim(str(value, length, 0)), length, "0");
	}

	/**
	 * The port of "host:port" (a leading "scheme://" is skipped), else defaultPort.
	 */
	public static int getPort(String host, int defaultPort)
	{
		String address = host.indexOf("://") == -1 ? host : host.substring(host.indexOf("://") + 3);
		int colon = address.lastIndexOf(':');
		if (colon == -1)
			return defaultPort;
		try
		{
			return Integer.parseInt(address.substring(colon + 1).trim());
		}
		catch (NumberFormatException e)
		{
			return defaultPort;
		}
	}

	public static String getHost(String host)
	{
		String address = host.indexOf("://") == -1 ? host : host.substring(host.indexOf("://") + 3);
		int colon = address.lastIndexOf(':');
		return colon == -1 ? address : address.substring(0, colon);
	}
}
