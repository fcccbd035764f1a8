package com.genexus;

/**
 * A fixed mask ("99/99/9999", "9999-99", "XXX-XXX"): the text always keeps the separators at
 * their places and the typed characters fill the other positions.
 */
public class GXPictureFix extends GXPicture
{
	private String picture;
	private int length;
	private String mask;

	public GXPictureFix(String picture, int length)
	{
		// A short picture is padded with blanks, which are separators. Only the first length
		// characters are used.
		this.picture = GXutil.padr(picture, length, " ");
		this.length = length;
		StringBuffer sb = new StringBuffer(length);
		for (int i = 0; i < length; i++)
			sb.append(isEditable(i) ? ' ' : this.picture.charAt(i));
		mask = sb.toString();
	}

	/** The A of a closing "AM" takes A or P; every other letter of it stays as it is. */
	private boolean isAmPm(int pos)
	{
		// In "99:99 AM" the A is editable and the M is a separator.
		return picture.charAt(pos) == 'A' && pos + 1 < length && picture.charAt(pos + 1) == 'M';
	}

	private boolean isEditable(int pos)
	{
		char ch = picture.charAt(pos);
		return ch == 'A' ? isAmPm(pos) : !isSeparator(ch);
	}

	public String nullMask()
	{
		return mask;
	}

	public String getMask()
	{
		return mask;
	}

	/**
	 * Lays the text on the mask: a separator is written as it is (and the text's own copy of it,
	 * if it has one there, is skipped); every other position takes the next character of the
	 * text, or a blank when the text has run out.
	 */
	public String format(String text)
	{
		StringBuffer sb = new StringBuffer(length);
		int j = 0;
		for (int i = 0; i < length; i++)
		{
			if (!isEditable(i))
			{
				sb.append(picture.charAt(i));
				// Both "12/31/2000" and "12312000" format to "12/31/2000" under "99/99/9999".
				if (j < text.length() && text.charAt(j) == picture.charAt(i))
					j++;
			}
			else
				sb.append(j < text.length() ? text.charAt(j++) : ' ');
		}
		return sb.toString();
	}

	/** Blanks the positions from start to end (not included) that are not separators. */
	public String space(String text, int start, int end)
	{
		StringBuffer sb = new StringBuffer(format(text));
		// start is clamped to 0 and end to length, so a range outside the mask changes nothing.
		for (int i = Math.max(start, 0); i < end && i < length; i++)
			if (isEditable(i))
				sb.setCharAt(i, ' ');
		return sb.toString();
	}

	/** The first position at or after pos that takes a character, -1 if none. */
	public int getPos(int pos)
	{
		for (int i = Math.max(pos, 0); i < length; i++)
			if (isEditable(i))
				return i;
		return -1;
	}

	/** The last position at or before pos that takes a character, -1 if none. */
	public int getAnt(int pos)
	{
		// A pos past the end starts the search at the last position.
		for (int i = Math.min(pos, length - 1); i >= 0; i--)
			if (isEditable(i))
				return i;
		return -1;
	}

	public boolean isValid(char ch, int pos)
	{
		// A position out of range or holding a separator takes no character.
		if (pos < 0 || pos >= length || !isEditable(pos))
			return false;
		switch (picture.charAt(pos))
		{
			case '9':
				return Character.isDigit(ch);
			case 'Z':
				return Character.isDigit(ch) || ch == ' ';
			case 'A':
				// Only A or P, in either case.
				return Character.toUpperCase(ch) == 'A' || Character.toUpperCase(ch) == 'P';
			default:
				return true;
		}
	}

	/** The character that goes into the text for the key ch typed at pos. */
	public char getCaret(char ch, int pos, StringBuffer text)
	{
		char symbol = picture.charAt(pos);
		// Letters typed at ! or at the AM/PM A go in upper case.
		return symbol == '!' || symbol == 'A' ? Character.toUpperCase(ch) : ch;
	}
}
