/*
 * Lays numbers out in a numeric picture and keeps typed input within it. The constructors parse
 * the picture once into integer and decimal digit counts. format uses those counts to place
 * digits, and fits uses them to bound what keyCharTyped lets through. On focus gained the text
 * becomes getText's bare number with the local decimal separator; on focus lost format rebuilds it
 * from getDecimalValue. Every getValueString overload ends in format.
 */
package com.genexus.ui;

import com.genexus.DecimalUtil;
import com.genexus.GXTypeConstants;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Date;

/**
 * Numeric picture such as "ZZZ,ZZ9.99": right aligned; Z is a digit or a leading blank, 9 always
 * a digit, ',' the thousands separator (blank left of the number) and '.' the decimal point, both
 * shown as they are. Focus gained leaves the bare number to edit; focus lost
 * formats it again. Keys: digits, one decimal point and, when signed, '-'.
 */
class GXEditPictureNumeric extends GXEditPictureGeneric
		implements IGXEditPicture,
		IGXKeyListener
{
	private boolean allowSign;
	private char thousandSeparator = ',';
	private int intDigits;
	private int decimals;

	public GXEditPictureNumeric(ITextArea editBox, String picture, boolean allowSign) throws InvalidPictureValue
	{
		super(editBox, picture, GXTypeConstants.NUMERIC, false);
		initPictureNumeric(allowSign);
		editBox.setAlignment(1);
		// Only the edit box gets the key listener, so keyCharTyped and keySpecialTyped filter its
		// typing; a label has none.
		editBox.addGXKeyListener(this);
	}

	public GXEditPictureNumeric(ILabel labelCtrl, String picture, boolean allowSign) throws InvalidPictureValue
	{
		super(labelCtrl, picture, GXTypeConstants.NUMERIC, false);
		initPictureNumeric(allowSign);
		labelCtrl.setAlignment(1);
	}

	private void initPictureNumeric(boolean allowSign) throws InvalidPictureValue
	{
		int dot = picture.indexOf('.');
		// Rejects a second '.' and any ',' after the '.', so the part right of the point has
		// exactly decimals positions, which format fills one for one.
		if (dot != picture.lastIndexOf('.') || (dot != -1 && picture.substring(dot).indexOf(',') != -1))
			throw new InvalidPictureValue(picture);
		this.allowSign = allowSign;
		// Every character other than ',' and '.' counts as a digit position, Z and 9 alike:
		// "ZZZ,ZZ9.99" gives intDigits 6 and decimals 2.
		for (int i = 0; i < picture.length(); i++)
			if (picture.charAt(i) != ',' && picture.charAt(i) != '.')
			{
				if (dot == -1 || i < dot)
					intDigits++;
				else
					decimals++;
			}
	}

	/** The value as the picture shows it. */
	String format(BigDecimal value)
	{
		// After this, plain has exactly decimals fraction digits. A value that rounds to zero,
		// such as -0.001 with two decimals, has signum 0 and so gets no minus sign.
		value = value.setScale(decimals, RoundingMode.HALF_UP);
		int len = picture.length();
		if (value.signum() == 0 && picture.indexOf('9') == -1)
			return alignRight("");
		String plain = value.abs().toPlainString();
		int dotPos = plain.indexOf('.');
		String intPart = dotPos == -1 ? plain : plain.substring(0, dotPos);
		if (intPart.equals("0"))
			intPart = "";
		StringBuffer out = new StringBuffer(alignRight(""));
		int end = picture.indexOf('.');
		if (end == -1)
			end = len;
		else
		{
			out.setCharAt(end, decimalSeparator);
			for (int i = end + 1, k = dotPos + 1; i < len; i++, k++)
				out.setCharAt(i, plain.charAt(k));
		}
		// Fills right to left from the last integer digit. For "ZZZ,ZZ9.99" and 1234.5 it writes
		// 4, 3, 2 at positions 6 to 4, 1 at 2, and blanks at 1 and 0. The next loop puts the
		// separator at 3, since position 2 holds a digit, giving "  1,234" before the fraction.
		int k = intPart.length();
		for (int i = end - 1; i >= 0; i--)
		{
			char ch = picture.charAt(i);
			if (ch != ',')
				out.setCharAt(i, k > 0 ? intPart.charAt(--k) : (ch == '9' ? '0' : ' '));
		}
		for (int i = 1; i < end; i++)
			if (picture.charAt(i) == ',' && out.charAt(i - 1) != ' ')
				out.setCharAt(i, thousandSeparator);
		// Digits the picture has no room for are kept, before it.
		out.insert(0, intPart.substring(0, k));
		// The minus takes the last leading blank; with no blank it is prepended, so the result is
		// one character wider than the picture.
		if (value.signum() < 0)
		{
			int first = 0;
			while (first < out.length() && out.charAt(first) == ' ')
				first++;
			if (first > 0)
				out.setCharAt(first - 1, '-');
			else
				out.insert(0, '-');
		}
		return out.toString();
	}

	/** The bare number of the text ("-1234.5"), "" when it holds no digit. */
	protected String getText()
	{
		String text = getInternalText();
		StringBuffer sb = new StringBuffer();
		boolean digits = false;
		// Blanks and thousands separators are dropped and the local decimal separator becomes '.'.
		// With '.' as separator, "  -1,234.50" gives "-1234.50", and a lone "-" gives "".
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (Character.isDigit(ch))
			{
				digits = true;
				sb.append(ch);
			}
			else if (ch == decimalSeparator)
				sb.append('.');
			else if (ch == '-')
				sb.append(ch);
		}
		return digits ? sb.toString() : "";
	}

	/** Whether the text, as typed, fits the picture. */
	boolean fits(String text)
	{
		int ints = 0, decs = 0;
		boolean point = false;
		// Blanks and separators make the text fail, so it must be the bare form. The decimal
		// separator is taken once and only when the picture has decimals, and '-' only first and
		// only when signed. With "ZZ9.99", "123.45" fits but "1234" and "1.234" do not.
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (Character.isDigit(ch))
			{
				if (point)
					decs++;
				else
					ints++;
			}
			else if (ch == decimalSeparator && !point && decimals > 0)
				point = true;
			else if (!(ch == '-' && i == 0 && allowSign))
				return false;
		}
		return ints <= intDigits && decs <= decimals;
	}

	public void formatOnFocusGained()
	{
		editBox.setText(getText().replace('.', decimalSeparator));
		editBox.selectAllLeft();
	}

	public void formatOnFocusLost()
	{
		editBox.setText(format(getDecimalValue()));
	}

	public void formatOnValueChange()
	{}

	public void awtKeyPressed(IKeyEvent keyEvent)
	{}

	public void keySpecialTyped(IKeyEvent keyEvent, int modifiers)
	{
		if (!editBox.isEnabled() && (UIFactory.getKeyCodes().isDelete(keyEvent.getKeyCode()) || UIFactory.getKeyCodes().isBackSpace(keyEvent.getKeyCode())))
			keyEvent.consume();
	}

	public void keyCharTyped(IKeyEvent keyEvent, char ch)
	{
		if (!editBox.isEnabled())
		{
			keyEvent.consume();
			return;
		}
		if (Character.getType(ch) == Character.CONTROL)
			return;
		String text = editBox.getText();
		if (ch == '-' && allowSign && !in(text, '-'))
		{
			// The sign goes before the number wherever it is typed.
			editBox.setText("-" + text.trim());
			editBox.setCaretPosition(editBox.getText().length());
			keyEvent.consume();
			return;
		}
		// The candidate replaces the selection, or goes in at the caret when nothing is selected;
		// consuming the event drops the character.
		int start = Math.min(editBox.getSelectionStart(), editBox.getSelectionEnd());
		int end = Math.max(editBox.getSelectionStart(), editBox.getSelectionEnd());
		if (start == end)
			start = end = editBox.getCaretPosition();
		// Blanks that right-align the text (AWT pads with them) are not the user's text.
		if (!fits(text.substring(0, start).trim() + ch + text.substring(end).trim()))
			keyEvent.consume();
	}

	/**
	 * The integer getters drop the fraction and, as BigDecimal narrowing does, keep only the
	 * low-order bits of an out-of-range value.
	 */
	public byte getByteValue()
	{
		return getDecimalValue().byteValue();
	}

	public short getShortValue()
	{
		return getDecimalValue().shortValue();
	}

	public int getIntValue()
	{
		return getDecimalValue().intValue();
	}

	public long getLongValue()
	{
		return getDecimalValue().longValue();
	}

	public Date getDateValue() throws ParseException
	{
		throw new ParseException("Can't get a Date value from a numeric picture field", 0);
	}

	public String getValueString(long value)
	{
		return format(BigDecimal.valueOf(value));
	}

	public String getValueString(double value)
	{
		// Going through Double.toString keeps the shortest decimal form, so 2.675 rounds to 2.68
		// with two decimals rather than following its binary expansion to 2.67.
		return format(new BigDecimal(Double.toString(value)));
	}

	public String getValueString(BigDecimal value)
	{
		return format(value);
	}

	public String getValueString(Date value)
	{
		return format(DecimalUtil.ZERO);
	}

	public String getValueString(String value)
	{
		try
		{
			// Text that is not a number comes back unchanged.
			return format(new BigDecimal(value.trim()));
		}
		catch (NumberFormatException e)
		{
			return value;
		}
	}
}
