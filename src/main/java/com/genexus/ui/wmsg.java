/*
 * Shows a modal message box with a caption, a label, Retry, Quit and Details buttons, and a
 * multi-line text area that Details expands or hides. The caller passes a title, label text,
 * details text, a flag that enables Retry, and a one-element byte array; execute() stores them and
 * calls start(). Retry stores 1 and Quit stores 2 in AV14Res before closing. cleanup() then runs
 * E14V012, which turns an unset 0 into 2, and writes the result into the array's first slot. The
 * caller therefore reads 1 only after Retry and 2 for every other close.
 */
package com.genexus.ui;

import java.awt.Font;

import com.genexus.Application;
import com.genexus.GXTypeConstants;
import com.genexus.Messages;
import com.genexus.ModelContext;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IGXImage;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

public final  class wmsg extends GXWorkpanel
{
	/**
	 * Details text, kept in step with edtText by VariablesToControls and ControlsToVariables.
	 */
	protected String		AV5Text;
	/**
	 * Non-zero enables Retry, both at start and for the WFC Enter shortcut.
	 */
	protected byte			AV10Canret;
	protected byte			AV11Result;
	protected short			Gx_err;
	/**
	 * Output array supplied by the caller. cleanup() writes the result into element 0, so the
	 * array must be non-null and hold at least one element.
	 */
	protected byte[]		aP4;
	protected byte			AV14Res;
	protected String		AV12Label;
	protected String		AV15Retry;
	protected String		AV16Quit;
	protected String		AV13Title;
	protected String		GXt_char1;
	protected String		AV6Details;
	/**
	 * Collapsed window height and the top of the expanded text area, set once in E13V012.
	 */
	protected int			AV8Height;
	protected boolean       returnInSub;

	protected GXPanel GXPanel1;
	protected GUIObjectString edtText;
	protected IGXButton bttRetry;
	protected IGXButton bttQuit;
	protected IGXButton bttDetails;
	protected ILabel lblLabel;
	protected IGXImage imgimg5;


	public wmsg( int remoteHandle)
	{
		super( remoteHandle , new ModelContext( wmsg.class));
	}

	public wmsg( int remoteHandle , ModelContext context )
	{
		super( remoteHandle , context);
		return;
	}

	protected String getFrmTitle( )
	{
		return "msg";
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
		return 380;
	}

	/**
	 * The initial height depends on SWT, but E13V012 calls S112, which resets the height to
	 * AV8Height at start.
	 */
	protected int getFrmHeight( )
	{
		return UIFactory.isSWT()?310:140;
	}

	protected String getHelpId( )
	{
		return "HLP_Wmsg.htm";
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
		return  false ;
	}

	protected boolean getShowInTaskbar( )
	{
		return true;
	}

	protected String getFormIcon( )
	{
		return "";
	}


	public void execute( String aP0 ,
						 String aP1 ,
						 String aP2 ,
						 byte aP3 ,
						 byte[] aP4 )
	{
		execute_int(aP0, aP1, aP2, aP3, aP4);
	}

	private void execute_int( String aP0 ,
							  String aP1 ,
							  String aP2 ,
							  byte aP3 ,
							  byte[] aP4 )
	{
		AV13Title = aP0;
		AV12Label = aP1;
		AV5Text = aP2;
		AV10Canret = aP3;
		this.aP4 = aP4;
		start();
	}

	protected void standAlone( )
	{
		E11V012 ();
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

	/**
	 * Toggles the details area. When the text is showing, S112 collapses it; otherwise the window
	 * grows by 155 and the text fills the space below AV8Height. Outside WFC, AV8Height is 160, so
	 * from a collapsed height of 160 the window becomes 315, and the text gets top 160 and height
	 * 315 - 160 - 10 - 20 = 125.
	 */
	public void E12V012( )
	{
		eventLevelContext ();
		if ( edtText.getVisible() == 1 )
		{
			/* Execute user subroutine: S112 */
			S112 ();
			if (returnInSub) return;
		}
		else
		{
			setHeight( getHeight() + 155 );
			bttDetails.setCaption( "<< "+AV6Details);
			edtText.setVisible( 1 );
			edtText.setLeft( 5 );
			// With left at 5, this leaves 10 pixels between the text and the window's right edge.
			edtText.setWidth( getWidth() - 15 );
			edtText.setTop( AV8Height );
			edtText.setHeight( getHeight() - edtText.getTop() - 10 - (!UIFactory.isWFC()?20:0) );
		}

	}

	public boolean isMDI( )
	{
		return false;
	}

	private void resetContext( )
	{
		eventLevelResetContext ();
	}

	protected void nextLoad( )
	{
	}

	protected void E11V012( )
	{
		nextLoad ();
		return;
	}

	protected void GXStart( )
	{
		E13V012 ();
		return;
	}

	/**
	 * Loads localized captions and enables Retry from AV10Canret. It then sets AV8Height to 160,
	 * or to 140 under WFC, applies the caller's title and label, and collapses the details through
	 * S112.
	 */
	public void E13V012( )
	{
		eventNoLevelContext ();
		Messages msg = localUtil.getMessages();
		AV6Details = msg.getMessage( "err_details");
		AV16Quit = msg.getMessage( "err_quit");
		AV15Retry = msg.getMessage( "err_retry");
		bttQuit.setCaption( AV16Quit );
		bttRetry.setCaption( AV15Retry );
		bttDetails.setCaption( AV6Details+" >>");
		bttRetry.setGXEnabled( AV10Canret );
		AV8Height = 140 + (!UIFactory.isWFC()?20:0);
		setCaption( AV13Title );
		lblLabel.setCaption( AV12Label );
		/* Execute user subroutine: S112 */
		S112 ();
		if (returnInSub) return;
		return;
	}

	protected void GXExit( )
	{
		E14V012 ();
		return;
	}

	/**
	 * Maps an unset result (0, no button pressed) to 2, the Quit value; otherwise it keeps the
	 * value the button stored.
	 */
	public void E14V012( )
	{
		eventLevelContext ();
		if ( AV14Res == 0 )
		{
			AV11Result = (byte)(2);
		}
		else
		{
			AV11Result = AV14Res;
		}

	}

	public void GXEnter( )
	{
		E15V012 ();
		return;
	}

	/**
	 * Records 1 for Retry, then closes at once through cleanup(), which publishes the result.
	 */
	public void E15V012( )
	{
		eventLevelContext ();
		AV14Res = (byte)(1);
		returnInSub = true;
		cleanup();
	}

	/**
	 * Same as Retry but records 2.
	 */
	public void E16V012( )
	{
		eventLevelContext ();
		AV14Res = (byte)(2);
		returnInSub = true;
		cleanup();
	}

	/**
	 * Called at start and from the Details toggle, so the dialog always opens collapsed at
	 * AV8Height.
	 */
	public void S112( )
	{
		/* Hides the details text and restores the compact height */
		edtText.setVisible( 0 );
		bttDetails.setCaption( AV6Details+" >>");
		setHeight( AV8Height );
		edtText.setTop( 0 );
		edtText.setHeight( 10 );
	}

	/**
	 * Builds the controls at fixed positions. The label text and button captions set here are
	 * defaults that E13V012 replaces.
	 */
	protected void screen( )
	{
		GXPanel1 = new GXPanel( this, 3 , 21 , 380 , 140);
		setIBackground( UIFactory.getColor( 15));
		setIForeground( UIFactory.getColor( 6));
		GXPanel1.refreshFrame();
		edtText = new GUIObjectString( new GXEdit( 40,  "",  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 9),  293, 99,  87,  UIFactory.isSWT()?67:37,  GXPanel1,  false,  2,  GXTypeConstants.LONGVARCHAR,  false),  GXPanel1,  293, 99,  87,  37,  UIFactory.getColor( 5), UIFactory.getColor( 8), UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 9),  false, "AV5Text" );
		((GXEdit) edtText.getGXComponent()).setAlignment( 0);
		edtText.addFocusListener( this);
		edtText.getGXComponent().setHelpId( "HLP_Wmsg.htm");
		bttRetry = UIFactory.getGXButton( GXPanel1,  "&Retry" ,  43,  108,  95,  23,  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8) );
		bttRetry.setTooltip( "Retry");
		bttRetry.addActionListener( this);
		bttQuit = UIFactory.getGXButton( GXPanel1,  "&Quit" ,  146,  108,  95,  23,  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8) );
		bttQuit.setTooltip( "Quit");
		bttQuit.addActionListener( this);
		bttDetails = UIFactory.getGXButton( GXPanel1,  "&Details >>" ,  248,  108,  95,  23,  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8) );
		bttDetails.setTooltip( "Details >>");
		bttDetails.addActionListener( this);
		lblLabel = UIFactory.getLabel( GXPanel1,  "An unhandled exception has ocurred in your application. If you\nclick Continue, the application will ignore this error and attemp\nto continue" ,  0,  Integer.MAX_VALUE, UIFactory.getColor( 18), UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8),  false,  0,  87,  10,  288,  83);
		imgimg5 = UIFactory.getGXImage( GXPanel1,  "err_as.jpg",  0 ,  29 ,  85 ,  47);
		// Registers the four focusable controls with the focus manager in this order;
		// setFocusFirst then focuses Retry.
		focusManager.setControlList( new IFocusableControl[] {
			edtText,
			bttRetry,
			bttQuit,
			bttDetails
		}
		);
	}

	protected void setFocusFirst( )
	{
		setFocus( bttRetry, true);
	}

	public void reloadDynamicLists( int id )
	{
	}

	protected void VariablesToControls( )
	{
		edtText.setValue( AV5Text );
	}

	protected void ControlsToVariables( )
	{
		AV5Text = edtText.getValue( );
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

	/**
	 * Sends each button to its event: Retry to E15V012, Quit to E16V012 and Details to E12V012.
	 */
	protected void actionEventDispatch( Object eventSource )
	{
		if ( bttRetry.isEventSource(eventSource) ) {
			E15V012 ();
			return;
		}
		if ( bttQuit.isEventSource(eventSource) ) {
			E16V012 ();
			return;
		}
		if ( bttDetails.isEventSource(eventSource) ) {
			E12V012 ();
			return;
		}
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
		if ( edtText.isEventSource(eventSource) ) {
			setGXCursor( edtText.getGXCursor() );
			return;
		}
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	/**
	 * Copies edits from the text area straight into AV5Text when that control is the source.
	 */
	protected void updateAttributes( Object eventSource )
	{
		if ( edtText.isEventSource(eventSource) ) {
			AV5Text = edtText.getValue() ;
			return;
		}
	}

	protected void itemEventDispatch( Object eventSource )
	{
	}

	public void mouseEventDispatch( Object eventSource , int modifier )
	{
	}

	/**
	 * Under WFC, Enter triggers Retry here directly when the caller allows Retry. Elsewhere the
	 * key is only reported as handled.
	 */
	public boolean keyEventDispatch( Object eventSource , int keyCode )
	{
		if ( triggerEventEnter( eventSource, keyCode))
		{
			if ( UIFactory.isWFC() && AV10Canret != 0 ){
				E15V012 ();
			}
			return true;
		}
		return false;
	}

	public boolean menuActionPerformed( String CmpContext )
	{
		return false;
	}

	public void refreshArray( String array )
	{
	}

	/**
	 * Order matters here: E14V012 must settle AV11Result before it is written to aP4[0], and both
	 * happen before the parent's cleanup runs.
	 */
	protected void cleanup( )
	{
		E14V012 ();
		aP4[0] = AV11Result;
		super.cleanup();
		Application.cleanup(context, this, remoteHandle);
	}

	/**
	 * Resets the result and captions to empty defaults before start. AV11Result 0 is only a
	 * placeholder until E14V012 runs.
	 */
	public void initialize( )
	{
		AV11Result = (byte)(0);
		returnInSub = false;
		AV6Details = "";
		AV8Height = 0;
		AV16Quit = "";
		AV15Retry = "";
		AV14Res = (byte)(0);
		GXt_char1 = "";
		reloadDynamicLists(0);
		Gx_err = 0;
		return  ;
	}

}
