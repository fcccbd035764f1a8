package com.genexus;

import java.math.BigDecimal;

/**
 * Decimal values of the generated programs.
 */
public class DecimalUtil
{
	/**
	 * The zero of empty decimal values; callers may compare against it by reference.
	 */
	public static final BigDecimal ZERO = new BigDecimal(0);
}
