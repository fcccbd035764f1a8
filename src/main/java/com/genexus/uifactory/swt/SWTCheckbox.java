/*
 * Checkbox built on SWTGXButton with the SWT.CHECK style. It registers itself as the button's
 * action, focus and paint listener. Each action event becomes an itemStateChanged call on every
 * registered IItemListener, and it draws its own focus rectangle beside the check. drawValue
 * paints a checkbox image into any IGraphics from getState, without using the live button.
 * colWidth, set by setColWidth, centres the check through getLeftMargin.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.ICheckbox;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IItemListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;

public class SWTCheckbox extends SWTGXButton implements ICheckbox, IActionListener, FocusListener, PaintListener
{
	private int colWidth = 0;
	private static final int CHECK_SIZE = 11 ;
	private Vector	itemListeners = new Vector();

	public SWTCheckbox (com.genexus.ui.GXPanel parent, String caption)
	{
 		// The bounds start at zero, and the font is the parent panel's.
 		super (parent, caption, 0, 0, 0, 0, parent.getIFont(), SWT.CHECK);
		super.addActionListener (this);
		super.button.addFocusListener(this);
		super.button.addPaintListener(this);

	}

	/**
	 * Height and width are both the fixed 11-pixel check size, whatever the caption.
	 */
	public int getRealHeight()
	{
		return CHECK_SIZE;
	}

	public int getRealWidth()
	{
		return CHECK_SIZE;
	}

	public void setLabel (String caption)
	{
		super.setCaption (caption);
	}

	public String getLabel ()
	{
		return super.getCaption();
	}

	/**
	 * This is the same as setState: it only sets the button's selection, and SWT's setSelection
	 * raises no selection event.
	 */
	public void setStateEvent (boolean state)
	{
		super.button.setSelection (state);
	}

	public void setState (boolean state)
	{
		super.button.setSelection (state);
	}

	public int getLeftMargin ()
	{
		// This centres the check in the column. For colWidth 21, (21-11)/2 = 5. Before setColWidth
		// is called, colWidth is 0 and the result is -5.
		return (colWidth - CHECK_SIZE)/2;
	}

	public int getBottomMargin ()
	{
		return 2;
	}

	public int getTopMargin ()
	{
		return 0;
	}
	public void setColWidth (int vlu)
	{
		colWidth = vlu;
	}

	public boolean getState ()
	{
		// A disposed SWT widget cannot be queried, so after disposal the base class's selection
		// field is returned instead.
		if (super.disposed)
			return super.selection;
		else
			return super.button.getSelection();
	}

	public void parentUpdate()
	{
		// This redraws the whole shell, not just the button.
		super.button.getShell().redraw();
	}

	public void drawValue (IGraphics graph, int x, int y, int w, int h)
	{
		// Passing y - 1 while the fill starts at y + 1 makes the background start at the given y.
		// The box top lands at y + 2, with top 3.
		drawCheckBoxValue( getState(), this.getForeground(), this.getBackground(), ((GC)graph.getUIPeer()), x , y - 1, w, h, CHECK_SIZE, CHECK_SIZE, 3, 3);
	}

	private void drawCheckBoxValue(boolean checked, Color foreground, Color background, GC gc, int x, int y, int w, int h, int checkWidth, int checkHeight, int top, int checkX)
	{

		gc.setBackground (background);
		gc.fillRectangle( x, y + 1, w , h);

		//draw box
		int checkX2 = (w - checkWidth)/2;
		// Gray top and left outer edges, dark gray inner top and left, and light gray right and
		// bottom edges give the box a sunken look.
		gc.setForeground (SWTColors.GRAY);
		gc.drawLine( x +checkX2, y + top, x + checkX2 + checkWidth , y + top);
		gc.drawLine( x +checkX2 , y + top, x + checkX2, y + top + checkHeight);
		gc.setForeground (SWTColors.DARKGRAY);
		gc.drawLine( x +checkX2 + 1, y + top + 1, x + checkX2 + 1, y + top + checkHeight - 1);
		gc.drawLine( x +checkX2 + 1, y + top + 1, x + checkX2 + checkWidth - 1, y + top + 1);
		gc.setForeground (SWTColors.LIGHTGRAY);
		gc.drawLine( x +checkX2 + checkWidth, y + top + 1, x + checkX2 + checkWidth, y + top + checkHeight);
		gc.drawLine( x +checkX2 + 1, y + top + checkHeight, x + checkX2 + checkWidth, y + top + checkHeight);

		//draw mark
		gc.setForeground (foreground);
		if (checked)
		{
			// The mark is drawn as 3-pixel-tall vertical segments. Three columns each step down
			// one pixel, then four columns each step up one. Relative to the box, the mark starts
			// at column 3 and ends at column 9.
			int startY = y + top + 4;
			int pos;
			// descending stroke of the mark
			for (pos = x + checkX2 + checkX; pos < x + checkX2 + checkX + 3; pos++)
			{
				startY++;
				gc.drawLine( pos, startY, pos, startY + 2);
			}
			// ascending stroke of the mark
			for (; pos < x + checkX2 + checkX + 7; pos++)
			{
				startY--;
				gc.drawLine( pos, startY, pos, startY + 2);
			}
		}

	}
	/** Listeners **/
	public void  addItemListener(IItemListener ii)
	{
		itemListeners.addElement (ii);		
	}

	public void   removeItemListener(IItemListener ii)
	{
		itemListeners.remove (ii);		
	}

	//Arrive from Generic button
	public void actionPerformed (IActionEvent ie)
	{
		// A new SWTItemEvent is created for each listener on every action.
		for (Enumeration e = itemListeners.elements(); e.hasMoreElements();) 
		{
			IItemListener listener = (IItemListener)e.nextElement();
			listener.itemStateChanged (new SWTItemEvent(this));
		}

	}

	public void paintControl(PaintEvent e)
	{
		// The focus box is drawn straight onto the button, so a repaint would erase it. It is
		// redrawn after each paint while the button holds focus.
		if (super.button.isFocusControl() )
			drawFocusBox();
	}

	public void focusGained(FocusEvent e)
	{
		drawFocusBox();
	}
	public void focusLost(FocusEvent e)
	{
	}

	private void drawFocusBox()
	{
		GC gc = new GC (super.button);
		gc.setForeground (SWTColors.BLACK);
		// The rectangle starts past the check (11 + 6 = 17). It is as wide as the caption text
		// plus 2, with a fixed height of 16.
		gc.drawFocus(CHECK_SIZE + 6, 0, gc.stringExtent(super.button.getText()).x +2 , 16);

		// A GC created here must be disposed here.
		gc.dispose();
	}

}
