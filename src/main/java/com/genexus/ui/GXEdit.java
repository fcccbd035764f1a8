/*
 * Wraps a text input placed on a GXPanel (single-line, password, suggest or multi-line area) or,
 * in one configuration, a label, and routes every value read and write through an IGXEditPicture
 * built for the picture and gxType. The constructors pick the control kind once, create it, then
 * call initialize, which registers this object as mouse and focus listener and builds the picture
 * formatter. Most later methods branch on showAsLabel to reach editBox or labelCtrl. Typed getters
 * parse through the picture, setValue overloads format through it, and focus and mouse events
 * drive reformatting and selection.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.ApplicationContext;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.PictureFormatter;
import com.genexus.PrivateUtilities;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public class GXEdit implements GXComponent, IFocusListener, IMouseListener
{
	private GXPanel panel;
	/**
	 * Visible text rows, computed from height and font height; more than one row selects a text
	 * area and tells the picture it is multi-line.
	 */
	private int rows = 0;
	/**
	 * Formatter and parser for the control's text, rebuilt by every setPicture call; all typed
	 * getters and setValue overloads go through it.
	 */
	private IGXEditPicture editPicture;
	/**
	 * Border style handed to UIFactory; style 0 is one of the conditions for showing a label.
	 */
	private int style = 2;
	/**
	 * Maximum text length; widened to the picture length in the constructor and overwritten by the
	 * formatted picture length in setPicture.
	 */
	private int length;
	private int width;
	private int height;
	private int gxType;
	private int x;
	private int y;
	private String picture;
	private String gxCursor;
	private boolean isPwd;
	private boolean isSubfileComponent;
	private boolean hasSign;
	/**
	 * When set, value changes put the caret at the end instead of applying focus formatting; see
	 * selectAllText.
	 */
	private boolean hasRefreshOnChange = false;
	private ILabel labelCtrl;
	/**
	 * Chosen once in the constructor; when true only labelCtrl exists and editBox stays null, so
	 * edit-only calls must check it first.
	 */
	private boolean showAsLabel;
	private ITextArea editBox;
	private IFont font;
	private boolean suggest = false;
	/**
	 * Set when the pointer enters the box and cleared on exit or click, so a click only selects
	 * all if the pointer entered first.
	 */
	private boolean mouseIn = false;
	private String helpId;

	/**
	 * Bit flags combined with OR in setIMEMode and passed to editBox.setIMEMode.
	 */
	int IME_CMODE_ALPHANUMERIC = 0x0000;
	int IME_CMODE_NATIVE = 0x0001;
	int IME_CMODE_CHINESE = IME_CMODE_NATIVE;
	int IME_CMODE_HANGEUL = IME_CMODE_NATIVE;
	int IME_CMODE_HANGUL = IME_CMODE_NATIVE;
	int IME_CMODE_JAPANESE = IME_CMODE_NATIVE;
	int IME_CMODE_KATAKANA = 0x0002;
	int IME_CMODE_LANGUAGE = 0x0003;
	int IME_CMODE_FULLSHAPE = 0x0008;
	int IME_CMODE_ROMAN = 0x0010;
	int IME_CMODE_CHARCODE = 0x0020;
	int IME_CMODE_HANJACONVERT = 0x0040;
	int IME_CMODE_SOFTKBD = 0x0080;
	int IME_CMODE_NOCONVERSION = 0x0100;
	int IME_CMODE_EUDC = 0x0200;
	int IME_CMODE_SYMBOL = 0x0400;
	int IME_CMODE_FIXED = 0x0800;
	/**
	 * Negative sentinels outside the flag range, used for the inactive and disabled modes.
	 */
	public static int IME_INACTIVE = -2;
	public static int IME_DISABLED = -3;

	/**
	 * Mode names compared against the lowercased argument of setIMEMode, so callers may use any
	 * letter case.
	 */
	public static final String Active = "active";
	public static final String Inactive = "inactive";
	public static final String Hiragana = "hiragana";
	public static final String FullKatakana = "full width katakana";
	public static final String FullAlphanumeric = "full width alphanumeric";
	public static final String FullAlphanumeric2 = "full width ascii";
	public static final String HalfKatakana = "half width katakana";
	public static final String HalfAlphanumeric = "half width alphanumeric";
	public static final String HalfAlphanumeric2 = "half width ascii";
	public static final String DirectInput = "direct input";
	public static final String Disabled = "disabled";

	public GXEdit( int length, String picture, IFont font, int x, int y,
			int width, int height, GXPanel panel, boolean isPwd, int style, int gxType)
	{
		// Defaults hasSign and visible to true.
		this(length, picture, font, x, y, width, height, panel, isPwd, style, gxType, true, true);
	}


	public GXEdit( int length, String picture, IFont font, int x, int y,
		int width, int height, GXPanel panel, boolean isPwd, int style, int gxType, boolean hasSign)
	{
		this(length, picture, font, x, y, width, height, panel, isPwd, style, gxType, hasSign, true);
	}
	
	public GXEdit( int length, String picture, IFont font, int x, int y,
			int width, int height, GXPanel panel, boolean isPwd, int style, int gxType, boolean hasSign, boolean visible)
	{
		// Defaults suggest to false.
		this( length, picture, font, x, y, width, height, panel, isPwd, style, gxType, hasSign, visible, false);
	}
		

	public GXEdit( int length, String picture, IFont font, int x, int y,
		int width, int height, GXPanel panel, boolean isPwd, int style, int gxType, boolean hasSign, boolean visible, boolean suggest)
	{
		// allowLabel is false, so this chain always builds an edit control, never a label.
		this(length, picture, font, x, y, width, height, panel, isPwd, style, gxType, hasSign, visible, suggest, UIFactory.getColor(255, 255, 255), false);
	}

	// Shows a label instead of an edit box when the style is 0, maxValue is
	// Integer.MAX_VALUE and allowLabel is set.
	public GXEdit( int length, String picture, IFont font, int x, int y,
			int width, int height, GXPanel panel, boolean isPwd, int style, int gxType, boolean hasSign, boolean visible, int maxValue, boolean allowLabel)
	{
		this(length, picture, font, x, y, width, height, panel, isPwd, style, gxType, hasSign, visible, false, maxValue, allowLabel);
	}

	// Shows a label instead of an edit box when the style is 0, labelSize is
	// Integer.MAX_VALUE and allowLabel is set.
	public GXEdit( int length, String picture, IFont font, int x, int y,
			int width, int height, GXPanel panel, boolean isPwd, int style, int gxType, boolean hasSign, boolean visible, boolean suggest, int labelSize, boolean allowLabel)
	{
		// When the developer menu is active and the client language preference equals that code,
		// the given font's peer is disposed and a fixed named font replaces it.
		if (ApplicationContext.getInstance().isDeveloperMenu() && Application.getClientPreferences().getLANGUAGE().equals("jap"))
		{
			font.disposePeer();
			font = UIFactory.getFont("MS Mincho", 0, 10);
		}
		// Integer division: height 40 with font height 13 gives 3 rows and a text area; a height
		// below the font height gives 0 rows and a single-line field.
		rows = height / UIFactory.getFontHeight(panel, font);
		this.suggest = suggest;
		this.font = font;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.isPwd = isPwd;
		this.picture = picture;
		this.gxType = gxType;
		this.panel = panel;
		this.style = style;
		this.hasSign = hasSign;

		showAsLabel = false;
		if (style == 0 && (labelSize == Integer.MAX_VALUE) && allowLabel) showAsLabel = true;

		// A picture longer than the requested length wins, e.g. length 5 with an 8-character
		// picture gives 8.
		if (this.picture.length() > length) length = this.picture.length();
		this.length = length;
		if (!showAsLabel)
		{
			if (rows > 1)
				createTextArea(font, x, y, width, height);
			else
				createTextField(isPwd);
			// initialize must follow control creation, because it configures editBox and builds
			// the picture against whichever control now exists.
			initialize();
			editBox.setVisible(visible);
		}
		else
		{
			createLabelControl(panel, font, x, y, width, height);
			initialize();
			labelCtrl.setVisible(visible);
		}
		// Runs after the control has taken the font, for both the edit and the label paths.
		font.disposePeer();
	}

	/**
	 * Minimal control with no geometry, no font and zero rows, so it is always a single-line,
	 * non-password field using the default style.
	 */
	public GXEdit(int length, String picture, int gxType)
	{
		this.length = length;
		this.picture = picture;
		this.gxType = gxType;
		createTextField(false);
		initialize();
	}

	public GXEdit(int length, String picture)
	{
		this(length, picture, 0);
	}

	/**
	 * Same as the minimal constructor but bound to a panel for UIFactory.
	 */
	public GXEdit(GXPanel panel, int length, String picture, int gxType)
	{
		this.length = length;
		this.picture = picture;
		this.gxType = gxType;
		this.panel = panel;
		createTextField(false);
		initialize();
	}

	/**
	 * The copy is rebuilt with suggest off, shown as a label when this one is. Colours and font
	 * are then taken from the original control.
	 */
	public Object copy()
	{
		// Passing Integer.MAX_VALUE as labelSize makes the copy a label exactly when style is 0
		// and this control is one; visibility follows the current component.
		GXEdit result = new GXEdit(length, picture, font, x, y, width, height,
			panel, isPwd, style, gxType, hasSign, getIComponent().isVisible(), Integer.MAX_VALUE, showAsLabel);
		result.getIComponent().setIBackground(getIComponent().getIBackground());
		result.getIComponent().setIForeground(getIComponent().getIForeground());
		result.getIComponent().setIFont(getIComponent().getIFont());
		return result;
	}

	private void createTextArea(IFont font, int x, int y, int width, int height)
	{
		// Long-varchar types get area type 1, all others 3; the column count is width over font
		// width, e.g. 200 / 8 = 25.
		int areaType =
			(gxType == GXTypeConstants.LONGVARCHAR) ? 1 : 3;
		editBox = UIFactory.getTextArea( "", rows, width / UIFactory.getFontWidth( font ), areaType, panel, style );

		editBox.setScrollbars(x, y, width, height);
	}

	private void createTextField(boolean isPwd)
	{
		// Password takes precedence over suggest; suggest only matters for non-password fields.
		if (isPwd)
		{
			editBox = UIFactory.getPasswordField(panel, x, y, width, height, length, style);
		}
		else
		{
			if (suggest)
				editBox = UIFactory.getTextFieldSuggest(panel, x, y, width, height, length, style);
			else
				editBox = UIFactory.getTextField(panel, x, y, width, height, length, style);
		}

		// font is null when built through the short constructors, which keeps the factory default.
		if (font != null)
			editBox.setIFont(font);
	}

	private void createLabelControl(GXPanel panel, IFont font, int x, int y, int width, int height)
	{
		labelCtrl =
			UIFactory.getLabel
			(
				panel,
				"", // Caption
				0, // applicationID
				java.lang.Integer.MAX_VALUE, // labelSize
				UIFactory.getColor(0, 0, 0), // forg
				font,
				false, // transparent
				0, // alignment
				x,
				y,
				width,
				height
			);
	}

	public boolean getShowAsLabel()
	{
		return showAsLabel;
	}

	public void setFont(IFont font)
	{
		getIComponent().setIFont(font);
	}

	public void setIsPassword(int mode)
	{
		if (!showAsLabel) {
			editBox.setIsPassword(mode);
		}
	}

	public byte getIsPassword()
	{
		if (!showAsLabel) {
			return editBox.getIsPassword();
		}
		else
			return 0;
	}

	private void initialize()
	{
		if (!showAsLabel)
		{
			// Registering this object is what makes focusGained, focusLost and the mouse handlers
			// run for the box.
			editBox.setBorderType(style);
			editBox.setGXWidth( width );
			editBox.addMouseListener(this);
			editBox.addFocusListener(this);
		}
		// Also runs for labels, so the picture formatter is built for both kinds of control.
		setPicture(picture);
	}

	public void setAlignment(int alignment)
	{
		if (!showAsLabel)
		{
			editBox.setAlignment(alignment);
		}
		else
		{
			labelCtrl.setAlignment(alignment);
		}
	}

	public void setPicture(String picture)
	{
		this.picture = picture;
		// An unsupported picture and type pair is reported on standard error and ends the process.
		try
		{
			if (!showAsLabel)
				editPicture = GXEditPictureGeneric.getEditPicture(editBox, picture, gxType, length, rows > 1, hasSign);
			else
				editPicture = GXEditPictureGeneric.getEditPicture(labelCtrl, picture, gxType, length, rows > 1, hasSign);
		}
		catch(InvalidPictureValue e)
		{
			System.err.println("Picture " + picture + " not supported for type " + gxType);
			PrivateUtilities.printTrace();
			System.exit(0);
		}

		// length is reset to the formatted picture length, which may differ from the constructor's
		// value.
		length = editPicture.getPicture().length();
	}

	public String getPicture()
	{
		return picture;
	}

	public String getText()
	{
		if (!showAsLabel) {
			return editBox.getText();
		}
		else
			return labelCtrl.getCaption();
	}

	public void setCaption(String caption)
	{
		if (!showAsLabel)
		{
			editBox.setText(caption);
		}
		else
		{
			labelCtrl.setCaption(caption);
		}
	}

	public boolean getSuggest()
	{
		return suggest;
	}

	public IComponent getIComponent()
	{
		if (!showAsLabel)
			return editBox;
		else
			return labelCtrl;
	}

	/**
	 * Runs after each setValue on an edit box: a focused box gets focus formatting again, an
	 * unfocused one gets value-change formatting, and with refresh-on-change the caret goes to the
	 * end first.
	 */
	private void selectAllText()
	{
		if (!showAsLabel)
		{
			if (!hasRefreshOnChange)
			{
				if (editBox.isFocusOwner())
				{
					gotFocus();
				}
				else
				{
					editPicture.formatOnValueChange();
				}
			}
			else
			{
				editBox.setCaretPosition(getText().length());
				editPicture.formatOnValueChange();
			}
		}
	}

	private void gotFocus()
	{
		if (!showAsLabel)
		{
			// Disabled boxes skip focus formatting.
			if (editBox.isEnabled())
			{
				editPicture.formatOnFocusGained();
			}
		}
	}

	public void focusGained(IFocusEvent e)
	{
		if (!showAsLabel)
		{
			gotFocus();
		}
	}

	/**
	 * Reformats with any picture kind; focusLost below only does so for fixed pictures, so callers
	 * use this to force it.
	 */
	public void onFocusLost()
	{
		if (!showAsLabel)
		{
			editPicture.formatOnFocusLost();
		}
	}

	public void focusLost(IFocusEvent e)
	{
		if (!showAsLabel)
		{
			// The selection is cleared on every focus loss of an edit box.
			editBox.deselectAll();
			if (editPicture instanceof GXEditPictureFixed)
				editPicture.formatOnFocusLost();
		}
	}

	public byte getByteValue()
	{
		// Any exception from parsing, including text that does not fit the type, yields 0, so an
		// invalid entry reads the same as zero; the next five getters do the same.
		try {
			return editPicture.getByteValue();
		}
		catch (Exception e) {
			return 0;
		}
	}

	public short getShortValue()
	{
		try {
			return editPicture.getShortValue();
		}
		catch (Exception e) {
			return 0;
		}
	}

	public int getIntValue()
	{
		try {
			return editPicture.getIntValue();
		}
		catch (Exception e) {
			return 0;
		}
	}

	public long getLongValue()
	{
		try {
			return editPicture.getLongValue();
		}
		catch (Exception e) {
			return 0;
		}
	}

	public float getFloatValue()
	{
		try {
			return editPicture.getFloatValue();
		}
		catch (Exception e) {
			return 0;
		}
	}

	public double getDoubleValue()
	{
		try {
			return editPicture.getDoubleValue();
		}
		catch (Exception e) {
			return 0;
		}
	}

	public BigDecimal getDecimalValue()
	{
		// Unlike the other numeric getters, exceptions here reach the caller.
		return editPicture.getDecimalValue();
	}

	public String getStringValue()
	{
		try
		{
			return editPicture.getStringValue();
		}
		catch (ParseException e)
		{
			// A parse failure becomes an Error, which catch blocks for Exception do not catch.
			throw new java.lang.InternalError();
		}
	}

	public Date getDateValue()
	{
		try
		{
			return editPicture.getDateValue();
		}
		catch (ParseException e)
		{
			throw new java.lang.InternalError();
		}
	}

	public void setValue(long value) 
	{
		if (!showAsLabel)
		{
			// The value is formatted through the picture before display, then selection and
			// formatting follow in selectAllText; the label path only sets the caption.
			editBox.setText(editPicture.getValueString(value));
			selectAllText();
		}
		else
		{
			labelCtrl.setCaption(editPicture.getValueString(value));
		}
	}

	public void setValue(double value) 
	{
		if (!showAsLabel)
		{
			editBox.setText(editPicture.getValueString(value));
			selectAllText();
		}
		else
			labelCtrl.setCaption(editPicture.getValueString(value));
	}

	public void setValue(BigDecimal value)
	{
		if (!showAsLabel)
		{
			editBox.setText(editPicture.getValueString(value));
			selectAllText();
		}
		else
			labelCtrl.setCaption(editPicture.getValueString(value));
	}

	public void setValue(Date value)
	{
		if (!showAsLabel)
		{
			editBox.setText(editPicture.getValueString(value));
			selectAllText();
		}
		else
			labelCtrl.setCaption(editPicture.getValueString(value));
	}

	public void setValue(String value)
	{
		if (!showAsLabel)
		{
			editBox.setText(editPicture.getValueString(value));
			selectAllText();
		}
		else
			labelCtrl.setCaption(editPicture.getValueString(value));
	}

	public void setIsSubfile(boolean isSubfileComponent)
	{
		this.isSubfileComponent = isSubfileComponent;
	}

	public void setHasRefreshOnChange(boolean hasRefreshOnChange)
	{
		this.hasRefreshOnChange = hasRefreshOnChange;
	}

	/**
	 * Decides from a key code whether the key should take the input out of the box: true when
	 * hidden or when text is selected; vertical and page keys give false; right gives true with
	 * the caret at the end, e.g. caption abc with caret 3; left gives true when only blanks
	 * precede the caret, e.g. two spaces before caret 2. Labels give false.
	 */
	public boolean getWillLost(int key)
	{
		if (!showAsLabel)
		{
			if (!editBox.isVisible())
				return true;

			if (editBox.getSelectedText().length() >  0)
				return true;

			if (	UIFactory.getKeyCodes().isDown(key) ||
						UIFactory.getKeyCodes().isPageDown(key) ||
						UIFactory.getKeyCodes().isPageUp(key) ||
						UIFactory.getKeyCodes().isUp(key)
			)
			{
				return false;
			}
			else if (UIFactory.getKeyCodes().isRight(key))
			{
				return editBox.getSelectedText().length() > 0 ||
					   	 editBox.getCaretPosition() == getCaption().length();
			}
			else if (UIFactory.getKeyCodes().isLeft(key))
			{
				return GXutil.left(getCaption(), getCaretPosition()).trim().length() == 0;
			}
			else
			{
				return false;
			}
		}
		
		return false;
	}

	public int getCaretPosition()
	{
		if (!showAsLabel)
		{
			return editBox.getCaretPosition();
		}
		else
		{
			// Labels have no caret, so 0 is reported.
			return 0;
		}
	}

	public void Clear()
	{
	}
	public String getCaption()
	{
		if (!showAsLabel)
			return editBox.getText();
		else
			return labelCtrl.getCaption();
	}

	public void selectAll()
	{
		// Long-varchar areas are never auto-selected.
		if (!showAsLabel && gxType != GXTypeConstants.LONGVARCHAR )
			editBox.selectAllLeft();
	}
	
	public void addActionListener(IActionListener a)
	{
		if (!showAsLabel)
			editBox.addActionListener(a);
	}

	public void addFocusListener(IFocusListener a)
	{
		if (!showAsLabel)
			editBox.addFocusListener(a);
	}

	public void addMouseListener(IMouseListener a)
	{
		if (!showAsLabel)
			editBox.addMouseListener(a);
	}

	public void setFixedLength(boolean fixedLength)
	{
		editPicture.setFixedLength(fixedLength);
	}
	
	public void setColumns(int cols) 
	{
		if ( !showAsLabel )
			editBox.setColumns(cols);
	}

	public void setPasswordChar ( char passWordChar)
	{
		if ( !showAsLabel )
		{
			((IPasswordField)editBox).setEchoChar ( passWordChar );
		}
	}

	public String getGXCursor() {
		return gxCursor;
	}

	public void setGXCursor(String gxCursor) {
		this.gxCursor = gxCursor;
	}
	public boolean isValid()
	{
		// Date and datetime text is valid when empty or when it parses against the picture; every
		// other type is always valid.
		if (gxType == GXTypeConstants.DATE || gxType == GXTypeConstants.DATETIME)
			return PictureFormatter.isDateEmpty(getText()) ||
				   Application.getClientLocalUtil().dateOk1(getText(), editPicture.getPicture()) != null;
				   
		return true;
	}

	public void mouseClicked(IMouseEvent e)
	{
		if (!showAsLabel)
		{
			// Selects all only when nothing is selected, so a click that made a selection keeps
			// it.
			if (mouseIn && editBox.getSelectionStart() == editBox.getSelectionEnd()) selectAll();
			mouseIn = false;
		}
	}
	
	public void mouseEntered(IMouseEvent e)
	{
		mouseIn = true;
	}
	
	public void mouseExited(IMouseEvent e)
	{
		mouseIn = false;
	}
	
	public void mousePressed(IMouseEvent e)
	{
	}
	
	public void mouseReleased(IMouseEvent e)
	{
	}

	public void setHelpId( String pHelpId )
	{
		helpId = pHelpId;
	}

	public String getHelpId()
	{
		return helpId;
	}

	public void doCopy()
	{
	}

	public void doPaste()
	{
	}

	public void doCut()
	{
	}
	
	public void setIMEMode( String IMEMode)
	{
		// Unknown names fall through and leave the inactive mode; a null argument throws
		// NullPointerException at toLowerCase.
		int cMode=IME_INACTIVE;
		String lowerIMEMode = IMEMode.toLowerCase();
		if (lowerIMEMode.equals(Hiragana) || lowerIMEMode.equals(Active))
			cMode = IME_CMODE_JAPANESE|IME_CMODE_FULLSHAPE;
		else if (lowerIMEMode.equals(FullKatakana))
			cMode = IME_CMODE_FULLSHAPE|IME_CMODE_KATAKANA|IME_CMODE_NATIVE;
		else if (lowerIMEMode.equals(FullAlphanumeric) || lowerIMEMode.equals(FullAlphanumeric2))
			cMode = IME_CMODE_ALPHANUMERIC|IME_CMODE_FULLSHAPE;
		else if (lowerIMEMode.equals(HalfKatakana))
			cMode = IME_CMODE_KATAKANA|IME_CMODE_NATIVE;
		else if (lowerIMEMode.equals(HalfAlphanumeric) || lowerIMEMode.equals(HalfAlphanumeric2))
			cMode = IME_CMODE_ALPHANUMERIC;
		else if (lowerIMEMode.equals(DirectInput) || lowerIMEMode.equals(Inactive))
			cMode = IME_INACTIVE;
		else if (lowerIMEMode.equals(Disabled))
			cMode = IME_DISABLED;
		
		// Labels ignore the mode, though the name is still mapped.
		if (!showAsLabel)
			editBox.setIMEMode(cMode);
	}
}
