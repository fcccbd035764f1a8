package com.genexus;

import java.math.BigDecimal;

public class DecimalUtil
{
	/** The one zero the fields hand out; callers compare against it by reference. */
	public static final BigDecimal ZERO = new BigDecimal(0);

	public static String unscientificString(BigDecimal value)
	{
		// Never in exponent form: 1E+3 gives "1000".
		return value.toPlainString();
	}
}
