/*
 * Positions each component from a fractional rectangle kept in the inherited m_map, scaled by the
 * inherited m_width and m_height and offset by the parent's insets. layoutContainer applies these
 * bounds, and getShape computes the same bounds for a single component. The ILayoutManager methods
 * unwrap an IComponent to its AWT component through getUIPeer and delegate to the Component
 * overloads.
 */
package com.genexus.uifactory.jfc;

import com.genexus.ui.DialogLayout;
import com.genexus.ui.RectangleReal;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IContainer;
import com.genexus.uifactory.ILayoutManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Rectangle;

public class JFCLayoutManager extends DialogLayout implements ILayoutManager
{
	private final static boolean RESIZE_COMPONENTS_ON_WINDOW_RESIZE = false;

	public JFCLayoutManager( IContainer parent, int logicalWidth, int logicalHeight )
	{
		// The parent's UI peer must be an AWT Container.
		super( (Container) parent.getUIPeer(), logicalWidth, logicalHeight );
	}
	public Object getUIPeer() 
	{
		return this;
	}
	public void layoutContainer( Container parent )
	{
		int ncomponents = parent.getComponentCount();
		Insets insets = parent.getInsets();

		double drawingAreaWidth = parent.getSize().width - ( insets.left + insets.right );
		double drawingAreaHeight = parent.getSize().height - ( insets.top + insets.bottom );

		double	base_x = insets.left,	base_y = insets.top;

		// Components without an entry in m_map keep their current bounds.
		for ( int i = 0; i < ncomponents; i++ )
		{
			Component component = parent.getComponent( i );
			RectangleReal rrect = (RectangleReal) m_map.get( component );
			if ( rrect != null ) 
			{
				// Each value is rounded by adding 0.5 and truncating. Example: base_x 4, m_width 2
				// and rrect.x 10.3 give 4 + 20.6 + 0.5 = 25.1, which becomes 25. Width and height
				// use the same formula, including the base offset.
				component.setBounds( (int) (base_x + m_width * rrect.x + 0.5),
									(int) (base_y + m_height * rrect.y + 0.5),
									(int) (base_x + m_width * rrect.width + 0.5),
									(int) (base_y + m_height * rrect.height + 0.5) );
			}
		}
	}
	
	/**
	 * Uses the same formula as layoutContainer, so it returns the bounds that layoutContainer
	 * would set for this component.
	 */
	public Rectangle getShape( Component component )
	{
		RectangleReal rrect = (RectangleReal)m_map.get( component );
		{
			Insets insets = parent.getInsets();

			double drawingAreaWidth = parent.getSize().width - ( insets.left + insets.right );
			double drawingAreaHeight = parent.getSize().height - ( insets.top + insets.bottom );
			double base_x = insets.left, base_y = insets.top;

			return new Rectangle( (int)( base_x + m_width * rrect.x + 0.5 ), (int)( base_y + m_height * rrect.y + 0.5 ),
								(int)( base_x + m_width * rrect.width + 0.5 ), (int)( base_y + m_height * rrect.height + 0.5 ) );
		}
	}

	/* ILayoutManager implementation */
	public void setShape( IComponent component, Rectangle rect ) 
	{
		setShape( (Component) component.getUIPeer(), rect );
	}
	public void setShape( IComponent component, int x1, int y1, int x2, int y2 ) 
	{
		setShape( (Component) component.getUIPeer(), x1, y1, x2, y2 );
	}
	public Rectangle getShape( IComponent component ) 
	{
		return getShape( (Component) component.getUIPeer() );
	}
	public Rectangle getGXShape( IComponent component ) 
	{
		return getGXShape( (Component)component.getUIPeer() );
	}
}
