/*
 * Static helpers of the runtime: a stack trace as text, a date as milliseconds, whether a class
 * loads, reading a whole stream, and simple text replacements.
 */
package com.genexus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

/**
 * Helpers of the runtime.
 */
public class PrivateUtilities
{
	public static String getStackTraceAsString(Throwable error)
	{
		StringWriter out = new StringWriter();
		error.printStackTrace(new PrintWriter(out));
		return out.toString();
	}

	public static long getDateAsTime(Date date)
	{
		// A null date gives 0, the same value as a date at the epoch.
		return date == null ? 0 : date.getTime();
	}

	public static boolean isClassPresent(String className)
	{
		try
		{
			// Catching Throwable means a class that is found but fails to initialize or link also
			// counts as absent.
			Class.forName(className);
			return true;
		}
		catch (Throwable e)
		{
			return false;
		}
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static byte[] readToByteArray(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		try
		{
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
		}
		finally
		{
			// The finally closes the stream even when a read throws, and the bytes already read
			// are lost with the exception.
			in.close();
		}
		return out.toByteArray();
	}

	public static String replaceString(String text, String from, String to)
	{
		return text.replace(from, to);
	}

	public static void dumpStack()
	{
		Thread.dumpStack();
	}

	public static void printTrace()
	{
		Thread.dumpStack();
	}

	/**
	 * The caption without its mnemonic marks ('&').
	 */
	public static String removeMnemonicKey(String caption)
	{
		return caption.replace("&", "");
	}

	public static String trimSpaces(String text)
	{
		// Removes every space, including inner ones and not just those at the ends, while tabs
		// stay.
		return text.replace(" ", "");
	}
}
