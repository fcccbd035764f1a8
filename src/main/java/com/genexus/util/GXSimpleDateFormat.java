package com.genexus.util;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date format of the picture fields: the AM/PM marker is always "AM"/"PM", as the pictures show it.
 */
public class GXSimpleDateFormat extends SimpleDateFormat
{
	public GXSimpleDateFormat(String pattern)
	{
		super(pattern);
		// getDateFormatSymbols returns a copy, so the changed symbols must be set back to take
		// effect.
		DateFormatSymbols symbols = getDateFormatSymbols();
		symbols.setAmPmStrings(new String[] {"AM", "PM"});
		setDateFormatSymbols(symbols);
	}

	public String gxFormat(Date date)
	{
		return format(date);
	}
}
