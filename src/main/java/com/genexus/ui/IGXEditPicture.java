/*
 * Declares what a GXEdit picture supplies: hooks for value change, focus gained and focus lost,
 * and typed getters that read the value back. Each getter but getDecimalValue may throw
 * ParseException. getValueString overloads turn a value into the text the picture shows.
 */
package com.genexus.ui;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

/**
 * The picture of a GXEdit: formats the values it shows and reads back the values typed.
 */
interface IGXEditPicture
{
	String getPicture();
	void formatOnValueChange();
	void formatOnFocusGained();
	void formatOnFocusLost();
	void setFixedLength(boolean fixedLength);

	byte getByteValue() throws ParseException;
	short getShortValue() throws ParseException;
	int getIntValue() throws ParseException;
	long getLongValue() throws ParseException;
	float getFloatValue() throws ParseException;
	double getDoubleValue() throws ParseException;
	BigDecimal getDecimalValue();
	String getStringValue() throws ParseException;
	Date getDateValue() throws ParseException;

	String getValueString(long value);
	String getValueString(double value);
	String getValueString(BigDecimal value);
	String getValueString(Date value);
	String getValueString(String value);
}
