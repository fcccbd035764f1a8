/*
 * Contract for a form control that exposes its underlying IComponent, reads its content as any of
 * several typed values, takes values through setValue overloads, and holds caption, cursor and
 * help-id state plus action and focus listeners. GXEdit implements it; copy returns a plain Object
 * that the caller must cast back to the concrete control.
 */
package com.genexus.ui;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;

import java.math.BigDecimal;
import java.util.Date;

public interface GXComponent
{
	IComponent getIComponent();

	byte getByteValue();
	short getShortValue();
	int getIntValue();
	long getLongValue();
	float getFloatValue();
	double getDoubleValue();
	String getStringValue();
	Date getDateValue();
	BigDecimal getDecimalValue();

	public void setValue(long value);
	public void setValue(double value);
	public void setValue(Date date);
	public void setValue(String value);
	public void setValue(BigDecimal value);
	public void Clear();

	public void addActionListener(IActionListener a);
	public void addFocusListener(IFocusListener a);

	public void setCaption(String caption);
	public String getCaption();
	public String getText();
	public String getGXCursor();
	public void setGXCursor(String gxCursor);
	public Object copy();

	public boolean isValid();
	public void onFocusLost();
	public void setHelpId( String helpId );
	public String getHelpId();
}
