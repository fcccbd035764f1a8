package com.genexus.ui;

import com.genexus.Application;
import com.genexus.DecimalUtil;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PictureFormatter;
import com.genexus.RunnableThrows;
import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;

import java.text.ParseException;
import java.util.Date;

/**
 * Implements picture for edit boxes. This class has to be used
 * for numeric and fixed mask pictures (9-*)
 */

abstract class GXEditPictureGeneric
{
	// Attributes
	private static char[] freePictureChars    = {'!','X', '#', '9', 'Z'};
	protected static char[] numericPictureChars = {'9', '#', ',', '.', 'Z' };
	protected String                    picture;
	protected ITextArea                 editBox;
	protected ILabel					labelCtrl;
	protected int                       gxType;
	protected char                      decimalSeparator = '.';
	protected boolean                   multiLine;
	private   boolean                   fixedLength      = true;
	private   boolean                   insertMode       = true;

	// Subclasses must know how to get the text
	protected abstract String getText();

	// Constructor
	private GXEditPictureGeneric( String picture, int gxType, boolean multiLine )
	{
	   this.picture   = picture;
	   this.gxType    = gxType;
	   this.multiLine = multiLine;
           if( gxType == GXTypeConstants.LONGVARCHAR )
           {
              this.fixedLength = false;
           }
	}

	// Constructor para cuado es un editBox
	public GXEditPictureGeneric( ITextArea editBox, String picture,
						  int gxType, boolean multiLine )
	{
		this(picture, gxType, multiLine);     // Invoca al otro constructor
		this.editBox = editBox;
		labelCtrl = null;
	}

	// Constructor para cuado es un label
	public GXEditPictureGeneric( ILabel labelCtrl, String picture,
						  int gxType, boolean multiLine )
	{
		this(picture, gxType, multiLine);     // Invoca al otro constructor
		editBox = null;
		this.labelCtrl = labelCtrl;
	}


	/** 
	  * Factory method
	  * Creates the proper picture according to the field type and location.
	  */

	static IGXEditPicture getEditPicture(ITextArea editBox, String picture,
								 int gxType, int length, boolean multiLine, boolean checkNumFilter)
	   throws InvalidPictureValue
	{
		// Expand picture if it is a repetition formating
		picture = getFixedPicture(picture, gxType, length);

                IGXEditPicture temp;
                
                if (GXTypeConstants.isJavaDate(gxType))
                {
                    temp = new GXEditPictureFixed(editBox, picture, gxType);
                }
                else if (isFreePicture(picture))
                {
                    temp = new GXEditPictureFree(editBox, picture, gxType, multiLine, length);
                }
                else if (isNumericPicture(picture) && !GXTypeConstants.isCharacter(gxType) )
                {
                    temp = new GXEditPictureNumeric(editBox, picture, checkNumFilter);
                }
                else
                {
                    temp = new GXEditPictureFixed(editBox, picture, gxType);
                }
                return temp;
	  }

	/** Metodo para cuando es un label */
	static IGXEditPicture getEditPicture(ILabel label, String picture,
								 int gxType, int length, boolean multiLine, boolean checkNumFilter)
	   throws InvalidPictureValue
	{
		// Expand picture if it is a repetition formating
		picture = getFixedPicture(picture, gxType, length);

        IGXEditPicture temp;
        if (GXTypeConstants.isJavaDate(gxType))
        {
            temp = new GXEditPictureFixed(label, picture, gxType);
        }
        else if (isFreePicture(picture))
        {
            temp = new GXEditPictureFree(label, picture, gxType, multiLine, length);
        }
        else if (isNumericPicture(picture) && !GXTypeConstants.isCharacter(gxType) )
        {
            temp = new GXEditPictureNumeric(label, picture, checkNumFilter);
        }
        else
        {
            temp = new GXEditPictureFixed(label, picture, gxType);
        }
        return temp;
	  }

	//
	// End of static factory methods
	//

	private static String getFixedPicture(String picture, int gxType, int length)
	{
		// Expand picture if it is a repetition formating
		if (picture.startsWith("@") || (picture.trim().length() == 2 && (!picture.startsWith("Z"))) )
		{
			picture = GXutil.replicate(picture.charAt(1), length);
		}
		if ((gxType == GXTypeConstants.DATE || gxType == GXTypeConstants.DATETIME))
		{
			if (PictureFormatter.isTimeInPicture(picture) && Application.getClientLocalUtil().getTimeFormat().substring(0,2).equals("hh")){
				//Set AM end of picture.
				picture = picture + " AM";
			}
		}
		return picture;
	}

	protected String getInternalText()
	{
	    if (editBox!= null)
		return editBox.getText();
	    else if (labelCtrl != null)
		return labelCtrl.getCaption();
	    return "";
	}

	protected void setInternalText(String s)
	{
		if (editBox!=null)
			editBox.setText(s);
		else if (labelCtrl!=null)
			labelCtrl.setCaption(s);
	}

	public void setFixedLength( boolean fixedLength )
	{
		this.fixedLength = fixedLength;
	}

	// Privates


	/** Verifies if a string (text) is made up only of the characters
	 *  specified in a list.
	 */

	private static boolean allCharsInList(String text, char[] charList)
	{
		for (int i = text.length()-1; i >= 0; i--)
		{
			boolean found = false;
			for (int j = charList.length-1; j >= 0; j--)
				if (text.charAt(i) == charList[j])
				{
					found = true;
					break;
				}
			if (!found)
				return false;
		}
		return true;
	}



	/** Returns a flag of whether the picture is of type numeric.
	 *  A type numeric picture is one like 9,999.99
	 */

	protected static boolean isNumericPicture(String picture)
	{
		return allCharsInList(picture, numericPictureChars)
			   &&
			   picture.trim().length() > 0;
	}

	private static boolean isFreePicture(String picture)
	{
			return
			 allCharsInList(picture, freePictureChars);
	}

	public String getPicture()
	{
		return picture;
	}


	protected boolean getInsertMode()
	{
		return insertMode;
	}


	protected void toggleInsertMode()
	{
		insertMode = !insertMode;
	}

	protected static void clearTextOnType(ITextArea editBox)
	{
		// Implements clear for the value contained in it if all is selected

		try
		{
			if (editBox.getSelectedText().length() == editBox.getText().length())
				editBox.setText("");
		}
		catch (Exception e) {}
	}

	// Verifies if a character exist into another character's string.
	protected static boolean in(String s, char c){
		return s.indexOf(c) != -1;
	}

	protected static boolean isSpecialKey(int keycode, char keychar)
	{
		return (UIFactory.getKeyCodes().isBackSpace(keycode) ||
				UIFactory.getKeyCodes().isEnter(keycode) || UIFactory.getKeyCodes().isTab(keycode) || UIFactory.getKeyCodes().isDelete(keycode) ||
				UIFactory.getKeyCodes().isEscape(keycode) || (keychar == '\u0000'));
	}

	protected boolean outOfBounds(final int length)
	{
		if (editBox!=null)
		{
			Boolean ret = new Boolean(true);
			try
			{
            ret = (Boolean) NativeFunctions.getInstance().executeWithPermissions(
                new RunnableThrows(){
                    public Object run(){
                        if (fixedLength){
                            //The caret cannot leave the slash
                            if (in(picture, '/') || in(picture, '-')) return new Boolean(editBox.getCaretPosition() >= length);
                            else if (insertMode && (editBox.getSelectionEnd() <= editBox.getSelectionStart()))
                            {
                                String sText = editBox.getText();
                                return new Boolean((sText.trim().length() >= length &&
                                    sText.charAt(length-1) != ' ') ||
                                    (editBox.getCaretPosition() >= length));
                            }
                            else
                                return new Boolean(editBox.getCaretPosition() >= length);
                        }
			else return new Boolean(false);}
                }, 7);
			}
			catch (Exception e)
			{}
			return ret.booleanValue();
		}
		return false;
	}

	protected String alignLeft(String s)
	{
		return GXutil.ltrim(s);
	}


	protected String alignAndPad(String s, char padChar)
	{
		s = s.trim();
		if (s.equals(""))
			s = "0";

		// Here the right and decimal field must fit, so pad to the decimal point
		int dotPos = picture.indexOf('.');
		if (dotPos == -1) // There is no dot in the picture
			return alignRight(s);
		else
		{
			// There is a dot in the mask and the contents has no point. Simulate this as follows:
			//   - If I am in the decimal point or its left, do it as above (left justification)
			//   - If I'm to the right, align the decimal point entry to decimal point of the mask
			//     and pad the rest of the field with
			//   +.xxx (dotchar) to complete the picture
			int pointpos = s.indexOf(decimalSeparator);
			StringBuffer sb;
			sb = new StringBuffer(s);
			if (!in(s, decimalSeparator)) { // The entry has no decimal point
				sb.append(decimalSeparator);
				pointpos = sb.length() - 1;
			}
			// We're to the right of the dot, add spaces to make if fit
			while (pointpos++ < dotPos)
				sb.insert(0, ' ');
			// finally complete the field with zeros or padChar

			while (sb.length() < picture.length())
				sb.append(padChar);
			s = sb.toString();
		}
		return s;
	}

	/** Right-aligns the text by padding it on the left with spaces up to the picture length */

	protected String alignRight(String s)
	{
		return GXutil.padl(s, picture.length(), " ");
	}


	public Date     getDateValue() throws ParseException
	{
		throw new ParseException("Can't get a Date value from free picture field", 0);
	}

	public String   getStringValue() throws ParseException
	{
		return  getText();
	}

	public byte     getByteValue() throws ParseException
	{
		return Byte.valueOf( getText()).byteValue();
	}

	public short    getShortValue() throws ParseException
	{
		return Short.valueOf( getText()).shortValue();
	}

	public int      getIntValue() throws ParseException
	{
		return Integer.valueOf( getText()).intValue();
	}

	public long     getLongValue() throws ParseException
	{
		return Long.valueOf(getText()).longValue();
	}

	public float    getFloatValue() throws ParseException
	{
		return Float.valueOf( getText()). floatValue();
	}

	public double   getDoubleValue() throws ParseException
	{
		return Double.valueOf(getText()).doubleValue();
	}

	public java.math.BigDecimal getDecimalValue()
	{
		if (getText().trim().length() > 0)
		{
			try
			{
				return new java.math.BigDecimal(getText().trim());
			}
			catch(Exception e){}
		}
		return DecimalUtil.ZERO;
	}

}
