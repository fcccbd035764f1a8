/*
 * Presents one button to the panel code as either a text button or an image button, and can swap
 * the text kind for the image kind in place. comp points at the component currently shown, and
 * each getter and setter forwards to it, while position and size are read and written through the
 * owning panel, keyed by that component. Font getters answer from a cached font that each font
 * setter refreshes. The last action listener and the mouse listener are kept so that setBitmap can
 * attach them to the new image button.
 */
package com.genexus.uifactory.awt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IButton;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.UIFactory;

import java.awt.event.FocusListener;
import java.util.Enumeration;

public class GXButton extends Object implements IGXButton
{
        /**
         * Exactly one of btext and bimage is non-null at any time, and comp is that one; the
         * methods branch on which one is set.
         */
        private IComponent comp;
        private GXPanel panel;
        private GXButtonText btext;
        private GXButtonImage bimage;
        
        private IFont font;
 	private int x, y, w, h, def;
 	private byte FontUnderline, FontStrikethru;
 	private IActionListener actionListener;
 	private String p_Tag = "";
 	private String imageName = "";
 	String tooltip ="";
 	private AWTMouseListener MouseListener; 	
	/**
	 * Returns the same instance, so a clone shares all state with this button.
	 */
	public Object clone()
	{
		return this;
	}
	
	/**
	 * This is an identity check against the current component, so after setBitmap, events from the
	 * removed text button no longer match.
	 */
	public boolean isEventSource(Object obj)
	{
		return obj == comp;
	}
	
	public boolean isEnabled()
	{
		return comp.isEnabled();
	}
	
	public boolean isVisible()
	{
		return comp.isVisible();
	}
	
	public GXPanel getPanel()
	{
		return panel;
	}

        public GXButton(GXPanel GXPanel, String Caption, int x, int y, int w, int h, IFont Font) 
        {
        	// GXButtonText places itself on the panel in its own constructor.
        	comp = btext = new GXButtonText(GXPanel, Caption, x, y, w, h, Font);
        	this.panel = GXPanel;
        	this.x = x;
        	this.y = y;
        	this.w = w;
        	this.h = h;
        	font = Font;
        	// Copies onto the new component the key listeners the panel holds at this point.
        	addKeyListener();
        }

   	public GXButton(GXPanel GXPanel, String aImageName, int x, int y, int w, int h) 
	{
		comp = bimage = new GXButtonImage(GXPanel, x, y, w, h);
		bimage.setImage(AWTUIFactory.getImage(aImageName, bimage));
		this.panel = GXPanel;
        	this.x = x;
        	this.y = y;
        	this.w = w;
        	this.h = h;
        	imageName = aImageName;
        	// The empty caption gives the font getters the image buttons' font.
        	setCaption("");
        	addKeyListener();
	}
	
	public void requestFocus()
	{
		comp.requestFocus();
	}
	/**
	 * comp must implement IButton, or the cast throws ClassCastException.
	 */
	public void setFiresEvents(boolean value)
	{
		((IButton)comp).setFiresEvents(value);
	}
	public boolean firesEvents()
	{
		return ((IButton) comp).firesEvents();
	}
	public boolean isFocusTraversable()
	{
		return comp.isFocusTraversable();
	}
	public void setFocusTraversable(boolean value)
	{
		comp.setFocusTraversable(value);
	}
	private void addKeyListener()
	{
		Enumeration e = panel.getKeyListeners();
		
		while (e.hasMoreElements())
			comp.addKeyListener((IKeyListener) e.nextElement());
	}
	/**
	 * Only the component current at the time of the call receives the listener.
	 */
	public void addFocusListener(FocusListener l)
	{
		if (btext != null)
			btext.addFocusListener(l);
		else
			bimage.addFocusListener(l);
	}
	
	/**
	 * Only the latest listener is remembered for setBitmap to reattach; earlier ones stay
	 * registered on the component they were added to.
	 */
	public void addActionListener (IActionListener a)
        {
        	actionListener = a;
        	if (btext != null)
        		btext.addActionListener(a);
        	else if (bimage != null)
        		bimage.addActionListener(a);
        }
        
        public IComponent getIComponent()
        {
        	return comp;
        }

        public Object getUIPeer()
        {
        	return comp.getUIPeer();
        }

        public void setCaption(String Caption)
        {
        	if (btext == null)
        	{
        		bimage.setCaption(Caption);
        		// Image buttons are built without a font; this gives the font getters one, from the
        		// constructor's empty caption on.
        		if (font == null)
        			font = new AWTFont("MS Sans Serif", java.awt.Font.BOLD, 8);
        	}
        	else
        		btext.setCaption(Caption);
        }
        
        /**
         * For a text button this is the label, which has mnemonic markers removed, so it can
         * differ from the caption that was set.
         */
        public String getCaption()
        {
        	if (btext == null)
        		return bimage.getCaption();
        	else
			return btext.getLabel();
        }
 	
	public String getBitmap()
	{
		return imageName;
	}
	
	public void setBitmap(String value)
	{
		// The constructor arguments are evaluated before comp is reassigned, so getLeft and the
		// others still read the text button's bounds from the panel.
		if (bimage == null)
		{
			// Takes the text button's current bounds, so setLeft or setWidth calls are carried over.
			comp = bimage = new GXButtonImage(panel, getLeft(), getTop(), getWidth(), getHeight());
			(bimage).setImage(AWTUIFactory.getImage(value, bimage));
			panel.remove(btext);
			// btext must be null before addActionListener runs, so that the stored listener goes
			// to the image button rather than the removed text button.
			btext = null;
			addActionListener(actionListener);
			// The mouse listeners added so far hear the image button from now on.
			if (MouseListener != null)
				bimage.addMouseListener(MouseListener);
			panel.refresh();
		}
		else
		{
			bimage.setImage(AWTUIFactory.getImage(value, bimage));
			bimage.repaint();
		}
		// This is recorded after either branch, so getBitmap returns the last name requested.
		imageName = value;
	}
	
	public void setDefault(int Default)
	{
		def = Default;
	}

	/**
	 * The value is truncated to a byte, so setDefault(300) reads back as 44.
	 */
	public byte getDefault()
	{
		return (byte)def;
	}
	
	public void setEnabled (boolean _enabled) 
	{
		comp.setEnabled(_enabled);
	}

	/**
	 * Any nonzero value enables the button, for example 2 or -1, and 0 disables it.
	 */
	public void setGXEnabled(int _enabled)
	{
		comp.setEnabled(_enabled!=0);		
	}

 	public byte getGXEnabled()
	{
		return comp.isEnabled()? (byte) 1 : (byte)0;
	}


	public void setGXVisible(int _visible)
	{
		comp.setVisible(_visible!=0);
	}

	public byte getGXVisible()
	{
		return comp.isVisible()? (byte)1 : (byte)0;
	}


	// IComponent Interface.
	
	 public void setHeight(int height) 
	{
		// Bounds live in the panel, keyed by comp, so after setBitmap they refer to the image
		// button.
		panel.setComponentHeight(comp, height);
	}

	public int getHeight()
	{
		return panel.getComponentHeight(comp);
	}

	public void setLeft(int left) 
	{
		panel.setComponentLeft(comp, left);
	}

	public int getLeft()
	{
		return panel.getComponentLeft(comp);
	}

 	public void setTop(int top) 
	{
		panel.setComponentTop(comp, top);
	}

	public int getTop()
	{
		return panel.getComponentTop(comp);
	}

 	public void setWidth(int width) 
	{
		panel.setComponentWidth(comp, width);
	}

	public int getWidth()
	{
		return panel.getComponentWidth(comp);
	}

        // IFont Interface.

	public void setFontBold (int bold)
	{
		UIFactory.setFontBold(comp, bold);
		font = comp.getIFont();
	}

	public byte getFontBold()
	{
		// Font getters read the font field held here; the setters set it to the component's new
		// font.
		return font.getGXBold();
	}

	public void setFontItalic (int italic)
	{
		UIFactory.setFontItalic(comp, italic);
		font = comp.getIFont();
	}

	public byte getFontItalic()
	{
		return font.getGXItalic();
	}

	public void setFontName (String fontName)
	{
		UIFactory.setFontName(comp, fontName);
		font = comp.getIFont();
	}

	public String getFontName()
	{
		return font.getName();
	}

	public void setFontSize (int size)
	{
		UIFactory.setFontSize(comp, size);
		font = comp.getIFont();
	}

	/**
	 * Sizes above 127 wrap, so a size of 200 reads back as -56.
	 */
	public byte getFontSize()
	{
		return (byte) font.getGXSize();
	}

	public void setFontUnderline (int u)
	{
		UIFactory.setFontUnderline(comp, u);
		font = comp.getIFont();
	}

	public byte getFontUnderline()
	{
		return font.getGXUnderline();
	}

	public void setFontStrikethru (int st)
	{
		UIFactory.setFontStrikethru(comp, st);
		font = comp.getIFont();
	}

	public byte getFontStrikethru()
	{
		return font.getGXStrikethru();
	}
	
	public void setFocus()
	{
		comp.requestFocus();
	}

	public void setTooltip(String value)
	{
		// The value is always stored for getTooltip, but only an image button displays it.
		tooltip = value;
		if (bimage != null)
			bimage.setTooltip(value);
	}
	
	public String getTooltip()
	{
		return tooltip;
	}
	public void setTag(String value)
	{
		p_Tag= value;
	}
	public String getTag()
	{
		return p_Tag;
	}
	private AWTMouseListener getMouseListener()
	{
		// Created on first use and bound to whichever component is current then; setBitmap binds it
		// to the image button too.
		if (MouseListener == null)
		{
			if (btext == null)
				MouseListener = new AWTMouseListener(bimage);
			else
			    	MouseListener = new AWTMouseListener(btext);
		}
		return MouseListener;		
	}
	/**
	 * Creates the mouse listener if none exists yet, even when the call only removes a listener.
	 */
	public void removeMouseListener(IMouseListener l)
	{
		getMouseListener().removeListener(l);
	}
	
	public void addMouseListener(IMouseListener l)
	{
		getMouseListener().addListener(l);
	}
}
