/*
 * Paints an image stretched to fill the component, and the component sits on a GXPanel. The image
 * is loaded through JFCUIFactory.getImage with this component as its ImageObserver, so imageUpdate
 * repaints as image data arrives. Position and size are read and written through the panel.
 * drawValue paints the same image into another IGraphics target.
 */
package com.genexus.uifactory.jfc;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IGXImage;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.awt.AWTMouseListener;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class JFCGXImage extends JFCComponent implements IGXImage
{
	private Image img;
	private GXPanel panel;
	private int width;
	private String p_Tag = "";
	
	private String imageFile;
	private AWTMouseListener MouseListener;
	
	public JFCGXImage( GXPanel panel, String imgName, int x, int y, int w, int h )
	{
		this.panel = panel;
		panel.add( this );
		panel.setShape( this, x, y, w, h );
		// The component is added to the panel and shaped before the image is loaded.
		setBitmap(imgName);
	}

	public Component getComponent() 
	{
		return this;
	}
	
	public void setBitmap( String imgName )
	{
		// An empty name keeps the previous image but still records the empty name as the current
		// file.
		if ( imgName.length() != 0)
		{
			img = JFCUIFactory.getImage( imgName, this);	
			repaint();
		}
		imageFile = imgName;
	}

	public String getBitmap()
	{
		return imageFile;
	}

	/**
	 * Repaints when a frame or the whole image is ready. Returning false after ALLBITS or ABORT
	 * stops further updates; otherwise true keeps them coming.
	 */
	public boolean imageUpdate( Image i, int infoflags, int x, int y, int w, int h)
	{
		if ( ( infoflags & (ImageObserver.FRAMEBITS | ImageObserver.ALLBITS) ) != 0 )
			repaint();
		if ( ( infoflags & (ImageObserver.ALLBITS | ImageObserver.ABORT ) ) != 0 )
			return false;
		else
			return true;
	}
	/**
	 * Paints directly, without the background clear that default update performs.
	 */
	public void update( Graphics g )
	{
		paint(g);
	}
	
	public void paintComponent( Graphics g )
    {
		// Scales the image to the current component size and fills transparent pixels with the
		// background colour.
		if (img != null)
       		g.drawImage( img, 0, 0, getSize().width, getSize().height, getBackground() , this);
    }

	public void setStretch( byte s)
	{
	}
    
	public void setGXVisible( int s)
	{
		setVisible( s != 0 );
	}
	public byte getGXVisible()
	{
		return (byte) ( isVisible()? 1 : 0 );
	}
	
	public void setHeight( int h )
	{
		panel.setComponentHeight( this, h );
	}
	public void setLeft( int left )
	{
		panel.setComponentLeft( this, left );
	}
	public void setTop( int top )
	{
		panel.setComponentTop( this, top );
	}
	public void setWidth( int w )
	{
		panel.setComponentWidth( this, w );
	}
	public int getHeight()
	{
		return panel.getComponentHeight( this );
	}
	public int getLeft()
	{
		return panel.getComponentLeft( this );
	}
	public int getTop()
	{
		return panel.getComponentTop( this );
	}
	public int getWidth()
	{
		return panel.getComponentWidth( this );
	}

	public void setTag( String s ) 
	{
		 p_Tag = s;
	}
	public String getTag()
	{
		return p_Tag;
	}
	
	private AWTMouseListener getMouseListener()
	{
		if( MouseListener == null )
			MouseListener = new AWTMouseListener( this );
		return MouseListener;
	}
	public void removeMouseListener( IMouseListener l )
	{
		getMouseListener().removeListener( l );
	}
	public void addMouseListener( IMouseListener l )
	{
		getMouseListener().addListener( l );
	}


	public void parentUpdate()
	{
	}

	public void setTransparent(int value)
	{
	}

	public int getTransparent()
	{
		return 0;
	}
   
	/**
	 * Draws into the AWT Graphics behind the given IGraphics, at the origin and at this
	 * component's own size.
	 */
	public void drawValue(IGraphics graphics,int l,int t,int r,int b)
	{
		((Graphics) graphics.getUIPeer()).drawImage( img, 0, 0, getSize().width, getSize().height, getBackground() , this);
	}
	
	public int getTopMargin()
	{
		return 0;
	} 
  
	public int getBottomMargin()
	{
	    return 0;
	} 
  
	public int getLeftMargin()
	{
		return 0;
	} 

	/**
	 * Only stored in a field; nothing else in this class reads it.
	 */
	public void setColWidth(int width)
	{
		this.width = width;
	}
}
