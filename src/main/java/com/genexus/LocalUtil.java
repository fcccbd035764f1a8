package com.genexus;

import com.genexus.util.GXSimpleDateFormat;

import java.text.ParsePosition;
import java.time.YearMonth;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/** Order of day, month and year in dates, the 12/24 hour time format, and the first year
	 * that two digits stand for in the 2000s (below it) rather than in the 1900s. */
	private String dateFormat = "MDY";
	private String timeFormat = "HH:mm:ss";
	private int firstYear = 40;

	public String getTimeFormat()
	{
		return timeFormat;
	}

	/**
	 * The date format of a picture: its runs of 9 are the day, month and year in the locale's
	 * order, then hours, minutes and seconds after the date; a closing "AM" is the AM/PM marker.
	 * "99/99/9999 99:99" gives "MM/dd/yyyy HH:mm".
	 */
	public String pictureToDateFormat(String picture)
	{
		StringBuffer sb = new StringBuffer();
		int timeStart = picture.length() - PictureFormatter.getTimePictureInPicture(picture).length();
		boolean twelveHours = picture.indexOf("AM") != -1;
		int dateRun = 0, timeRun = 0;
		for (int i = 0; i < picture.length(); )
		{
			char ch = picture.charAt(i);
			if (ch == '9')
			{
				int end = i;
				while (end < picture.length() && picture.charAt(end) == '9')
					end++;
				char letter;
				if (i >= timeStart)
					letter = (twelveHours ? "hms" : "Hms").charAt(Math.min(timeRun++, 2));
				else
					letter = "dMy".charAt("DMY".indexOf(dateFormat.charAt(Math.min(dateRun++, 2))));
				sb.append(GXutil.replicate(letter, end - i));
				i = end;
			}
			else if (picture.startsWith("AM", i))
			{
				sb.append('a');
				i += 2;
			}
			else
			{
				// Other letters are quoted so the date format does not read them as pattern
				// letters.
				sb.append(Character.isLetter(ch) ? "'" + ch + "'" : String.valueOf(ch));
				i++;
			}
		}
		return sb.toString();
	}

	/** The date the text holds in the picture, or null when it is not a valid date. */
	public Date dateOk1(String text, String picture)
	{
		GXSimpleDateFormat format = new GXSimpleDateFormat(pictureToDateFormat(picture));
		format.setTimeZone(GXutil.defaultTimeZone);
		// Non-lenient parsing rejects an impossible date such as 02/30 instead of rolling it into
		// March.
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = format.parse(text, pos);
		// Text left after the date, other than blanks, makes the whole text invalid.
		if (date == null || text.substring(pos.getIndex()).trim().length() > 0)
			return null;
		return date;
	}

	/**
	 * Whether the text begins with a valid date (day, month and year in the locale's order, the
	 * year maybe short).
	 */
	public boolean dateOk(String text)
	{
		Matcher m = Pattern.compile("\\s*(\\d+)\\s*[/-]\\s*(\\d+)\\s*[/-]\\s*(\\d+)").matcher(text);
		if (!m.lookingAt())
			return false;
		// The groups follow dateFormat. With "MDY" the day is group 2, the month group 1 and the
		// year group 3.
		int day = Integer.parseInt(m.group(dateFormat.indexOf('D') + 1));
		int month = Integer.parseInt(m.group(dateFormat.indexOf('M') + 1));
		int year = Integer.parseInt(getYear(m.group(dateFormat.indexOf('Y') + 1)));
		// For example, "2/29/23" gives 2023, whose February has 28 days, so it is false.
		return month >= 1 && month <= 12 && day >= 1 && day <= YearMonth.of(year, month).lengthOfMonth();
	}

	/** The year of up to two digits in four: below firstYear in the 2000s, else in the 1900s. */
	public String getYear(String shortYear)
	{
		if (shortYear.length() >= 4)
			return shortYear;
		int year = Integer.parseInt(shortYear);
		// A three digit year gets no century and is only padded: "999" gives "0999".
		if (shortYear.length() <= 2)
			year += year < firstYear ? 2000 : 1900;
		return GXutil.padl(Integer.toString(year), 4, "0");
	}

	/**
	 * Writes the short year of a text typed in the picture formats[0] with four digits, and the
	 * picture's year with it. A year that ends the one of the date shown before (dateSet) keeps
	 * that date's century.
	 */
	public String yearTo4Digits(String text, String[] formats, Date dateSet, int gxType)
	{
		String picture = formats[0];
		int yearRun = dateFormat.indexOf('Y');
		int start = -1, end = 0;
		// Finds the year's run of 9 in the picture, the (yearRun+1)th run. Text positions are
		// taken to match picture positions.
		for (int run = 0; run <= yearRun; run++)
		{
			start = picture.indexOf('9', end);
			// Text too short to reach the year is returned unchanged.
			if (start == -1 || start >= text.length())
				return text;
			end = start;
			while (end < picture.length() && picture.charAt(end) == '9')
				end++;
		}
		String year = PrivateUtilities.trimSpaces(text.substring(start, Math.min(end, text.length())));
		// A year already of four digits, blank, or holding non-digits is left alone.
		if (year.length() == 0 || year.length() >= 4 || !year.matches("\\d+"))
			return text;
		String fullYear = getYear(year);
		if (dateSet != null && !dateSet.equals(GXutil.nullDate()))
		{
			Calendar cal = new GregorianCalendar(GXutil.defaultTimeZone);
			cal.setTime(dateSet);
			String setYear = GXutil.padl(Integer.toString(cal.get(Calendar.YEAR)), 4, "0");
			// A shown date of 1923 keeps "23" as 1923 instead of 2023.
			if (setYear.endsWith(year))
				fullYear = setYear;
		}
		// The caller's formats array is changed in place. For example, picture "99/99/99" and text
		// "12/25/23" become "99/99/9999" and "12/25/2023".
		formats[0] = picture.substring(0, start) + "9999" + picture.substring(end);
		return text.substring(0, start) + fullYear + (end < text.length() ? text.substring(end) : "");
	}

	/** The date and time as text: "12/25/2023 10:30:00". */
	public String ttoc(Date date)
	{
		// The order of day, month and year follows dateFormat.
		GXSimpleDateFormat format = new GXSimpleDateFormat(pictureToDateFormat("99/99/9999 99:99:99"));
		format.setTimeZone(GXutil.defaultTimeZone);
		return format.format(date);
	}
}
