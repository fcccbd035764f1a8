/*
 * A GXWorkpanel subclass that describes its window through overridden getters (title, a fixed 250
 * by 60 size at the top-left corner, colors, border style, no menu bar and no maximize button) and
 * builds its one button in screen(). It holds no variables, so the refresh, start and
 * variable/control copying hooks are empty, and actionEventDispatch does nothing because the
 * button's action goes to the developermenu listener instead. execute() only hands control to the
 * base class's start().
 */
package com.genexus.gx.deployment;

import java.awt.Font;

import com.genexus.Application;
import com.genexus.ModelContext;
import com.genexus.developermenu;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.UIFactory;

/**
 * The developer menu window. Its button and its closing are handled by a developermenu: the button
 * opens the wizard, closing the window ends the program. It is modal, so execute() returns only
 * when the window closes.
 */
public final class udevelop extends GXWorkpanel
{
	protected GXPanel GXPanel1;
	protected IGXButton bttWizard;
	/**
	 * Created together with the window, so the same instance is registered in screen() on both the
	 * button and the frame.
	 */
	protected developermenu menu = new developermenu();

	public udevelop( int remoteHandle )
	{
		super( remoteHandle , new ModelContext( udevelop.class ));
	}

	protected String getFrmTitle( )
	{
		return "Developer Menu";
	}

	protected GXMenuBar getMenuBar( )
	{
		return null;
	}

	protected int getFrmTop( )
	{
		return 0;
	}

	protected int getFrmLeft( )
	{
		return 0;
	}

	protected int getFrmWidth( )
	{
		return 250;
	}

	protected int getFrmHeight( )
	{
		return 60;
	}

	protected int getFrmBackground( )
	{
		return UIFactory.getColor( 15);
	}

	protected int getFrmForeground( )
	{
		return UIFactory.getColor( 6);
	}

	protected boolean isMainProgram( )
	{
		return false;
	}

	protected boolean isModal( )
	{
		return true;
	}

	protected int getRefreshTimeout( )
	{
		return 0;
	}

	protected int getBorderStyle( )
	{
		return 3;
	}

	protected boolean getMaxButton( )
	{
		return false;
	}

	protected boolean getMinButton( )
	{
		return true;
	}

	protected boolean getCtrlBox( )
	{
		return true;
	}

	protected boolean getShowInTaskbar( )
	{
		return true;
	}

	protected String getFormIcon( )
	{
		return "";
	}

	public void execute( )
	{
		start();
	}

	protected void GXRefresh( )
	{
	}

	protected void GXStart( )
	{
	}

	protected void screen( )
	{
		GXPanel1 = new GXPanel( this, 3 , 21 , 250 , 60);
		setIBackground( UIFactory.getColor( 15));
		setIForeground( UIFactory.getColor( 6));
		GXPanel1.refreshFrame();
		bttWizard = UIFactory.getGXButton( GXPanel1,  "Deployment &Wizard" ,  20,  18,  210,  23,  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8) );
		// Registering the one developermenu on the button and on the frame keeps both the wizard
		// action and the window close outside this class.
		bttWizard.addActionListener( menu);
		getFrame().addWindowListener( menu);
		// The button is the only focusable control, which is also what setFocusFirst selects.
		focusManager.setControlList( new IFocusableControl[] {
			bttWizard
		}
		);
	}

	protected void setFocusFirst( )
	{
		setFocus( bttWizard, true);
	}

	protected void VariablesToControls( )
	{
	}

	protected void ControlsToVariables( )
	{
	}

	protected void actionEventDispatch( Object eventSource )
	{
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	protected void updateAttributes( Object eventSource )
	{
	}

	public void mouseEventDispatch( Object eventSource , int modifier )
	{
	}

	public boolean keyEventDispatch( Object eventSource , int keyCode )
	{
		// Keys go to the base class's triggerEventEnter and its result is returned unchanged.
		return triggerEventEnter( eventSource, keyCode);
	}

	protected void cleanup( )
	{
		// When cleanedUp is already set nothing runs, so the base cleanup and Application.cleanup
		// are not repeated for this window.
		if (  cleanedUp )
		{
			return  ;
		}
		super.cleanup();
		// Application.cleanup receives this window's model context and remote handle after the
		// base cleanup has run.
		Application.cleanup(context, this, remoteHandle);
	}

	public void initialize( )
	{
	}
}
