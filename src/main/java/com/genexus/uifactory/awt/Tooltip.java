package com.genexus.uifactory.awt;

import com.genexus.GXutil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Window;

/**
 * Window that shows one line of text beside a component. It is shown only while that component is
 * on screen.
 */
public class Tooltip extends Window
{
	private TooltipPanel panel;
	protected Component comp;

	public Tooltip( Component parent, String message )	{
		super( GXutil.getFrame(parent) );

		this.comp = parent;
		add( new TooltipPanel(this, message), "Center" );
	}

	/**
	 * Showing is skipped while the owner is off screen; hiding always hides. Before showing, pack
	 * sizes the window from the panel's preferred size, which reads font metrics from a live
	 * graphics context.
	 */
	public void setVisible( boolean b ) {
		if( b && !comp.isShowing() )
			return;
		if( b )
		{
			comp.addNotify();
			pack();
		}
		super.setVisible( b );
	}

	static class TooltipPanel extends Panel {
		String text;
		private final Tooltip tooltip;

		public TooltipPanel(Tooltip tooltip, String text ) {
			this.tooltip = tooltip;
			this.text = text;
			setBackground( new Color( 233, 243, 187 ) );
			setForeground( Color.black );
		}

		public void paint( Graphics g ) {
			if( tooltip.comp.isShowing() == false )
				return;
			Dimension dim = getSize();
			FontMetrics fm = g.getFontMetrics();
			g.drawRect(0, 0, dim.width - 1, dim.height - 1);
			// The baseline sits at ascent plus 2, so the tops of the letters start 2 pixels inside
			// the border.
			g.drawString( text, 2, fm.getAscent() + 2 );
		}

		public Dimension getPreferredSize() {
			FontMetrics fm = getGraphics().getFontMetrics();
			// Text width and line height plus 4, which is 2 pixels per side. A 60-pixel string
			// with a 15-pixel line gives 64 by 19.
			return new Dimension( fm.stringWidth( text ) + 4, fm.getHeight() + 4 );
		}
	}

}
