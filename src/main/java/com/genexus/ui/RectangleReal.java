package com.genexus.ui;

/**
 * A rectangle in the logical units of a DialogLayout.
 */
public class RectangleReal
{
	/**
	 * Doubles, so positions keep fractions of a unit.
	 */
	public double x, y, width, height;

	public RectangleReal(double x, double y, double width, double height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
