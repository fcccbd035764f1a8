package com.genexus.ui;

/**
 * Thrown when an edit control is given a picture it cannot show, such as a numeric picture with
 * two decimal points.
 */
public class InvalidPictureValue extends Exception
{
	public InvalidPictureValue(String picture)
	{
		// The message is the rejected picture itself.
		super(picture);
	}
}
