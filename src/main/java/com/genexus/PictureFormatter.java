package com.genexus;

/**
 * Questions about date and time pictures ("99/99/9999 99:99") and the texts typed in them.
 */
public class PictureFormatter
{
	/** A date text is empty when it holds no digit: only blanks and separators. */
	public static boolean isDateEmpty(String text)
	{
		for (int i = 0; i < text.length(); i++)
			if (Character.isDigit(text.charAt(i)))
				return false;
		// An empty text is also empty as a date.
		return true;
	}

	public static boolean isTimeInPicture(String picture)
	{
		return picture.indexOf(':') != -1;
	}

	public static boolean isDateInPicture(String picture)
	{
		return picture.indexOf('/') != -1 || picture.indexOf('-') != -1;
	}

	/** The time part that ends the picture: "99/99/9999 99:99 AM" gives "99:99 AM". */
	public static String getTimePictureInPicture(String picture)
	{
		int colon = picture.indexOf(':');
		if (colon == -1)
			return "";
		// With no blank before the colon, the whole picture is time: "99:99" gives "99:99".
		return picture.substring(picture.lastIndexOf(' ', colon) + 1);
	}
}
