/*
 * Writes time-stamped lines to a stream set through setLogStream, but only while the context is an
 * application server. Warnings go straight to standard error instead.
 */
package com.genexus.distributed;

import com.genexus.ApplicationContext;
import com.genexus.GXutil;

import java.io.PrintStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ApplicationServerLog{
	
	private static PrintStream logStream;

	public static void setLogStream(PrintStream logStream){
		ApplicationServerLog.logStream = logStream;
	}
	
	/**
	 * Formats v with width s, trims leading blanks and left-pads with zeros, so 7 with width 2
	 * becomes 07.
	 */
	private static String padstr(int v, int s)
	{
		return GXutil.padl(GXutil.ltrim(GXutil.str(v, s, 0)), s, "0");
	}

	/**
	 * Nothing is written before setLogStream supplies a stream; lines look like [09:05:03] text,
	 * in 24-hour local time.
	 */
	public static void printLog(String text){
		if (ApplicationContext.getInstance().isApplicationServer()&&
			logStream != null){
			Calendar currCalendar = new GregorianCalendar();
			currCalendar.setTime(new Date(System.currentTimeMillis()));
			String currTime = padstr(currCalendar.get(Calendar.HOUR_OF_DAY),2) + ":" +
							  padstr(currCalendar.get(Calendar.MINUTE),2)+ ":" +
							  padstr(currCalendar.get(Calendar.SECOND),2);
			logStream.println("[" + currTime + "] " + text);
		}
	}

	/**
	 * The exception argument is not printed; only the text reaches System.err.
	 */
	public static void printWarning(String text, Exception e){
		System.err.println(text);
	}
 }
