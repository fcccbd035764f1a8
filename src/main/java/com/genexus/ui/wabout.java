/*
 * Shows a small About window with a product label, build and runtime labels, a logo image and an
 * Ok button that closes it. execute() calls start(), and the GXStart hook then runs E12V0O2, which
 * fills the build label, a label naming the UI toolkit and the ORB, and localized captions for the
 * window and the button. The window is fixed at 302 by 138 and is non-modal, with no menu bar, no
 * database access and no maximize or minimize buttons. No variables are bound to controls, so the
 * refresh path and the variable/control sync methods do nothing.
 */
package com.genexus.ui;

import java.awt.Font;

import com.genexus.Application;
import com.genexus.Messages;
import com.genexus.ModelContext;
import com.genexus.PrivateUtilities;
import com.genexus.distributed.ORBClientFactory;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IGXImage;
import com.genexus.uifactory.IGXRectangle;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

public final  class wabout extends GXWorkpanel
{
	protected short			Gx_err;

	protected GXPanel GXPanel1;
	protected IGXButton bttCancel;
	protected ILabel lblLbl1;
	protected ILabel lblLbl2;
	protected ILabel lblLbl3;
	protected IGXImage imgimg4;
	protected IGXRectangle rctrct3;

	/**
	 * Builds its own ModelContext from this class; the second constructor lets a caller supply
	 * one.
	 */
	public wabout( int remoteHandle)
	{
		super( remoteHandle , new ModelContext( wabout.class ));
		return;
	}

	public wabout( int remoteHandle , ModelContext context )
	{
		super( remoteHandle , context);
		return;
	}

	protected String getObjectName( )
	{
		return "About";
	}

	protected String getFrmTitle( )
	{
		return "About";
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
		return 302;
	}

	protected int getFrmHeight( )
	{
		return 138;
	}

	protected String getHelpId( )
	{
		return "HLP_WAbout.htm";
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

	protected boolean hasDBAccess( )
	{
		return false;
	}

	protected int getRefreshTimeout( )
	{
		return 0;
	}

	public boolean getRefreshTimeoutAlways( )
	{
		return true;
	}

	protected boolean getPaintAfterStart( )
	{
		return true;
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

	protected boolean getAutocenter( )
	{
		return  false ;
	}


	public void execute( )
	{
		execute_int();
	}

	private void execute_int( )
	{
		start();
	}

	protected void standAlone( )
	{
		E11V0O2 ();
		return;
	}

	protected void GXRefresh( )
	{
		ControlsToVariables ();
		GXRefreshCommand ();
		return;
	}

	protected void GXRefreshCommand( )
	{
		standAlone ();
		VariablesToControls ();
		return;
	}

	protected void GXStart( )
	{
		E12V0O2 ();
	}

	/**
	 * Runs at start. It dereferences lblLbl2, lblLbl3 and bttCancel, so screen() must already have
	 * created them, or these calls throw NullPointerException.
	 */
	public void E12V0O2( )
	{
		eventNoLevelContext ();
		Messages msg = Application.getClientMessages();
		// The window caption reuses the "mnuAbout" message text, passed through removeMnemonicKey.
		setCaption( PrivateUtilities.removeMnemonicKey( msg.getMessage( "mnuAbout")));

		// Replaces the XXXX placeholder text that screen() gives this label with a fixed build
		// string.
		lblLbl2.setCaption( "Generator Build 9.0.6.019");
		lblLbl3.setCaption( "Using "+UIFactory.getUIName()+", "+
				ORBClientFactory.getORBName());  // Object Request Broker name
		// The button caption comes from the client message table under "button_ok" and replaces
		// the "&Ok" text set in screen().
		bttCancel.setCaption( msg.getMessage( "button_ok"));
	}

	protected void nextLoad( )
	{
	}

	protected void E11V0O2( )
	{
		nextLoad ();
		return;
	}

	/**
	 * Creates the controls inside GXPanel1 at fixed pixel positions. Labels 2 and 3 start as
	 * placeholders that E12V0O2 overwrites.
	 */
	protected void screen( )
	{
		GXPanel1 = new GXPanel( this, 3 , 21 , 302 , 138);
		setIBackground( UIFactory.getColor( 15));
		setIForeground( UIFactory.getColor( 6));
		GXPanel1.refreshFrame();
		bttCancel = UIFactory.getGXButton( GXPanel1,  "&Ok" ,  223,  106,  71,  23,  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8) );
		bttCancel.setTooltip( "Ok");
		bttCancel.addActionListener( this);
		bttCancel.setFiresEvents(false);
		lblLbl1 = UIFactory.getLabel( GXPanel1,  "GeneXus Java Application" ,  0,  Integer.MAX_VALUE, UIFactory.getColor( 8), UIFactory.getFont( "MS Sans Serif", Font.BOLD, 8),  false,  0,  13,  21,  150,  13);
		lblLbl2 = UIFactory.getLabel( GXPanel1,  "XXXXXXXXXXXXXXXXXXX" ,  0,  Integer.MAX_VALUE, UIFactory.getColor( 8), UIFactory.getFont( "MS Sans Serif", Font.BOLD, 8),  false,  0,  13,  45,  153,  13);
		lblLbl3 = UIFactory.getLabel( GXPanel1,  "XXXXXXXXXXXXXXXXXXX" ,  0,  Integer.MAX_VALUE, UIFactory.getColor( 8), UIFactory.getFont( "MS Sans Serif", Font.BOLD, 8),  false,  0,  13,  70,  153,  13);
		imgimg4 = UIFactory.getGXImage( GXPanel1,  "logochico1.jpg",  223 ,  9 ,  72 ,  84);
		rctrct3 = UIFactory.getGXRectangle( GXPanel1,  1,  0 ,  8 ,  209 ,  120 ,  Integer.MAX_VALUE, UIFactory.getColor( 8),  2);
		// The Ok button is the only control registered with the focus manager, and setFocusFirst
		// gives it focus.
		focusManager.setControlList( new IFocusableControl[] {
			bttCancel
		}
		);
	}

	protected void setFocusFirst( )
	{
		setFocus( bttCancel, true);
	}

	public void reloadDynamicLists( int id )
	{
	}

	protected void VariablesToControls( )
	{
	}

	protected void ControlsToVariables( )
	{
	}

	protected void eventNoLevelContext( )
	{
		ControlsToVariables ();
	}

	protected void eventLevelContext( )
	{
		ControlsToVariables ();
	}

	protected void eventLevelResetContext( )
	{

	}

	protected void reloadGridRow( )
	{
	}

	/**
	 * Ok is the only action source handled. It closes the window through cleanup() when
	 * canCleanup() allows it, and any other source is ignored.
	 */
	protected void actionEventDispatch( Object eventSource )
	{
		if ( bttCancel.isEventSource(eventSource) ) {
			if ( canCleanup() )
			{
				cleanup();
			}
			return;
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

	protected void itemEventDispatch( Object eventSource )
	{
	}

	public void mouseEventDispatch( Object eventSource , int modifier )
	{
	}

	/**
	 * When triggerEventEnter accepts the key, it is reported as handled, but no handler of this
	 * window runs for it.
	 */
	public boolean keyEventDispatch( Object eventSource , int keyCode )
	{
		if ( triggerEventEnter( eventSource, keyCode))
		{
			return true;
		}
		return false;
	}

	public boolean menuActionPerformed( String CmpContext )
	{
		return false;
	}

	public IGXButton getCancelButton( )
	{
		return bttCancel;
	}

	public void refreshArray( String array )
	{
	}

	/**
	 * Returns early when cleanedUp is already set, so repeated closes do not run super.cleanup()
	 * and Application.cleanup a second time.
	 */
	protected void cleanup( )
	{
		if (  cleanedUp )
		{
			return  ;
		}
		super.cleanup();
		Application.cleanup(context, this, remoteHandle);
	}

	/**
	 * Resets the error code and calls reloadDynamicLists, which is empty for this window.
	 */
	public void initialize( )
	{
		reloadDynamicLists(0);
		Gx_err = 0;
		return  ;
	}

}
