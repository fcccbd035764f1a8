/*
 * Shows a small, non-modal Deployment Wizard window with no menu and one button, built on the
 * GXWorkpanel base. The frame getters fix its title, size, colours, border and title-bar buttons.
 * The screen method lays out the panel and the button, and actionEventDispatch ends the window
 * through cleanup. The refresh, start and variable-transfer hooks are empty because the window
 * holds no variables.
 */
package com.genexus.gx.deployment;

import java.awt.Font;

import com.genexus.Application;
import com.genexus.ModelContext;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.UIFactory;

/**
 * The deployment wizard window, opened by the developer menu's button. Its caller only creates it,
 * so the constructor opens it; OK closes it.
 */
public final class uwizard extends GXWorkpanel
{
	protected GXPanel GXPanel1;
	/**
	 * Its caption is Ok. It is the window's only control, and getCancelButton returns it.
	 */
	protected IGXButton bttCancel;

	public uwizard( int remoteHandle )
	{
		super( remoteHandle , new ModelContext( uwizard.class ));
		// Called last, so the window starts only after the base constructor has received the new
		// ModelContext.
		start();
	}

	protected String getFrmTitle( )
	{
		return "Deployment Wizard";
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
		return false;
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
		return false;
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

	protected void GXRefresh( )
	{
	}

	protected void GXStart( )
	{
	}

	protected void screen( )
	{
		// The panel is 250 by 60, the same size as the frame.
		GXPanel1 = new GXPanel( this, 3 , 21 , 250 , 60);
		setIBackground( UIFactory.getColor( 15));
		setIForeground( UIFactory.getColor( 6));
		GXPanel1.refreshFrame();
		bttCancel = UIFactory.getGXButton( GXPanel1,  "&Ok" ,  90,  18,  71,  23,  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8) );
		bttCancel.addActionListener( this);
		// The button is the only control in the focus list, so focus has nowhere else to move.
		focusManager.setControlList( new IFocusableControl[] {
			bttCancel
		}
		);
	}

	protected void setFocusFirst( )
	{
		setFocus( bttCancel, true);
	}

	protected void VariablesToControls( )
	{
	}

	protected void ControlsToVariables( )
	{
	}

	protected void actionEventDispatch( Object eventSource )
	{
		// Only the button is handled. When canCleanup refuses, the window stays open.
		if ( bttCancel.isEventSource(eventSource) && canCleanup() )
		{
			cleanup();
		}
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
		return triggerEventEnter( eventSource, keyCode);
	}

	public IGXButton getCancelButton( )
	{
		return bttCancel;
	}

	protected void cleanup( )
	{
		// Once cleanedUp is set, a second call returns here, so the base cleanup and
		// Application.cleanup are not repeated.
		if (  cleanedUp )
		{
			return  ;
		}
		super.cleanup();
		// Runs after the window's own cleanup, with the window's context and remote handle.
		Application.cleanup(context, this, remoteHandle);
	}

	public void initialize( )
	{
	}
}
