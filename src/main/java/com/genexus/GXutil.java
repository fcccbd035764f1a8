package com.genexus;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * String and number functions of the generated programs.
 */
public class GXutil
{
	public static String padl(String text, int length, String fill)
	{
		StringBuffer out = new StringBuffer();
		// fill is appended whole, so a fill longer than one character can overshoot: padl("7", 4,
		// "ab") gives "abab7". Text that is already long enough is returned unchanged.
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
		// new BigDecimal(double) keeps the exact binary value before rounding half up. str(2.5, 4,
		// 0) gives "   3", but 1.005 with 2 decimals gives "1.00". A minus sign counts toward
		// length, and str(1234.5, 3, 0) gives "***".
		String text = new BigDecimal(value).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
		if (text.length() > length)
			return padl("", length, "*");
		return padl(text, length, " ");
	}

	public static String padstr(int value, int length)
	{
		// padstr(7, 3) gives "007". A value too wide gives asterisks: padstr(1234, 3) gives "***".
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

	/**
	 * Taken once when the class loads, so later changes to the JVM default are not seen.
	 */
	public static TimeZone defaultTimeZone = TimeZone.getDefault();

	/** The empty date: 1753-01-01 00:00 in the default time zone; a new copy each call. */
	public static Date nullDate()
	{
		Calendar cal = new GregorianCalendar(defaultTimeZone);
		// clear zeroes the time fields, so the result is exactly midnight.
		cal.clear();
		cal.set(1753, Calendar.JANUARY, 1);
		return cal.getTime();
	}

	/** The time of day of the date, on the empty date's day. */
	public static Date resetDate(Date date)
	{
		Calendar time = new GregorianCalendar(defaultTimeZone);
		time.setTime(date);
		Calendar cal = new GregorianCalendar(defaultTimeZone);
		cal.setTime(nullDate());
		// The hours, minutes, seconds and milliseconds are moved onto the empty date.
		cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
		cal.set(Calendar.SECOND, time.get(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
		return cal.getTime();
	}

	/** Compares the two strings as if both had no trailing blanks. */
	public static int strcmp(String a, String b)
	{
		// Only blanks are trimmed, and only at the end: "ab " equals "ab", but " ab" does not.
		return rtrim(a).compareTo(rtrim(b));
	}

	public static String upper(String s)
	{
		return s.toUpperCase();
	}

	public static String replicate(char ch, int count)
	{
		return replicate(String.valueOf(ch), count);
	}

	public static String replicate(String s, int count)
	{
		StringBuffer sb = new StringBuffer();
		// A count of zero or less gives "".
		for (int i = 0; i < count; i++)
			sb.append(s);
		return sb.toString();
	}

	public static String rtrim(String s)
	{
		int end = s.length();
		while (end > 0 && s.charAt(end - 1) == ' ')
			end--;
		return s.substring(0, end);
	}

	/** Pads on the right with fill up to length; a longer text is left as it is. */
	public static String padr(String s, int length, String fill)
	{
		StringBuffer sb = new StringBuffer(s);
		while (sb.length() < length)
			sb.append(fill);
		return sb.toString();
	}

	/** The first count characters of s (all of it when shorter; "" for null). */
	public static String left(String s, int count)
	{
		if (s == null)
			return "";
		// A negative count gives "".
		return s.substring(0, Math.max(0, Math.min(count, s.length())));
	}

	/**
	 * Font for the texts of the language; the fonts are the system's, so any language takes
	 * defaultName.
	 */
	public static String getDefaultFontName(String language, String defaultName)
	{
		return defaultName;
	}

	/**
	 * The frame that holds the component, null when it is in none.
	 */
	public static java.awt.Frame getFrame(java.awt.Component component)
	{
		// Walks up the parents. null is returned when no Frame encloses the component.
		while (component != null && !(component instanceof java.awt.Frame))
			component = component.getParent();
		return (java.awt.Frame) component;
	}
}
