package com.genexus;

/**
 * Data types of the generated fields; an edit control picks its picture by them.
 */
public class GXTypeConstants
{
	public static final int NUMERIC     = 1;
	public static final int CHAR        = 2;
	public static final int VARCHAR     = 3;
	public static final int LONGVARCHAR = 4;
	public static final int DATE        = 5;
	public static final int DATETIME    = 6;

	public static boolean isJavaDate(int type)
	{
		// Only DATE and DATETIME count as dates.
		return type == DATE || type == DATETIME;
	}

	public static boolean isCharacter(int type)
	{
		// CHAR, VARCHAR and LONGVARCHAR, but not NUMERIC.
		return type == CHAR || type == VARCHAR || type == LONGVARCHAR;
	}
}
