/*
 * Edits a value through a fixed-width mask, where a GXPictureFix maps caret positions to editable
 * mask positions, formats text and gives the empty mask. Key presses are handled only in
 * keyPressed and processKey. They rebuild the shared pictureBuffer from the control's text, change
 * one position and push the buffer back through setText. The focus-lost handler completes the
 * value: it zero-fills an empty time part, expands a short year or left-pads a numeric value with
 * zeros. The getValueString overloads turn stored values into masked text, and the Date overload
 * remembers its date for getDateValue.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.DecimalUtil;
import com.genexus.GXPicture;
import com.genexus.GXPictureFix;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PictureFormatter;
import com.genexus.PrivateUtilities;
import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;
import com.genexus.util.GXSimpleDateFormat;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

class GXEditPictureFixed extends GXEditPictureGeneric
		implements IGXEditPicture,
		IKeyListener
{
	private GXPictureFix gx;
	private int length;

	private GXSimpleDateFormat dateFormatter;
	private Date dateSet;

	private StringBuffer pictureBuffer;
	private boolean fillWithZeroes = false;

	
	public GXEditPictureFixed(ILabel labelCtrl, String picture, int type)
	{
		super(labelCtrl, picture, type, false);
		initPictureFixed(picture, type);
	}

	public GXEditPictureFixed(ITextArea edit, String picture, int type)
	{
		super(edit, picture, type, false);
		initPictureFixed(picture, type);
	}

	private void initPictureFixed(String picture, int type)
	{
		// Full picture width; caret positions at or past it accept no typed characters.
		length = picture.length();

		gx = new GXPictureFix(picture, picture.length());
		
		// Alignment: 1 = right, 0 = left (AWT right-aligns by padding, which would move a mask's positions)
		if (editBox != null)
		{
			editBox.setText(gx.nullMask());
			if (type == GXTypeConstants.NUMERIC && !UIFactory.getUIName().equals("AWT"))
				editBox.setAlignment(1);
			else
				editBox.setAlignment(0);
			editBox.addKeyListener(this);
		}
		else if (labelCtrl != null)
		{
			labelCtrl.setCaption(gx.nullMask());
			if (type == GXTypeConstants.NUMERIC)
				labelCtrl.setAlignment(1);
			else
				labelCtrl.setAlignment(0);
		}
		if (GXTypeConstants.isJavaDate(type))
		{
			dateFormatter = new GXSimpleDateFormat(Application.getClientLocalUtil().pictureToDateFormat(picture));
			dateFormatter.setTimeZone(GXutil.defaultTimeZone);
			dateFormatter.setLenient(false);
			}
		// Numeric values are zero-padded on focus loss only when the picture has no 'Z' position.
		fillWithZeroes = picture.indexOf('Z') == -1;
	}
	
	public void formatOnFocusLost()
	{
		if (GXTypeConstants.isJavaDate(gxType))
		{
			if (gxType == GXTypeConstants.DATETIME && !PictureFormatter.isDateEmpty(editBox.getText()))
			{
				try
				{
					String time = PictureFormatter.getTimePictureInPicture(this.picture);
					String data = getInternalText();
					boolean hasData = false;
					// The time part is taken to be the picture's last time.length() characters;
					// any character there other than a space or ':' counts as data.
					for(int i = this.picture.length()-time.length(); i < data.length(); i++)
					{
						if ((data.charAt(i) != ' ') && (data.charAt(i) != ':'))
						{
							hasData = true;
							break;
						}
					}
					if (!hasData)
					{
						// Each '9' of the time picture becomes '0', so a date whose time part is
						// blank gets a zero time, kept only if the whole text still parses as a
						// date.
						String temp = data.substring(0, this.picture.length()-time.length()) + time.replace('9','0');
						if(Application.getClientLocalUtil().dateOk1(temp, this.picture) != null)
						{
							pictureBuffer = new StringBuffer(temp);
							setText();
						}
					}
				}
				catch (Exception ex)
				{
				}
			}
			// Checks the current text again, so the zero time written above is included.
			if (Application.getClientLocalUtil().dateOk(getInternalText()))
				setCorrectYear();
		}
    	else if (GXTypeConstants.NUMERIC == gxType)
    	{
    		if (fillWithZeroes)
    		{
	    		if (editBox != null)
	    			editBox.setText(gx.format(GXutil.padl(getNumericText(), numericLength(), "0")));
	    		else
	    			labelCtrl.setCaption(gx.format(GXutil.padl(getNumericText(), numericLength(), "0")));
    		}
    	}
	}

	public void formatOnFocusGained()
	{
		if (editBox != null)
			editBox.selectAllLeft();		
	}

	public void formatOnValueChange()
	{}

	protected boolean getInsertMode() {
		return false;
	}
	
	private void setCorrectYear()
	{
		// The year is expected at positions 6 to 9, as in a picture such as "99/99/9999"; shorter
		// pictures are left alone.
		if (picture.length() >= 10)
		{
			if (picture.substring(6, 10).equals("9999"))
			{
				String dateTimeStr = getInternalText();
				String trimedText = PrivateUtilities.trimSpaces(dateTimeStr);
				// Text made only of separators is an empty date and keeps its blanks.
				if (trimedText.equals("--") || trimedText.equals("//"))
					return;

				String yearStr = PrivateUtilities.trimSpaces(dateTimeStr.substring(6, 10));

				// A year that already has four characters after trimming is final; shorter years
				// are expanded by the client locale and spliced back between positions 6 and 10.
				if (yearStr.length() == 4)
					return;

				String newYear = Application.getClientLocalUtil().getYear(yearStr);
				if (editBox != null)
					editBox.setText(dateTimeStr.substring(0, 6) + newYear + dateTimeStr.substring(10));
				else
					labelCtrl.setCaption(dateTimeStr.substring(0, 6) + newYear + dateTimeStr.substring(10));
			}
		}
	}		

    private void blankSelectedText()
    {
        if (editBox != null)
		{
			int pos = editBox.getSelectionStart();
			// Blanks only the editable positions in the selection, then puts the caret on the
			// first editable position at or after where the selection began.
			editBox.setText(gx.space(editBox.getText(), editBox.getSelectionStart(), editBox.getSelectionEnd()));
			editBox.setCaretPosition(gx.getPos(pos));
		}
		else
			labelCtrl.setCaption("");
    }
	
	protected String getText()
	{
		if (gxType == GXTypeConstants.NUMERIC)
		{
			return getNumericText();
		}
		else
		{
			return getInternalText();
		}
	}

	private String getNumericText()
	{
		StringBuffer retVal = new StringBuffer();
		String internal = getInternalText();
		for (int i=0; i < internal.length(); i++)
		{
			// Characters under picture separators are dropped, except a '.', which is kept as the
			// decimal point. For picture "9,999.99" and text "1,234.50" this gives "1234.50". The
			// loop reads picture.charAt(i) for every text index, so the text must not be longer
			// than the picture.
			if (!(GXPicture.isSeparator(picture.charAt(i)))|| internal.charAt(i) == '.') 
				retVal.append(internal.charAt(i));
		}

		// An all-blank field reads as "0", not as an empty string.
		if (retVal.toString().trim().length() == 0)
			return "0";
		else
			return PrivateUtilities.trimSpaces(retVal.toString());
	}
	
	private void setText()
	{
		if (editBox != null)
		{
			// getInsertMode returns false in this class, so an edit box receives the buffer
			// unformatted; a label always gets the formatted text.
			if(!getInsertMode())
			    editBox.setText(pictureBuffer.toString());
			else
				editBox.setText(gx.format(pictureBuffer.toString()));
		}
		else
		{
			labelCtrl.setCaption(gx.format(pictureBuffer.toString()));
		}
	}
	
	public void keyPressed(IKeyEvent e)
	{

		boolean del = UIFactory.getKeyCodes().isDelete(e.getKeyCode());
		boolean back = UIFactory.getKeyCodes().isBackSpace(e.getKeyCode());

		// A disabled box still gets focus and keys, so deletions are swallowed here to keep its
		// text unchanged.
		if (!editBox.isEnabled() && (del || back))
		{	
			e.consume();
			return;
		}

		// Navigation keys are not consumed, so the control still moves the caret itself; only
		// Insert is acted on.
		if (UIFactory.getKeyCodes().isSpecialKey(e.getKeyCode()))
		{
			if (UIFactory.getKeyCodes().isInsert(e.getKeyCode()))
				toggleInsertMode();
			return;	
		}

		if (UIFactory.isSWT() && (back || del ) && (!editBox.getSelectedText().equals("")))
		{
			if (back)
			{
				String selected = editBox.getSelectedText();
				if (selected.length() == 1 && GXPicture.isSeparator(selected.charAt(0)) && editBox.getCaretPosition() > 0)
				{
					editBox.setCaretPosition(editBox.getCaretPosition() + 1);
				}
			}
			if (del && editBox.getSelectedText().length() == 1)				
			{
				editBox.setCaretPosition(editBox.getCaretPosition());
			}

		} 
		// With a selection, Delete or Backspace blanks every editable position in it instead of
		// one character.
		if ((!editBox.getSelectedText().equals("")) && (del || back))
		{
			blankSelectedText();
			e.consume();
			return;
		}			
		if (editBox.getCaretPosition() == 0 && back)
		{
			e.consume();		
			return;
		}
		if (editBox.getCaretPosition() >= length && !back && !(UIFactory.getKeyCodes().isSpecialKey(e.getKeyCode())) && !(UIFactory.getKeyCodes().isEnter(e.getKeyCode())))
		{		
			e.consume() ;		
			return;
		}
		
		if (back)
		{
			pictureBuffer = new StringBuffer(editBox.getText());
			int pos = editBox.getCaretPosition();
			// getAnt finds the editable position before the caret, skipping literal mask
			// characters. That position is blanked and the caret lands on it.
			int posChar = gx.getAnt(pos - 1);
			if (posChar != -1)
				pictureBuffer.setCharAt(posChar, ' ');
			editBox.setText(gx.format(pictureBuffer.toString()));
			if (gx.getAnt(posChar - 1) >= 0)
				editBox.setCaretPosition(posChar);
			else
				editBox.setCaretPosition(gx.getAnt(posChar));
			e.consume();		
			return;		
		}
		else if (del)
		{
			pictureBuffer = new StringBuffer(editBox.getText());
			int pos = editBox.getCaretPosition();
			// getPos finds the editable position at or after the caret.
			int posChar = gx.getPos(pos);
			// Delete blanks the editable position at or after the caret; the caret itself does not
			// move. -1 means none exists.
			if (posChar != -1)
				pictureBuffer.setCharAt(posChar, ' ');
			editBox.setText(gx.format(pictureBuffer.toString()));
			editBox.setCaretPosition(posChar != -1 ? posChar : pos);
			e.consume();		
			return;
		}
		else //esto hay que revisarlo
		{
			if (NativeFunctions.isMicrosoft() && !UIFactory.isWFC()) // encontrar metodo genexus como este
				e.consume();
			else
			{
				// Printable keys are written by processKey. On SWT the event is then consumed so
				// the control does not insert the character a second time.
				processKey(e);
				if (UIFactory.isSWT())
					e.consume();
			}
		}
	}
   
	/**
	 * Typed and released events are all consumed, so the control never changes the text by itself;
	 * every change goes through keyPressed.
	 */
	public void keyTyped(IKeyEvent e)
	{
		e.consume();
	}

	public void keyReleased(IKeyEvent e)
    {
		e.consume();
    }

	public void processKey(IKeyEvent e)
	{		
		if (!editBox.isEnabled() || Character.getType(e.getKeyChar()) == Character.CONTROL ||  
			UIFactory.getKeyCodes().isDelete(e.getKeyCode()) ||  UIFactory.getKeyCodes().isBackSpace(e.getKeyCode()) ||
			UIFactory.getKeyCodes().isSpecialKey(e.getKeyCode()))			
		{
			// Enter is left unconsumed so that it still reaches other listeners.
			if (!(UIFactory.getKeyCodes().isEnter(e.getKeyCode())))
				e.consume();
			return;
		}
		
		int pos = editBox.getCaretPosition();
		boolean blankEmptyDate = false;
		if (((gxType == GXTypeConstants.DATETIME) ||(gxType == GXTypeConstants.DATE)) && Application.getClientPreferences().getBLANK_EMPTY_DATE())
			blankEmptyDate = true;

		// A character that the mask rejects at the caret's editable position leaves the text as it
		// was.
		if (pos >= length || !gx.isValid(e.getKeyChar(), gx.getPos(pos)))
			return;

		if (!editBox.getSelectedText().equals(""))		
			blankSelectedText();

		// Padding to the full picture width keeps setCharAt inside the buffer even when the
		// control holds shorter text.
		pictureBuffer = new StringBuffer(GXutil.padr(editBox.getText(), length, " "));		
		int posChar = gx.getPos(pos);
		if (!getInsertMode())
		{
			pictureBuffer.setCharAt(posChar, gx.getCaret(e.getKeyChar(), posChar, pictureBuffer));

			// With blank empty dates, when the position after the typed one is a literal, the
			// mask's character is written back there.
			if (blankEmptyDate &&  gx.getPos(posChar+1) > (posChar+1))			
				pictureBuffer.setCharAt(posChar+1, gx.getMask().charAt(posChar+1));
		}
		else
			pictureBuffer.insert(posChar, gx.getCaret(e.getKeyChar(), posChar, pictureBuffer));

		setText();
			
		// The caret moves to the next editable position. When none is left it goes just past the
		// typed position.
		if (gx.getPos(posChar + 1)  == -1)
			editBox.setCaretPosition(posChar + 1);
		else
			editBox.setCaretPosition(gx.getPos(posChar + 1));
		//verificar el ultimo caracter de la mascara; al auxliar
		if (posChar == length - 1 && Application.getClientPreferences().getFIELD_EXIT() == 3)
		{
			try
			{ 
				GXWorkpanel.lastCaller().getFocusManager().transferFocus();//Asumo que el GXWorkpanel ya existe.
			} 
			catch (Throwable t) 
			{
			}
		}
 
	}				

	public Date getDateValue() throws ParseException
	{
    	String sText = getInternalText();
        if (!PictureFormatter.isDateEmpty(sText))
		{
			String[] DateFormats = new String[1];
			DateFormats[0] = picture;
			// The year is widened to four digits using dateSet, the last date given to
			// getValueString, as context.
			sText = Application.getClientLocalUtil().yearTo4Digits(sText, DateFormats, dateSet, gxType);

			Date result = Application.getClientLocalUtil().dateOk1(sText, DateFormats[0]);

			if (result == null)
				result = GXutil.nullDate();

			// A picture with only a time part gives a result whose date part is reset.
			if (!PictureFormatter.isDateInPicture(picture) && PictureFormatter.isTimeInPicture(picture))
			{
				result = GXutil.resetDate(result);
			}
			return result;
		}
		else
			return GXutil.nullDate();
	}
    
    public void formatOnLostFocus()
    {}

	public String getValueString(long value)
	{
		if (value == 0)
			return gx.nullMask();
		else if (gxType==GXTypeConstants.NUMERIC)
		{
	    	// Numeric values are left-padded with zeros to the number of digit positions in the
	    	// picture, e.g. 42 in "9999" becomes "0042" before formatting.
	    	return gx.format(GXutil.padl(Long.toString(value), numericLength(),"0"));
		}
		else
			return gx.format(GXutil.left(Long.toString(value), length));
	}

    private boolean inCharList(char ch, char[] list)
    {
    	for(int i=0; i < list.length; i++)
    		if (list[i] == ch)
    			return true;
    	return false;    		
    }
    
    /**
     * Counts the picture characters found in numericPictureChars, i.e. how many digits the mask
     * holds.
     */
    private int numericLength()
    {
    	int result = 0;
    	for(int i=0; i < picture.length(); i++)
    	{
    		char ch = picture.charAt(i);
    		if (inCharList(ch, GXEditPictureGeneric.numericPictureChars))
    			result ++;
    	}
    	return result;
    }
    
	public String getValueString(double value)
	{
		if (value == 0)
			return gx.nullMask();

		// Double.toString text is cut to the picture width before formatting.
		return gx.format(GXutil.left(Double.toString(value), length));
	}

	public String getValueString(BigDecimal value)
	{
		// Zero, whatever its scale, shows the empty mask, as in the long and double overloads.
		if (value.signum() == 0)
			return gx.nullMask();
		return   gx.format(GXutil.left(DecimalUtil.unscientificString(value), length));
	}

	public String getValueString(Date dateValue)
	{
		// Kept for getDateValue, which needs it to widen a two-digit year.
		dateSet = dateValue;
		// Type 0 is formatted as a date as well; other types go through the client's ttoc text and
		// the String overload.
		if (gxType == GXTypeConstants.DATETIME || gxType == GXTypeConstants.DATE || gxType == 0)
		{
			if (dateValue.equals(GXutil.nullDate()))
				return gx.nullMask();
			return dateFormatter.gxFormat(dateValue);
		}
		else
			return getValueString(Application.getClientLocalUtil().ttoc(dateValue));
	}

	public String getValueString(String value)
	{
		// Long-varchar values skip the mask altogether.
		if (gxType==GXTypeConstants.LONGVARCHAR)
			return value;
		else
		{	
			return gx.format(value);
		}
	}
	
	public void releasePicture()
	{
		// Removes the listener added in initPictureFixed; a label control never registered one.
		if (editBox != null)
			editBox.removeKeyListener(this);
	}

}
