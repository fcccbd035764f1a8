/*
 * Edits free-form text where each picture character limits what can be typed at its position: '9'
 * and 'Z' take digits and one leading minus sign, and '!' turns letters to upper case. Numeric
 * pictures decide zero-padding and blanking of zeros, which are applied on focus changes through
 * applyNumericPicture. A text-change listener cuts the text to the given length and may move focus
 * on. Multi-line long-varchar fields skip both the numeric setup and that listener. Key handling
 * is split among awtKeyPressed, keySpecialTyped and keyCharTyped.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.DecimalUtil;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PrivateUtilities;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

class GXEditPictureFree extends GXEditPictureGeneric
				implements 	IGXEditPicture,
				IGXKeyListener,
				ITextChangedListener
{
	private boolean isNumber = false;
	private int length;
	private boolean fillWithZeroes = false;
	private boolean blankWhenZero = false;
	private boolean onTextChanged = false;
		
	public GXEditPictureFree(ILabel labelCtrl, String picture, int gxType, boolean multiLine, int length)
	{
		super(labelCtrl, picture, gxType, multiLine);
		if (gxType != GXTypeConstants.LONGVARCHAR || !multiLine)
		{
			isNumber = GXEditPictureGeneric.isNumericPicture(picture) && !GXTypeConstants.isCharacter(gxType);
			if (isNumber)
			{
				// Zero-padding needs a picture that starts with '9' and has no 'Z'; a picture with
				// no '9' at all shows zero as blank.
				fillWithZeroes = picture.startsWith("9") && (picture.indexOf('Z') == -1);
				blankWhenZero = picture.indexOf('9') == -1;
			}
			// Alignment: 1 = right, 0 = left
			labelCtrl.setAlignment(isNumber ? 1 : 0);
		}
	}

	public GXEditPictureFree(ITextArea edit, String picture, int gxType, boolean multiLine, int length)
	{
		super(edit, picture, gxType, multiLine);
		this.length = length;
		edit.addGXKeyListener(this);
		
		if (gxType != GXTypeConstants.LONGVARCHAR || !multiLine)
		{
			edit.addTextChangedListener(this);
			
			isNumber = GXEditPictureGeneric.isNumericPicture(picture) && !GXTypeConstants.isCharacter(gxType);
			if (isNumber)
			{
				fillWithZeroes = picture.startsWith("9") && (picture.indexOf('Z') == -1);
				blankWhenZero = picture.indexOf('9') == -1;
			}
			// Alignment: 1 = right, 0 = left
			edit.setAlignment(isNumber ? 1 : 0);
		}
	}

	public void onTextChanged(Object ctrl)
	{
		// Text beyond length is cut off, e.g. after a paste.
		if (outOfBounds(length) && (editBox.getText().length() > length))
		{
			editBox.setText(editBox.getText().substring(0, length));
		}

		// The flag stops the focus transfer from re-entering this handler while it runs; failures
		// of the transfer are ignored.
		if (outOfBounds(length) && !onTextChanged && Application.getClientPreferences().getFIELD_EXIT() == 3)
		{
			onTextChanged = true;
			try
			{ 
				GXWorkpanel.lastCaller().getFocusManager().transferFocus();//Asumo que el GXWorkpanel ya existe.
			} 
			catch (Throwable t) 
			{
			}
			onTextChanged = false;
		}
	}
 
	public void formatOnFocusLost()
    {
		if (isNumber)
		{
		
    		if (blankWhenZero) 
    		{
		    	try
		    	{
					// Only integers are handled here; text that does not parse as a long is left
					// unchanged.
					String num = Long.toString(Long.parseLong(editBox.getText()));
					if (num.equals("0"))
						num = "";
					editBox.setText(num);
		    	}
		    	catch (NumberFormatException e)
		    	{
		    	}	
			}
			else
			{
				editBox.setText(alignAndPad(applyNumericPicture(editBox.getText()), '0'));
			}
		}

		if (outOfBounds(length) && (editBox.getText().length() > length))
			editBox.setText(editBox.getText().substring(0, length));
    }

    private String applyNumericPicture(String text)
    {
    	text = text.trim();
    	if (blankWhenZero)
    	{
	    	try
	    	{
				// Appending "0" makes empty text parse as zero, and the product is zero only when
				// the text itself is, so "" and "00" both become blank.
				long num = Long.parseLong(text + "0");
				if (num == 0)
					return "";
	    	}
	    	catch (NumberFormatException e)
	    	{
	    	}	
		}
    	if (!fillWithZeroes)
    	{
	    	try
	    	{
				// Without zero-filling, integers lose leading zeros ("007" becomes "7"); other
				// text comes back trimmed.
				return Long.toString(Long.parseLong(text));
	    	}
	    	catch (NumberFormatException e)
	    	{
	    		return text;
	    	}	
    	}
    	
    	// dotPos is the number of integer digits in the picture: the index of its '.', or its
    	// length when it has none.
    	int dotPos = (picture + ".").indexOf('.');
    	int i=0;
    	while (i < text.length() && Character.isDigit(text.charAt(i)))
    		i++;
    		
    	// Zeros are added in front until the leading digit run reaches dotPos. For picture
    	// "9999.99", "12.5" becomes "0012.5"; for "999", "7" becomes "007".
    	while (i < dotPos)
    	{
    		text = "0" + text;
    		i++;
    	}
    	
    	return text;
    	
    }
    	
	public void formatOnFocusGained()
    {
		if (isNumber)
		{
			editBox.setText(alignLeft(applyNumericPicture(editBox.getText())));
		}
		if (GXTypeConstants.isCharacter(gxType))
		{
			editBox.setText(GXutil.rtrim(editBox.getText()));
		}
		
    	if (!multiLine)
    		editBox.selectAllLeft();
    }

	public void formatOnValueChange()
    {}

	/**
	 * Overwrites the character at pos, or appends it at the end, then puts the caret after it.
	 */
	protected void put(char ch, int pos)
    {
        String buf = getInternalText();
		StringBuffer sb = new StringBuffer(buf);
		
		if (pos < buf.length())
			sb.setCharAt(pos, ch);
		else
			sb.append(ch);
            
        setInternalText(sb.toString());
		
    	if (editBox != null)
	       	editBox.setCaretPosition(pos + 1);
    }

    public void awtKeyPressed(IKeyEvent keyEvent)
	{
		if (editBox.isEnabled() && Character.isLetterOrDigit(keyEvent.getKeyChar()))
			clearTextOnType(editBox);
			
		
		if (!editBox.isEnabled() || outOfBounds(length))
		{
			int keyCode = keyEvent.getKeyCode();
			if (!(isSpecialKey(keyEvent.getKeyCode(), keyEvent.getKeyChar())) && (UIFactory.getKeyCodes().isLeft(keyCode) && UIFactory.getKeyCodes().isRight(keyCode)))
			{
				keyEvent.consume();
			}
		}
	}

    public void keySpecialTyped(IKeyEvent keyEvent, int modifiers)
	{
		keyEvent.filterAltGr();

		if (UIFactory.getKeyCodes().isInsert(keyEvent.getKeyCode()))
			toggleInsertMode();
		if (!editBox.isEnabled() && (UIFactory.getKeyCodes().isDelete(keyEvent.getKeyCode()) || UIFactory.getKeyCodes().isBackSpace(keyEvent.getKeyCode())))
		{
			keyEvent.consume();
		}
	}

    public void keyCharTyped(IKeyEvent keyEvent, char ch)
	{
		if 	(!editBox.isEnabled() && (UIFactory.getKeyCodes().isDelete(keyEvent.getKeyCode()) || UIFactory.getKeyCodes().isBackSpace(keyEvent.getKeyCode())))
		{
			keyEvent.consume();
			return;
		}
		keyEvent.filterAltGr();
		if (!editBox.isEnabled() || outOfBounds(length))
		{
			keyEvent.consume();
			return;
		}
		if (editBox.isEnabled() && Character.isLetterOrDigit(keyEvent.getKeyChar()))
				clearTextOnType(editBox);

		String buf = editBox.getText();
		int caretPos = editBox.getCaretPosition();

		// With a non-empty picture, the caret may not go past its last position.
		if (picture.length() > 0 && picture.length() <= caretPos)
		{
			keyEvent.consume();
			return;
		}

		if (picture.length() > 0 && (picture.charAt(caretPos) == '9' || picture.charAt(caretPos) == 'Z'))
		{
			// Digit positions accept digits, and a '-' only when the text has none yet.
			if ((!Character.isDigit(ch)) && (!(ch == '-' && !in(buf, '-'))))
			{
				keyEvent.consume();
				return;
			}
			else
			{
				if (ch == '-')
				{
					// The minus sign always goes to the front, replacing a leading space or else
					// being prepended, and the caret goes to the end of the trimmed text.
					StringBuffer sb = new StringBuffer(buf);
					if (sb.length() > 0 && (sb.charAt(0) == ' '))
						sb.setCharAt(0, '-');
					else
						sb = new StringBuffer('-' + buf);
						
					editBox.setText(sb.toString());
					editBox.setCaretPosition(PrivateUtilities.trimSpaces(getText()).length());
					keyEvent.consume();
					return;
				}
				else if (buf.length() > 0 &&
						 buf.charAt(0) == '-' &&
						 caretPos == 0)
				{
					keyEvent.consume();
					return;
				}
				else if (!getInsertMode())
				{
					// In overwrite mode the character replaces the one at the caret. In insert
					// mode the event is left to the control, which inserts it itself.
					put(keyEvent.getKeyChar(), editBox.getCaretPosition());
					keyEvent.consume();
				}
			}
		}
		else if (picture.length() > 0 && picture.charAt(caretPos) == '!')
		{
			// At a '!' position the control converts the typed letter to upper case.
			editBox.toUpperCase(keyEvent);
		}
	}

    protected String getText()
	{
        if (gxType == GXTypeConstants.NUMERIC)
		{
			return getInternalText().trim();
		}
		else
		{
			return getInternalText();
		}
	}
	public Date getDateValue() throws ParseException
    {
    	// A free picture never holds a date, so this always fails.
    	throw new ParseException("Can't get a Date value from free picture field", 0);
	}

    public String getValueString(long value)
	{
		return GXutil.left(applyNumericPicture(Long.toString(value)), picture.length());
	}

	public String getValueString(double value)
	{
		// The cast drops the fraction toward zero, e.g. 3.9 shows as "3".
		return getValueString((long)value);
	}

	public String getValueString(BigDecimal value)
	{
		// Rounded half up to a whole number first, so 2.5 shows as "3", then cut to the picture
		// width.
		return GXutil.left(applyNumericPicture(DecimalUtil.unscientificString(value.setScale(0, BigDecimal.ROUND_HALF_UP))), picture.length());
	}

	public String getValueString(Date dateValue)
	{
		return null;
	}

	public String getValueString(String value)
	{
		// With any '!' in the picture, the output stops at the shorter of value and picture:
		// picture "!!9" and value "ab1x" give "AB1".
		if (picture.indexOf('!') >= 0)
		{
			int i, lenValue = value.length();
			int lenPict = picture.length();

			StringBuffer sb = new StringBuffer(lenValue);
			for (i=0;(i < lenValue) && (i < lenPict);i++ )
			{
				if (picture.charAt(i) == '!')
					sb.append(Character.toUpperCase(value.charAt(i)));
				else
					sb.append(value.charAt(i));
			}
			return sb.toString();
		}
		else
			return value;
	}

	public void releasePicture()
	{
		if (editBox != null)
			editBox.removeGXKeyListener(this);
	}

}
