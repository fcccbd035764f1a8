/*
 * Wraps a read-only SWT drop-down Combo as a choice component for panels and grids. Item edits go
 * straight to the Combo. Selection changes reach registered item listeners through widgetSelected,
 * which compares the widget's index with the last index recorded by select or by itself. On
 * Windows, setItemHeight switches the combo to grid mode: the widget gets a smaller font, and
 * paintControl redraws the text in the full-size font in black or white against the sampled
 * background. The Colors and the font created for that painting are released in dispose.
 */
package com.genexus.uifactory.swt;

import com.genexus.GXutil;
import com.genexus.platform.NativeFunctions;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IChoice;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IItemListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class SWTChoice extends SWTComponentBase
         implements IChoice, SelectionListener, PaintListener
{
	private int gxStyle = 0;
	/**
	 * Last index seen by select or widgetSelected; it starts at 0, so a first user selection of
	 * item 0 notifies no listener.
	 */
	private int	selectedIndex = 0;
	Combo combo;
	/**
	 * _back is the background for the current paint; _back1 and _back2 cache up to two Colors
	 * built from sampled pixels, matched by the raw values kept in _backPixel1 and _backPixel2.
	 */
	private Color _back1, _back2, _back;
	private SWTFont _font;
	private int _backPixel1, _backPixel2;

	Vector itemList = new Vector();
        private int width;

	 public SWTChoice(GXPanel parent)
        {
                super(parent, 0, 0, 0, 0);
                combo = new Combo((Composite)parent.getIPanel().getUIPeer(), SWT.DROP_DOWN|SWT.READ_ONLY);
		super.initializeBase(combo);
		combo.addSelectionListener(this);
			}

	/**
	 * Samples the pixel at (4,4) of what is already painted and turns it into _back, reusing a
	 * cached Color when the raw pixel matches. An unmatched pixel is decoded with red from bits
	 * 8-15, green from 16-23 and blue from 24-31. The first such Color stays in _back1; later ones
	 * replace _back2, and the previous _back2 is disposed.
	 */
	private void setChoiceBackColor(GC gc)
	{
		Image back = new Image(SWTUIFactory.getDisplay(),1,1);
		gc.copyArea(back, 4, 4);
		int color = back.getImageData().getPixel(0,0);
		back.dispose();

		if (color == _backPixel1)
		{
			_back = _back1;
		}
		else if (color == _backPixel2)
		{
			_back = _back2;
		}
		else
		{
			_back = new Color(null, new RGB( (color >> 8) & 0xFF , (color >> 16) & 0xFF ,(color >> 24) & 0xFF  ));
			if (_back1 == null)
			{
				_back1 = _back;
				_backPixel1 = color;
			}
			else 
			{
				if (_back2 != null)
					_back2.dispose();
				_back2 = _back;
				_backPixel2 = color;
			}			
		}
	}

	public void paintControl(PaintEvent pe)
	{
		// Any Throwable raised while painting is swallowed, so no error leaves this paint event.
		try {
			GC gc = pe.gc;
	
			setChoiceBackColor(gc);
			// XOR-draw the text first, then redraw it in a color that contrasts with the background
			gc.setXORMode( true );
			gc.drawString(getText(), 3, 3, false);
			gc.setFont((Font)_font.getUIPeer());
			// Ahora el XOR para se recupera el fondo
			gc.setXORMode( false );
			gc.setBackground(_back);
			// Brightness test on the summed channels: (200,200,200) gives 600 > 384, so the text
			// is black; (100,100,100) gives 300, so it is white.
			if (_back.getRed() + _back.getGreen() + _back.getBlue() > 384)
				gc.setForeground( SWTUIFactory.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			else
				gc.setForeground( SWTUIFactory.getDisplay().getSystemColor(SWT.COLOR_WHITE));
	
			// The clip keeps its origin and width, but its height becomes the component height
			// minus 5, e.g. 15 for a 20-pixel combo.
			Rectangle recClipping = gc.getClipping();
			recClipping.height = super.getHeight() - 5;
			gc.setClipping(recClipping);
			gc.drawString(getText(), 3, 3, false);
			}
		catch (Throwable t)
		{}
	}

	public void setGXStyle(int gxStyle)
	{
		this.gxStyle = gxStyle;
	}

	public void changeItemAt(int index, String item) {
		combo.setItem(index, item);
	}


	public void parentUpdate()
	{
		combo.getShell().redraw();
	}

	public IComponent getIComponent()
	{
		return this;
	}

	public void addItem(String item)
	{
		// Trailing blanks are trimmed here, unlike insertItemAt and changeItemAt, which store the
		// text as given.
		combo.add(GXutil.rtrim(item));
	}

	public void insertItemAt(int index, String item)
	{
		combo.add(item, index);
	}

	public void select(int index)
	{
		combo.select(index);
		// Reads the index back from the widget rather than storing the argument, so the recorded
		// value always matches what the Combo actually selected.
		selectedIndex = combo.getSelectionIndex();

	}

	public void addItemListener(IItemListener listener)
	{
		itemList.addElement(listener);
	}



	//SelectionListener
        public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	/**
	 * Fires only on a real change from the recorded index; each registered listener gets its own
	 * new SWTItemEvent, in registration order.
	 */
	public void widgetSelected(SelectionEvent e)
        {
		if (combo.getSelectionIndex() == selectedIndex)
			return;

		selectedIndex = combo.getSelectionIndex();
		Enumeration listeners = itemList.elements();
		while (listeners.hasMoreElements())
		{
			IItemListener itemListener = (IItemListener) listeners.nextElement();
			itemListener.itemStateChanged(new SWTItemEvent(this));
		}
        }


		 //Grid
	public int getTopMargin() { return 0; } 
	public int getBottomMargin() { return 0; } 
	public int getLeftMargin() { return 0; } 

	public void setColWidth(int width) { this.width = width;}

	/**
	 * Paints the current text into a grid cell: fills the cell with the GC's current background,
	 * then draws in this component's font and foreground at the cell's top-left corner.
	 */
	public void drawValue(IGraphics g, int x, int y,
                                      int width, int height)
	{
		GC gc = (GC) g.getUIPeer();
		gc.fillRectangle(x, y, width, height);
                gc.setFont(super.getFont());
		gc.setForeground(super.getForeground());
		gc.drawString(getText(), x, y);
	}

	public String getText()
	{
		return combo.getText();
	}

	/**
	 * Keeps a full-size copy of the component font in _font for paintControl and gives the widget
	 * a font two points smaller; size 10, for example, keeps 10 for painting and sets 8 on the
	 * combo. The modify listener repaints after each text change so the custom painting follows
	 * the new value.
	 */
	private void setupComboInGrid()
	{
		_font = new SWTFont(super.getFontName(), super.getFont().getFontData()[0].getStyle(), super.getFontSize());
		SWTFont smallFont = new SWTFont(super.getFontName(), super.getFont().getFontData()[0].getStyle(), super.getFontSize()-2);
		setIFont(smallFont);
		smallFont.disposePeer();

		combo.addPaintListener(this);
		combo.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e) {
				repaint();
			}
		});

	}
	
	public void setItemHeight(int height)
	{
		// The height argument is not read; grid mode is set up only on Windows.
		if (NativeFunctions.isWindows())
			setupComboInGrid();
	}

	public void setSorted(boolean sort)
	{
	}
	
	public void removeAll()
	{
		combo.removeAll();
	}

	public void removeItem(int index)
	{
		combo.remove(index);
	}

	public int getSelectedIndex()
	{
		return combo.getSelectionIndex();
	}

	public void dispose()
	{
		// The base component is disposed first; then the cached background Colors and the
		// full-size painting font are released.
		super.dispose();
		
		if (_back1 != null)
			_back1.dispose();

		if (_back2 != null)
			_back2.dispose();

		if (_font != null)
			_font.disposePeer();
	}
}
