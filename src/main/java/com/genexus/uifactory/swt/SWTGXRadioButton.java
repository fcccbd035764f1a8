/*
 * Builds an SWT radio-button group. The constructor creates an SWT Group on the parent panel's
 * peer and an inner GXPanel that holds the buttons. Each added item becomes an SWTRadioButton,
 * stored with its key in vec as a two-element array. The typed getters find the checked button and
 * cast its key, and the setters check every button whose key matches. Background, tooltip and
 * listener calls are passed on to the buttons already present, and key listeners are also replayed
 * onto buttons added later.
 */
package com.genexus.uifactory.swt;

import com.genexus.DecimalUtil;
import com.genexus.GXutil;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IGXRadioButton;
import com.genexus.uifactory.IGXRectangle;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IRadioItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class SWTGXRadioButton
	extends SWTComponentBase
	implements IGXRadioButton
{

	/**
	 * Each element is an Object[2] holding the SWTRadioButton at [0] and its key at [1], in
	 * insertion order; getItem and the first-item fallbacks depend on that order.
	 */
	private Vector vec;
	private Group cbg;
	private SWTGXRectangle rect;
	private GXPanel panel;
	private String title;
	/**
	 * Horizontal inset of each button inside the group, used by addButton.
	 */
	private final byte LEFT_MARGIN = 8; 
	private int titleHeight = 0;
	/**
	 * itemCount is the expected number of items and drives addButton's spacing; nSep keeps the
	 * last separation that was computed.
	 */
	private int itemCount, initialCount, nSep;
	/**
	 * Every key listener added here is replayed by addButton onto each new button, so buttons
	 * created later receive listeners registered earlier.
	 */
	Vector listKeyListeners = new Vector();
	/**
	 * Inner panel wrapped around the Group; every radio button is created on it and removed from
	 * it.
	 */
	private GXPanel cbgPanel;
	
	/**
	 * Longest caption length seen so far; it only grows, because removals never lower it.
	 */
	private int currentMaxLength = 0;
	private String gxCursor;
	private String helpId;
	private int staticMax = -1;
	private int originalWidth;

	public SWTGXRadioButton(
		String caption,
		int itemCount,
		IGXRectangle rectangle,
		GXPanel panel,
		int x,
		int y,
		int w,
		int h)
	{

		super(panel, x, y , w, h);

		// The parent panel's peer must be an SWT Composite, otherwise this cast throws
		// ClassCastException.
		Composite comp = (Composite)panel.getIPanel().getUIPeer();
		cbg = new Group(comp, SWT.NONE);
		super.initializeBase(cbg);
		cbg.setText(caption);  
		rect = (SWTGXRectangle) rectangle;
		this.panel = panel;
		this.title = caption;
		this.itemCount = itemCount;
		initialCount = itemCount;
		SWTPanel swtPanel = new SWTPanel();
		swtPanel.initialize(cbg);
		// The inner panel starts at the full w by h; the first addButton moves it below the group
		// title.
		this.cbgPanel = new GXPanel(swtPanel, 0, 0, w, h);	
		this.originalWidth = w;
		

		// The parent panel's key listeners go through addKeyListener, so they also land in
		// listKeyListeners and reach future buttons.
		Enumeration keyListeners = panel.getKeyListeners();
		while (keyListeners.hasMoreElements())
		{
			IKeyListener keyListener = (IKeyListener) keyListeners.nextElement();
			addKeyListener(keyListener);
		}

		vec = new Vector();		   
		SWTLightweightComponent rectComp = (SWTLightweightComponent)rect;
		// The rectangle is hidden, but its height still sets the spacing in rearrangeButtons.
		rectComp.setVisible(false);
	}
	
	/**
	 * The sender is matched against this object, then against each button in order, and finally
	 * against the SWT Group itself.
	 */
	public boolean isEventSource(Object sender)
	{
		boolean isEventSource;
		if (sender == this)
		{
			isEventSource = true;
		}
		else
		{
			Enumeration elements = vec.elements();
			isEventSource = false;
			while (elements.hasMoreElements() && !isEventSource)
			{
				SWTComponentBase button = (SWTComponentBase) ((Object[]) elements.nextElement())[0];
				isEventSource = button.isEventSource(sender);
			}
			if (!isEventSource)
				isEventSource = sender == cbg;
		}
		return (isEventSource);
	}

	/* Override */
	public void onFocusLost()
	{
	}

	/**
	 * Returns the same instance, so the "copy" shares all state with the original.
	 */
	public Object copy()
	{
		return this;
	}

	public void addKeyListener(IKeyListener keyListener)
	{
		listKeyListeners.addElement(keyListener);
		super.addKeyListener(keyListener);
	}

	
	 public void addButton(Object value, String caption)
	 {	
	 
		if(caption.length() > currentMaxLength)
			currentMaxLength =  caption.length();
		
		// Runs only for the first button: group_top is 1.5 times the font height, so a height of
		// 10 gives 15 and an inner panel at (5,15) of size w-10 by h-20.
		if (vec.isEmpty())
		{
			// the inner panel starts below the group title
			int group_top = ( int ) (((SWTFont)super.getIFont()).fontData.getHeight() * 1.5);
			cbgPanel.getIPanel().setBounds(5, group_top, super.w - 10, super.h - group_top - 5);
		}

		SWTRadioButton button =
			new SWTRadioButton(cbgPanel, caption, 0, 0, 0, 0, new SWTFont(super.getIFont()));

		button.setIBackground(this.getIBackground());
		
		// The first button added is selected so the group starts with a checked item.
		if(vec.size() == 0)
		  button.select();
		  
		Enumeration keyListeners = listKeyListeners.elements();
		while (keyListeners.hasMoreElements())
		{
			IKeyListener keyListener = (IKeyListener) keyListeners.nextElement();
			button.addKeyListener(keyListener);
		}
		
		// Example with h=100, thickness 2 and itemCount 3: nSep = 96/10 = 9, so the first button
		// gets vert = 100-10*9 = 10, the second 100-7*9 = 37, and each is 18 high. An itemCount of
		// zero makes this division throw ArithmeticException.
		nSep = (super.h - rect.getThickness() * 2)/(itemCount * 3 + 1);
		int vert = super.h - (3 * (itemCount - vec.size()) +  1) * nSep;
		int space = 2 * nSep; 

		button.setBounds(LEFT_MARGIN, vert, super.w - LEFT_MARGIN - rect.getThickness() - 1, space);
		Object[] arr = new Object[2];
		arr[0] = button;
		arr[1] = value;		
		button.setVisible(true);
		vec.addElement(arr);
		
		// rearrangeButtons then resets every button's top, replacing the vert just applied.
		rearrangeButtons();
	}
	
	/**
	 * Stacks buttons evenly by the hidden rectangle's height. For height 100 and 3 buttons, space
	 * = 25 and the tops are 8, 33 and 58. With no buttons it only repaints.
	 */
	public void rearrangeButtons()
	{
		int cantButtons = vec.size();
		int space = ((SWTLightweightComponent) rect).height / (cantButtons + 1);
		int posButton = space / 3;
		for (Enumeration e = vec.elements(); e.hasMoreElements();)
		{
			SWTRadioButton button = (SWTRadioButton) ((Object[]) e.nextElement())[0];
			button.setTop(posButton);
			posButton += space;
		}
		repaint();
	}
	
	/**
	 * Focus goes to the checked button, or to the first button when none is checked, because
	 * currentObject falls back to element 0.
	 */
	public void requestFocus()
	{	
		Object current;
		if ((current = currentObject()) != null)
		{
			((SWTRadioButton)current).requestFocus();
			return;
		}
		else if(vec.size() > 0)
		{
			Object[] arr = (Object[]) vec.elementAt(0);
			SWTRadioButton button = (SWTRadioButton) arr[0];

			button.requestFocus();
		}
	}

	public void setIBackground(int value)
	{
		super.setIBackground(value);
		cbgPanel.getIPanel().setIBackground(value);
			for (Enumeration e = vec.elements(); e.hasMoreElements();)
			{
				SWTRadioButton button = (SWTRadioButton) ((Object[]) e.nextElement())[0];
				button.setIBackground(value);
			}
	}

	/**
	 * Returns the text of the first checked button. If none is checked the loop ends with arr on
	 * the last element, so the last button's text is returned; this differs from currentKey, which
	 * falls back to the first.
	 */
	public String getText()
	{
		if(vec.size() == 0)
			return "";
		Object[] arr = null;
		for (int i = 0; i < vec.size(); ++i)
		{
			arr = (Object[]) vec.elementAt(i);
			SWTRadioButton button = (SWTRadioButton) arr[0];
			
			if(button.getChecked())
				break;

		}
			SWTRadioButton button = (SWTRadioButton) arr[0];
			return button.getText(); 
	}
	

	private Object getKey(int index){

		Object[] arr = (Object[]) vec.elementAt(index);
		return arr[1];
				
	}

	/**
	 * Returns null only when the group is empty; with no checked button it falls back to the first
	 * item's key.
	 */
	private Object currentKey(){
		if(vec.size() == 0)
			return null;
		for (int i = 0; i < vec.size(); ++i)
		{
			Object[] arr = (Object[]) vec.elementAt(i);
			SWTRadioButton button = (SWTRadioButton) arr[0];
			
			if(button.getChecked()){
				return arr[1];
			}
		}
		return getKey(0);
			
	}
	
	private Object currentObject(){
		if(vec.size() == 0)
			return null;
		Object result = null;
		for (int i = 0; i < vec.size(); ++i)
		{
			Object[] arr = (Object[]) vec.elementAt(i);
			SWTRadioButton button = (SWTRadioButton) arr[0];
			
			if(button.getChecked())
			{
				result = arr[0];
				break;
			}
		}
		// Same fallback as currentKey: the first button is returned when none is checked.
		return result == null ? ((Object[]) vec.elementAt(0))[0] : result;
			
	}

	/**
	 * All numeric getters cast the current key to Number, so a String or Date key throws
	 * ClassCastException. An empty group yields 0.
	 */
	public byte getByteValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			Number numero = (Number) currentKey();
			return (numero.byteValue());
		}
		else
			return 0;
	}

	public short getShortValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			Number numero = (Number) currentKey();
			return (numero.shortValue());
		}
		else
			return 0;
	}

	public int getIntValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			Number numero = (Number) currentKey();
			return (numero.intValue());
		}
		else
			return 0;

	}

	public long getLongValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			Number numero = (Number) currentKey();
			return (numero.longValue());
		}
		else
			return 0;

	}

	public float getFloatValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			Number numero = (Number) currentKey();
			return (numero.floatValue());
		}
		else
			return 0;
	}

	public double getDoubleValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			Number numero = (Number) currentKey();
			return (numero.doubleValue());
		}
		else
			return 0;

	}

	/**
	 * An empty group yields GXutil.nullDate(); otherwise the key must be a Date.
	 */
	public java.util.Date getDateValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			return (Date) currentKey();
		}
		else
			return GXutil.nullDate();

	}

	/**
	 * An empty group yields DecimalUtil.ZERO; otherwise the key must be a BigDecimal.
	 */
	public java.math.BigDecimal getDecimalValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			return (BigDecimal) currentKey();
		}
		else
			return com.genexus.DecimalUtil.ZERO;

	}

	/**
	 * An empty group yields ""; otherwise the key must be a String.
	 */
	public String getStringValue()
	{
		Object current;
		if ((current = currentKey()) != null)
		{
			return (String) currentKey();
		}
		else
			return "";
	}

	/**
	 * Compares by longValue, so Integer 3 and Long 3 both match 3. Every matching button is
	 * checked and the rest are unchecked; with no match none is checked, and the getters then
	 * report the first key.
	 */
	public void setValue(long value)
	{

		for (int i = 0; i < vec.size(); ++i)
		{
			Object[] arr = (Object[]) vec.elementAt(i);
			SWTRadioButton button = (SWTRadioButton) arr[0];
			
			Number key = (Number) getKey(i);

			if (key.longValue() == value)
				button.setChecked(true);
			else
				button.setChecked(false);
		}
	}

	/**
	 * Uses exact double equality after unchecking each button, so Long 2 matches 2.0 but a key of
	 * 0.1f does not match 0.1.
	 */
	public void setValue(double value)
	{
		for (int i = 0; i < vec.size(); ++i)
		{
			Object[] arr = (Object[]) vec.elementAt(i);
			SWTRadioButton button = (SWTRadioButton) arr[0];
			button.setChecked(false);

			Number key = (Number) getKey(i);
			if (key.doubleValue() == value)
				button.setChecked(true);
		}

	}
	
	/**
	 * Matches with equals, so the boxed type matters: Long 1 does not equal Integer 1, and a
	 * BigDecimal 1.0 does not equal 1.00.
	 */
	private void setValueObject(Object value)
	{
		for (int i = 0; i < vec.size(); ++i)
		{
			Object[] arr = (Object[]) vec.elementAt(i);
			SWTRadioButton button = (SWTRadioButton) arr[0];
			button.setChecked(false);

			Object key = getKey(i);
			if (key.equals(value))
				button.setChecked(true);
		}

	}

	public void setValue(Date value)	{
		setValueObject(value);		
	}

	public void setValue(BigDecimal value){
		setValueObject(value);
	}

	/**
	 * Every key must be a String here; any other key type throws ClassCastException during the
	 * cast.
	 */
	public void setValue(String value)
	{
		for (int i = 0; i < vec.size(); ++i)
		{
			Object[] arr = (Object[]) vec.elementAt(i);
			SWTRadioButton button = (SWTRadioButton) arr[0];
			button.setChecked(false);

			String key = (String) getKey(i);
			if (key.equals(value))
				button.setChecked(true);
		}
	}

	/**
	 * Only the first button is set checked; no other button is changed here.
	 */
	public void Clear()
	{
		if(vec.size() > 0)
		{
			Object[] arr = (Object[]) vec.elementAt(0);
			SWTRadioButton button = (SWTRadioButton) arr[0];
			button.setChecked(true);
		}
	}

	public void setCaption(String value)
	{
		title = value;
		cbg.setText(title);
	}

	public String getCaption()
	{
		return title;
	}
	
	public void refresh()
	{
		repaint();	
	}

	public String getGXCursor()
	{
		return gxCursor;
	}
	public void setGXCursor(String cursor)
	{
		gxCursor = cursor;
	}
	/**
	 * Only buttons already in vec are affected, so listeners added before any addItem reach no
	 * button.
	 */
	public void removeActionListener(IActionListener actionListener)
	{
		for (Enumeration e = vec.elements(); e.hasMoreElements();)
		{
			SWTRadioButton button = (SWTRadioButton) ((Object[]) e.nextElement())[0];
			button.removeActionListener(actionListener);
		}
	}

	public void addActionListener(IActionListener actionListener)
	{
		for (Enumeration e = vec.elements(); e.hasMoreElements();)
		{
			SWTRadioButton button = (SWTRadioButton) ((Object[]) e.nextElement())[0];
			button.addActionListener(actionListener);
		}
	}

	public void addMouseListener(IMouseListener mouseListener)
	{
		for (Enumeration e = vec.elements(); e.hasMoreElements();)
		{
			SWTRadioButton button = (SWTRadioButton) ((Object[]) e.nextElement())[0];
			button.addMouseListener(mouseListener);
		}
	}
	public boolean isValid()
	{
		return true;
	}
	public String getDescription()
	{
		return getText();
	}
	public void setDescription(String description)
	{
	}
	public void setHelpId(String helpId)
	{
		this.helpId = helpId;
	}
	public String getHelpId()
	{
		return helpId;
	}
	
	/**
	 * The base control is disposed first, then the inner panel that holds the buttons.
	 */
	public void dispose(){
		super.dispose();
		cbgPanel.dispose();
	}
	
	public void setTooltip(String title)
	{
		super.control.setToolTipText(title);
		for (Enumeration e = vec.elements(); e.hasMoreElements();)
		{
			SWTRadioButton button = (SWTRadioButton) ((Object[]) e.nextElement())[0];
			button.setTooltip(title);
		}
	}
	/**
	 * The index is 1-based: getItem(1) returns the button at element 0, and 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public IRadioItem getItem(int index)
	{
		Object[] arr = (Object[]) vec.elementAt(index - 1);
		return (IRadioItem) arr[0];
	}
	/**
	 * These overloads box the value and turn numeric captions into text, so a double caption 2.5
	 * becomes "2.5".
	 */
	public void addItem(long value, long caption, int selected)
	{
		addItem(new Long(value), Long.toString(caption), selected);
	}
	public void addItem(long value, double caption, int selected)
	{
		addItem(new Long(value), Double.toString(caption), selected);
	}

	public void addItem(byte value, String caption, int selected)
	{
		addItem(new Byte(value), caption, selected);
	}

	public void addItem(short value, String caption, int selected)
	{
		addItem(new Short(value), caption, selected);
	}

	public void addItem(int value, String caption, int selected)
	{
		addItem(new Integer(value), caption, selected);
	}

	public void addItem(long value, String caption, int selected)
	{
		addItem(new Long(value), caption, selected);
	}
	public void addItem(byte value, String caption)
	{
		addItem(new Byte(value), caption);
	}

	public void addItem(short value, String caption)
	{
		addItem(new Short(value), caption);
	}

	public void addItem(int value, String caption)
	{
		addItem(new Integer(value), caption);
	}

	public void addItem(long value, String caption)
	{
		addItem(new Long(value), caption);
	}

	public void addItem(long value, long caption)
	{
		addItem(new Long(value), Long.toString(caption));
	}

	public void addItem(long value, double caption)
	{
		addItem(new Long(value), Double.toString(caption));
	}

	public void addItem(double value, String caption, int selected)
	{
		addItem(new Double(value), caption, selected);

	}

	public void addItem(double value, long caption, int selected)
	{
		addItem(new Double(value), Long.toString(caption), selected);

	}

	public void addItem(double value, double caption, int selected)
	{
		addItem(new Double(value), Double.toString(caption), selected);

	}

	public void addItem(double value, String caption)
	{
		addItem(new Double(value), caption);

	}

	public void addItem(double value, long caption)
	{
		addItem(new Double(value), Long.toString(caption));

	}

	public void addItem(double value, double caption)
	{
		addItem(new Double(value), Double.toString(caption));

	}
	/**
	 * A nonzero selected checks this item through setValueObject, which matches by equals, so any
	 * earlier item with an equal key is checked as well.
	 */
	public void addItem(Object value, Object caption, int selected)
	{
		addItem(value, caption);
		if (selected != 0)
			setValueObject(value);
	}
	public void addItem(Object value, Object caption)
	{
		addButton(value, caption.toString());

	}
	public void removeItem(int value){
		removeItem(new Integer(value));
	}
	public void removeItem(long value){
		removeItem(new Long(value));
	}
	public void removeItem(double value){
		removeItem(new Double(value));
	}
	public void removeItem(short value){
		removeItem(new Short(value));
	}
	public void removeItem(byte value){
		removeItem(new Byte(value));
	}
	/**
	 * Compares keys by toString, so Integer 1 matches Long 1 but Double 1.0 ("1.0") does not. Only
	 * the first match is removed, and returning right away stops the enumeration after vec has
	 * been changed.
	 */
	public void removeItem(Object value){
	
 		for (Enumeration e = vec.elements(); e.hasMoreElements();)
		{
			Object[] arr = (Object[]) e.nextElement();
			if(arr[1].toString().equals(value.toString())){
				cbgPanel.remove((SWTRadioButton)arr[0]);
				vec.remove(arr);
				rearrangeButtons();
				return;
			}

		}

				
	}
	
	/**
	 * Removes every button and empties vec, but leaves itemCount and currentMaxLength as they
	 * were, so later addButton spacing still uses the original itemCount.
	 */
	public void removeAllItems(){
 		for (Enumeration e = vec.elements(); e.hasMoreElements();)
		{
			Object[] arr = ((Object[]) e.nextElement());

			cbgPanel.remove((SWTRadioButton)arr[0]);
		}

		vec.removeAllElements();

	 	rearrangeButtons();

	}

}
