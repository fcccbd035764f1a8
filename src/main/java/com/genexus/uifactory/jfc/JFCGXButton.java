/*
 * Adapts a JFCButton to the IGXButton interface used by GXPanel screens. Each constructor stores
 * the position and size and builds the button from either a caption or an image path, then
 * initialize adds the button to the panel, places it and copies the panel's key listeners onto it.
 * Geometry is read and written through the panel, while font style, visibility and colours go to
 * the button itself. Underline, strikethru, default and tag are only stored in this object. Mouse
 * listeners are routed through an AWTMouseListener created on first use.
 */
package com.genexus.uifactory.jfc;

import com.genexus.PrivateUtilities;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.awt.AWTMouseListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JFCGXButton implements IGXButton
{
	private GXPanel panel;
	
	private int x;
	private int y;
	private int w;
	private int h;
	private int def;
	private JFCButton button;
	/**
	 * Stored and returned only; these flags are never applied to the button's font.
	 */
	private byte FontUnderline;
	private byte FontStrikethru;
	private ActionListener actionListener;
	private IFont font;
	private String p_Tag = "";
	private String imgName = "";
	
	private AWTMouseListener MouseListener;
	
	public JFCGXButton( GXPanel panel, String text, int x, int y, int width, int height, IFont font )
	{
		this.panel = panel;
		this.x = x;
		this.y = y;
		this.w = width;
		this.h = height;
		this.font = font;

		// The button shows the caption without its mnemonic marker, and setMnemonicKey reads the
		// original text to find the key.
		button = new JFCButton( PrivateUtilities.removeMnemonicKey( text ) );
		setMnemonicKey( button, text );
		
		initialize();
	}

	public JFCGXButton( GXPanel panel, String pathName, int x, int y, int width, int height )
	{
		this.panel = panel;
		this.x = x;
		this.y = y;
		this.w = width;
		this.h = height;
		// Image buttons get a plain (style 0) Arial 12 font.
		font = UIFactory.getFont( "Arial", 0, 12 );
		ImageIcon imgIcon = null;

		imgName = pathName;

		// If the image cannot be loaded, imgIcon stays null and the button is built without an
		// icon.
		try
		{
			Image img = JFCUIFactory.getImageNoWait( pathName );
			imgIcon = new ImageIcon( img );
		}
		catch( Exception e) {}
		
		button = new JFCButton ( imgIcon );
		
		initialize();
	}

	public com.genexus.ui.GXPanel getPanel()
	{
		return panel;
	}


	public boolean isVisible()
	{
		return button.isVisible();
	}

	public boolean isEnabled()
	{
		return button.isEnabled();
	}

	/**
	 * Uses the character after the last '&'. Example: "Sa&ve" has '&' at index 2, so the mnemonic
	 * is 'v'; in "Save&" the '&' is the last character, so no mnemonic is set.
	 */
	public void setMnemonicKey( JButton c, String text )
	{
		int indexOfAmperst = text.lastIndexOf( "&" );
		if( indexOfAmperst >= 0 &&
			indexOfAmperst < text.length() - 1 )
			c.setMnemonic( text.charAt( indexOfAmperst + 1 ) );
	}

	/**
	 * Runs after the button exists; with a null font, the button keeps its default font.
	 */
	public void initialize()
	{
		if( font != null )
			button.setIFont( font );
		
		panel.add( button );
		panel.setShape( button, x, y, w, h );
		addKeyListener();
		button.setOpaque( true );
	}
	
	/**
	 * Copies the listeners the panel holds at this moment; listeners the panel gains later are not
	 * added here.
	 */
	private void addKeyListener()
	{
		IKeyListener l;
		Enumeration e = panel.getKeyListeners();
		
		while( e.hasMoreElements() )
		{
			l = (IKeyListener)e.nextElement();
			button.addKeyListener( l );
		}
	}

	public void addActionListener( IActionListener l )
	{
		button.addActionListener( l );
	}

	public IComponent getIComponent() 
	{
		return button;
	}

	public Object getUIPeer()
	{
		return button.getUIPeer();
	}

	/**
	 * A disabled button reports false, so its events are not treated as coming from this control.
	 */
	public boolean isEventSource( Object o )
	{
		if( o == button )
			return button.isEnabled();
		return false;
	}

	public void setCaption( String text )
	{
		button.setText( PrivateUtilities.removeMnemonicKey( text ) );
		// Puts the caption below the icon, centred horizontally.
		button.setVerticalTextPosition( javax.swing.SwingConstants.BOTTOM );
		button.setHorizontalTextPosition( javax.swing.SwingConstants.CENTER );

		setMnemonicKey( button, text );
	}

	public String getCaption()
	{
		return button.getText();
	}

	public String getBitmap()
	{
		return imgName;
	}

	public void setBitmap( String pathName )
	{
		imgName = pathName;
		// Builds the icon directly from the path, unlike the image constructor, which goes through
		// JFCUIFactory.getImageNoWait.
		button.setIcon( new ImageIcon( pathName ) );
		panel.refresh();
	}

	public void setDefault( int s )
	{
		def = s;
	}

	/**
	 * The stored int is narrowed to a byte, so values outside -128..127 wrap; for example, 300
	 * returns 44.
	 */
	public byte getDefault()
	{
		return (byte)def;
	}

	public void setFiresEvents( boolean b )
	{
		button.setFiresEvents( b );
	}
	
	public boolean firesEvents()
	{
		return button.firesEvents();
	}

	public void setEnabled( boolean s )
	{
		button.setEnabled( s );
	}

	public void setGXEnabled( int s )
	{
		// Any nonzero value enables the button, and getGXEnabled maps the state back to 1 or 0.
		button.setEnabled( s != 0 );
	}
	
	public byte getGXEnabled()
	{
		return (byte)( button.isEnabled() ? 1 : 0 );
	}

	public void setGXVisible( int s )
	{
		button.setVisible( s != 0 );
	}

	public byte getGXVisible()
	{
		return (byte)( button.isVisible() ? 1 : 0 );
	}
	
	public int getHeight()
	{
		return panel.getComponentHeight( button );
	}
	
	public int getLeft()
	{
		return panel.getComponentLeft( button );
	}
	
	public int getTop()
	{
		return panel.getComponentTop( button );
	}
	
	public int getWidth()
	{
		return panel.getComponentWidth( button );
	}

	public void setHeight( int h )
	{
		panel.setComponentHeight( button, h );
	}
	
	public void setLeft( int left )
	{
		panel.setComponentLeft( button, left );
	}

	public void setTop( int top )
	{
		panel.setComponentTop( button, top );
	}
	
	public void setWidth( int w )
	{
		panel.setComponentWidth( button, w );
	}
	
	public void setFontBold( int bold )
	{
		UIFactory.setFontBold( button, bold );
	}

	public byte getFontBold() 
	{
		// Tests the bold bit of the current font style and returns 1 when it is set, otherwise 0.
		return ( button.getFont().getStyle() & Font.BOLD ) > 0 ? (byte)1 : (byte)0;
	}
	
	public void setFontItalic( int italic )
	{
		UIFactory.setFontItalic( button, italic );
	}

	public byte getFontItalic() 
	{
		return ( button.getFont().getStyle() & Font.ITALIC ) > 0 ? (byte)1 : (byte)0;
	}
	
	public void setFontName( String name )
	{
		UIFactory.setFontName( button, name );
	}
	/**
	 * Name and size come from the button's current font, as bold and italic do.
	 */
	public String getFontName()
	{
		return button.getFont().getName();
	}

	public void setFontSize( int size )
	{
		UIFactory.setFontSize( button, size );
	}
	public byte getFontSize()
	{
		// The point size is narrowed to a byte, so a size of 200 returns -56.
		return (byte) button.getFont().getSize();
	}
	
	public void setFontUnderline( int underline)
	{
		FontUnderline =(byte) underline;
	}
	public byte getFontUnderline() 
	{
		return FontUnderline;
	}
	
	public void setFontStrikethru( int strikethru)
	{
		FontStrikethru =(byte) strikethru;
	}
	public byte getFontStrikethru() 
	{
		return FontStrikethru;
	}

	public void setFocus()
	{
		button.requestFocus();
	}

	public void requestFocus()
	{
		button.requestFocus();
	}

	public boolean isFocusTraversable()
	{
		return button.isFocusTraversable();
	}

	public void setFocusTraversable( boolean b )
	{
		button.setFocusTraversable( b );
	}

	public void setTooltip( String tooltip ) 
	{
		button.setToolTipText( tooltip );
	}
	
	public String getTooltip()
	{
		return button.getToolTipText();
	}
	
	public void setTag( String s ) 
	{
		 p_Tag = s;
	}
	
	public String getTag()
	{
		return p_Tag;
	}
	
	/**
	 * Integer.MAX_VALUE is returned when the button has no parent container.
	 */
	public int getParentIBackground() 
	{
		if (button.getParent() != null)
			return button.getParent().getBackground().getRGB();
		else return Integer.MAX_VALUE;
	}
	
	public int getIBackground() 
	{
		return button.getBackground().getRGB();
	}
	
	public int getIForeground() 
	{
		return button.getForeground().getRGB();
	}

	/**
	 * new Color(int) takes the low 24 bits as RGB with full opacity, so any alpha byte in cindex
	 * is dropped.
	 */
	public void setIBackground(int cindex) 
	{
		button.setBackground( new Color(cindex));
	}
	
	public void setIForeground(int cindex) 
	{
		button.setForeground( new Color(cindex));
	}
	
	
	// - - - - Mouse listener
	
	private AWTMouseListener getMouseListener()
	{
		// A single AWTMouseListener per button is created on first use, and both add and remove go
		// through it.
		if( MouseListener == null )
			MouseListener = new AWTMouseListener( button );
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
}
