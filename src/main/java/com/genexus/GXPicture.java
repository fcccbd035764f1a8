package com.genexus;

/**
 * Picture symbols: 9 (digit), Z (digit or blank), X (any character), ! (any character, upper
 * case) and A (the A of a trailing AM/PM slot). Every other character is a separator that the
 * mask shows as it is.
 */
public class GXPicture
{
	public static boolean isSeparator(char ch)
	{
		// 'A' counts as a symbol here. GXPictureFix treats an A that is not followed by M as a
		// separator.
		return ch != '9' && ch != 'Z' && ch != 'X' && ch != '!' && ch != 'A';
	}
}
