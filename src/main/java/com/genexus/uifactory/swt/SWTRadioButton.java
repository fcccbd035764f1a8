/*
 * Builds a radio-style button on top of SWTGXButton by passing SWT.RADIO, and exposes its checked
 * state through IRadioItem. Reads and writes go to the SWT button, except that getChecked falls
 * back to the stored selection field once the button is disposed.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IRadioItem;

import org.eclipse.swt.SWT;

public class SWTRadioButton extends SWTGXButton implements IRadioItem {


	
	public SWTRadioButton(GXPanel panel, String caption ,int left, int top, 
		int width, int height, IFont font)
	{
		super(panel, caption, left, top, width, height, font, SWT.RADIO);		
	}
	
	public void select()
	{
		button.setSelection(true);
	}
	public boolean getChecked()
	{
		// A disposed SWT button cannot be queried, so the inherited selection field is returned
		// instead.
		if (super.disposed)
			return selection;
		else
			return button.getSelection();
	}
    
    public void setChecked(boolean checked)
    {
        button.setSelection(checked);
    }    
	public String getText()
	{
		// The radio item's text is the button caption.
		return super.getCaption();	
	}   
	
	public void addMouseListener(IMouseListener listener)
	{
        super.getMouseListener().addListener(listener);
	}
}
