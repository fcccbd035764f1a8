/*
 * Shows a modal credential prompt and hands the typed user name and password back to its caller.
 * execute keeps the caller's two one-element arrays, whose first slots give the scheme and realm
 * shown in the form, then calls start. The start routine hides rows depending on the scheme, sets
 * captions from client messages and pre-fills the user field from a static value that every
 * instance shares. Confirm, the Enter key or GXEnter copy the controls into variables and keep
 * user and password for getUser and getPassword. cleanup then writes scheme and realm back into
 * the caller's arrays.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.GXTypeConstants;
import com.genexus.GXutil;
import com.genexus.ModelContext;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

public final  class wpasswordprompter extends GXWorkpanel
{
        public wpasswordprompter( int remoteHandle) {
                super(remoteHandle, new ModelContext( wpasswordprompter.class ));
        }

        public wpasswordprompter(int remoteHandle ,
                        ModelContext context )
        {
                super( remoteHandle , context);
        }

        protected String getObjectName( )
        {
                return "PasswordPrompter";
        }

        protected String getFrmTitle( )
        {
                return "Server Authorization";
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

        /**
         * Width and height match the GXPanel that screen creates, which uses the same 320 by 111
         * size.
         */
        protected int getFrmWidth( )
        {
                return 320;
        }

        protected int getFrmHeight( )
        {
                return 111;
        }

        protected String getHelpId( )
        {
                return "HLP_WPasswordPrompter.htm";
        }

        protected int getFrmBackground( )
        {
                return UIFactory.getColor(15) ;
        }

        protected int getFrmForeground( )
        {
                return UIFactory.getColor(6) ;
        }

        protected boolean isMainProgram( )
        {
                return false;
        }

        protected boolean isModal( )
        {
                return true;
        }

        protected boolean hasDBAccess()
        {
                return false;
        }

        protected int getRefreshTimeout( )
        {
                return 0;
        }

        public boolean getRefreshTimeoutAlways( )
        {
                return true ;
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
                return true;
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

        protected boolean getAutocenter( )
        {
                return false ;
        }

        /**
         * Callers pass one-element arrays: slot 0 of aP0 carries the scheme and slot 0 of aP1 the
         * realm, both in and out. An empty array makes the read at index 0 throw
         * ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
         */
        public void execute( String[]aP0 ,
                        String[]aP1 )
        {
                execute_int(aP0, aP1);
        }

        private void execute_int( String[]aP0 ,
                        String[]aP1 )
        {
                // The arrays themselves are kept, not only their values, so cleanup can write the
                // final scheme and realm back into the caller's slot 0.
                AV8Lblsche = aP0[0];
                this.aP0 = aP0;
                AV7Editrea = aP1[0];
                this.aP1 = aP1;
                // The results are read through pressedOk, getUser and getPassword. These stay
                // false, null and null until the Enter routine runs.
                start();
        }

        protected void standAlone( )
        {
                E11V012 ();
        }

        /**
         * Copies what the user typed into the variables first, so the refresh command does not
         * overwrite the typed values when it ends by pushing the variables back into the controls.
         */
        protected void GXRefresh( )
        {
                ControlsToVariables();
                GXRefreshCommand() ;
        }

        protected void GXRefreshCommand( )
        {
                // standAlone only reaches the empty nextLoad, so a refresh here in effect
                // re-pushes the variables into the controls.
                standAlone();
                VariablesToControls() ;
        }

        protected void GXStart( )
        {
                /* After Start, stand alone modal subroutines */
                E12V012 ();
        }

        /**
         * Start routine run from GXStart. It syncs the variables from the controls, sets the
         * window state, chooses which rows show for the scheme and localizes the captions.
         */
        public void E12V012( )
        {
                /* Start Routine */
                eventNoLevelContext();
                setWindowState(0) ;
                // With scheme "NTLM" only the realm row is hidden and the scheme row stays
                // visible. Any other non-empty scheme leaves all four rows showing.
                if ( GXutil.strcmp(AV8Lblsche, "NTLM") == 0 )
                {
                        lblLblrealm.setGXVisible( 0);
                        edtavEditrealm.setVisible( 0);
                }
                // An empty scheme hides the scheme label and field too, so only the user and
                // password rows remain visible.
                if ( GXutil.strcmp(AV8Lblsche, "") == 0 )
                {
                        lblLblrealm.setGXVisible( 0);
                        edtavEditrealm.setVisible( 0);
                        lblScheme.setGXVisible( 0);
                        edtavLblscheme.setVisible( 0);
                }
                // Captions come from client message keys, so the literal texts given to the labels
                // and buttons in screen are replaced here.
                setCaption( Application.getClientMessages().getMessage("dblogin") );
                AV9Temp = Application.getClientMessages().getMessage("user") ;
                lblLbluser.setCaption( AV9Temp);
                AV9Temp = Application.getClientMessages().getMessage("password") ;
                lblLblpass.setCaption( AV9Temp);
                AV9Temp = Application.getClientMessages().getMessage("button_ok") ;
                bttBtn_enter.setCaption( AV9Temp);
                AV9Temp = Application.getClientMessages().getMessage("button_cancel") ;
                bttBtn_cancel.setCaption( AV9Temp);
                // Pre-fills the user with the last confirmed name, read inside a synchronized
                // block on the shared static. The value reaches the control only when
                // VariablesToControls runs.
                synchronized (_user)
                {
                        AV5Edituse = _user;
                }
        }
        
        /**
         * True only after the Enter routine has run. Cancel closes without setting it, so callers
         * use it to tell a confirmed prompt from a dismissed one.
         */
        public boolean pressedOk()
        {
            return confirmed;
        }

        public String getUser()
        {
            return user;
        }
        
        public String getPassword()
        {
            return password;
        }
        
        public boolean isMDI(){
                return false;
        }
        
        private void foo(){
                
        }


   public void GXEnter( )
   {
      /* Execute user event: Enter */
      E13V012 ();
   }

   /**
    * Reached from GXEnter, the Confirm button and the Enter key. eventLevelContext first copies
    * the controls into the variables, so user and password take what is on screen. The user name
    * is also saved to the static _user for the next prompt, and cleanup then writes scheme and
    * realm back to the caller.
    */
   public void E13V012( )
   {
      /* Enter Routine */
          eventLevelContext();
          user = AV5Edituse;
          password = AV6Editpas;
      synchronized (_user)
      {
                // Every later prompt in the same process starts with this name in its user field.
                _user = AV5Edituse;
      }
          confirmed = true;
          returnInSub = true;
          cleanup();
   }

        protected void nextLoad( )
        {
        }

        protected void E11V012( )
        {
                nextLoad();
        }

        /**
         * Builds the panel and its controls at fixed pixel positions. The rows run scheme, user,
         * password, realm at tops 8, 32, 57 and 82, with labels at x 8 and the two buttons on the
         * right at x 222.
         */
        protected void screen( )
        {
                GXPanel1 = new GXPanel(this, 3, 21, 320, 111);
                setIBackground(UIFactory.getColor(15));
                setIForeground(UIFactory.getColor(6));
                GXPanel1.refreshFrame();
                // The last argument names the variable the control is bound to.
                // VariablesToControls and ControlsToVariables use the same pairing.
                edtavLblscheme = new GUIObjectString (new GXEdit(12, "XXXXXXXXXXXX", UIFactory.getFont("Courier New", 0, 9), 89, 8, 118, 21, GXPanel1, false, 0, GXTypeConstants.CHAR, false, true), GXPanel1, 89, 8, 118, 21, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), false, "AV8Lblsche");
                ((GXEdit)edtavLblscheme.getGXComponent()).setAlignment(0);
                edtavLblscheme.addFocusListener ( this);
                edtavLblscheme.getGXComponent().setHelpId("HLP_WPasswordPrompter.htm");
                edtavEdituser = new GUIObjectString (new GXEdit(80, "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX", UIFactory.getFont("Courier New", 0, 9), 89, 32, 118, 23, GXPanel1, false, 2, GXTypeConstants.VARCHAR, false, true), GXPanel1, 89, 32, 118, 23, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), true, "AV5Edituse");
                ((GXEdit)edtavEdituser.getGXComponent()).setAlignment(0);
                edtavEdituser.addFocusListener ( this);
                edtavEdituser.getGXComponent().setHelpId("HLP_WPasswordPrompter.htm");
                edtavEditpassword = new GUIObjectString (new GXEdit(80, "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX", UIFactory.getFont("Courier New", 0, 9), 89, 57, 118, 23, GXPanel1, true, 2, GXTypeConstants.VARCHAR, false, true), GXPanel1, 89, 57, 118, 23, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), true, "AV6Editpas");
                ((GXEdit)edtavEditpassword.getGXComponent()).setAlignment(0);
                edtavEditpassword.addFocusListener ( this);
                edtavEditpassword.getGXComponent().setHelpId("HLP_WPasswordPrompter.htm");
                edtavEditrealm = new GUIObjectString (new GXEdit(80, "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX", UIFactory.getFont("Courier New", 0, 9), 89, 82, 118, 21, GXPanel1, false, 2, GXTypeConstants.VARCHAR, false, true), GXPanel1, 89, 82, 118, 21, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), false, "AV7Editrea");
                ((GXEdit)edtavEditrealm.getGXComponent()).setAlignment(0);
                edtavEditrealm.addFocusListener ( this);
                edtavEditrealm.getGXComponent().setHelpId("HLP_WPasswordPrompter.htm");
                // The "Confirm" and "Cancel" captions here are overwritten from client messages in
                // the start routine.
                bttBtn_enter = UIFactory.getGXButton(GXPanel1, "Confirm", 222, 39, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8));
                bttBtn_enter.setTooltip("Confirm");
                bttBtn_enter.addActionListener(this);
                bttBtn_cancel = UIFactory.getGXButton(GXPanel1, "Cancel", 222, 70, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8));
                bttBtn_cancel.setTooltip("Cancel");
                bttBtn_cancel.addActionListener(this);
                bttBtn_cancel.setFiresEvents(false);
                lblScheme = UIFactory.getLabel(GXPanel1, "Scheme:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 8, 10, 78, 21);
                lblLbluser = UIFactory.getLabel(GXPanel1, "User:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 8, 37, 78, 13);
                lblLblpass = UIFactory.getLabel(GXPanel1, "Password:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 8, 61, 78, 13);
                lblLblrealm = UIFactory.getLabel(GXPanel1, "Realm:", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 8, 86, 78, 13);
                // Registers the focusable controls in this order, from the scheme field to Cancel.
                focusManager.setControlList(new IFocusableControl[] {
                                edtavLblscheme, edtavEdituser, edtavEditpassword, edtavEditrealm, bttBtn_enter, bttBtn_cancel
                });
        }

        /**
         * Initial focus goes to the user field rather than to the scheme field, which comes first
         * in the focus list.
         */
        protected void setFocusFirst( )
        {
                setFocus(edtavEdituser, true);
        }


        public void reloadDynamicLists( int id )
        {
        }

        /**
         * Pushes all four variables into their controls. ControlsToVariables below is its mirror,
         * so both must list the same pairs.
         */
        protected void VariablesToControls( )
        {
                edtavEdituser.setValue( AV5Edituse );
                edtavEditpassword.setValue( AV6Editpas );
                edtavEditrealm.setValue( AV7Editrea );
                edtavLblscheme.setValue( AV8Lblsche );
        }

        protected void ControlsToVariables( )
        {
                AV5Edituse = edtavEdituser.getValue() ;
                AV6Editpas = edtavEditpassword.getValue() ;
                AV7Editrea = edtavEditrealm.getValue() ;
                AV8Lblsche = edtavLblscheme.getValue() ;
        }

        /**
         * Both context methods do the same copy from controls to variables, so every event handler
         * works on the on-screen values.
         */
        protected void eventNoLevelContext( )
        {
                ControlsToVariables();

        }

        protected void eventLevelContext( )
        {
                ControlsToVariables();
        }

        protected void eventLevelResetContext( )
        {
        }

        protected void reloadGridRow( )
        {
        }

        /**
         * Cancel closes only when canCleanup allows it and never sets confirmed, so pressedOk
         * stays false and user and password stay unset. Confirm runs the same Enter routine as the
         * Enter key.
         */
        protected void actionEventDispatch( Object eventSource )
        {
                if ( bttBtn_cancel.isEventSource(eventSource) )
                {
                        if (canCleanup()) {
                                cleanup();
                        }
                        return;
                }
                if ( bttBtn_enter.isEventSource(eventSource) )
                {
                        E13V012 ();
                        return;
                }
        }

        /**
         * Checks the source against each edit in turn and takes the cursor of the first match.
         * Buttons and unknown sources leave the cursor as it is.
         */
        protected void setCurrentGXCursor( Object eventSource )
        {
                if ( edtavEdituser.isEventSource(eventSource) )
                {
                        setGXCursor( edtavEdituser.getGXCursor() );
                        return;
                }
                if ( edtavEditpassword.isEventSource(eventSource) )
                {
                        setGXCursor( edtavEditpassword.getGXCursor() );
                        return;
                }
                if ( edtavEditrealm.isEventSource(eventSource) )
                {
                        setGXCursor( edtavEditrealm.getGXCursor() );
                        return;
                }
                if ( edtavLblscheme.isEventSource(eventSource) )
                {
                        setGXCursor( edtavLblscheme.getGXCursor() );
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
         * Updates only the variable bound to the control that raised the event. Events from the
         * buttons change nothing.
         */
        protected void updateAttributes( Object eventSource )
        {
                if ( edtavEdituser.isEventSource(eventSource) )
                {
                        AV5Edituse = edtavEdituser.getValue() ;
                        return;
                }
                if ( edtavEditpassword.isEventSource(eventSource) )
                {
                        AV6Editpas = edtavEditpassword.getValue() ;
                        return;
                }
                if ( edtavEditrealm.isEventSource(eventSource) )
                {
                        AV7Editrea = edtavEditrealm.getValue() ;
                        return;
                }
                if ( edtavLblscheme.isEventSource(eventSource) )
                {
                        AV8Lblsche = edtavLblscheme.getValue() ;
                        return;
                }
        }

        protected void itemEventDispatch( Object eventSource )
        {
        }

        public void mouseEventDispatch( Object eventSource ,
                        int modifier )
        {
        }

        public boolean keyEventDispatch( Object eventSource ,
                        int keyCode )
        {
                // When triggerEventEnter accepts the key, the Enter routine runs and true reports
                // the key as handled. Every other key returns false.
                if (triggerEventEnter( eventSource, keyCode))
                {
                        E13V012 ();
                        return true;
                }
                return false;
        }

        public boolean menuActionPerformed( String id )
        {
                return false;
        }

        public IGXButton getCancelButton( )
        {
                return bttBtn_cancel;
        }

        public void refreshArray(String array)
        {
        }

        protected void cleanup( )
        {
                // Returns at once when cleanedUp is already set, so a repeated call does not write
                // to the caller's arrays again.
                if (cleanedUp)
                        return ;
                // The write-back comes before super.cleanup, so the caller receives the scheme and
                // realm held in the variables at close.
                aP0[0] = AV8Lblsche;
                aP1[0] = AV7Editrea;
                super.cleanup();
                Application.cleanup(context, this, remoteHandle);
        }

        // Initialization
        public void initialize( )
        {
                // Scheme and realm are not reset here, because execute_int fills them from the
                // caller's arrays. AV5Edituse starts empty, and the start routine then replaces it
                // with the shared _user value.
                AV9Temp = "" ;
                AV5Edituse = "" ;
                AV6Editpas = "" ;
                returnInSub = false ;
                reloadDynamicLists(0);
                Gx_err = (short)(0);
                return  ;
        }


        protected short Gx_err ;
        /**
         * Scheme text from aP0[0]. An empty value or "NTLM" changes which rows the start routine
         * shows.
         */
        protected  String AV8Lblsche ;
        protected boolean returnInSub ;
        /**
         * Realm text from aP1[0], written back at cleanup.
         */
        protected  String AV7Editrea ;
        /**
         * Scratch holder for each localized caption in the start routine.
         */
        protected String AV9Temp ;
        protected String AV5Edituse ;
        protected String AV6Editpas ;
        /**
         * The caller's arrays, kept for the write-back in cleanup.
         */
        protected String[]aP0 ;
        protected String[]aP1 ;
        protected GXPanel GXPanel1 ;
        protected GUIObjectString edtavLblscheme ;
        protected GUIObjectString edtavEdituser ;
        protected GUIObjectString edtavEditpassword ;
        protected GUIObjectString edtavEditrealm ;
        protected IGXButton bttBtn_enter ;
        protected IGXButton bttBtn_cancel ;
        protected ILabel lblScheme ;
        protected ILabel lblLbluser ;
        protected ILabel lblLblpass ;
        protected ILabel lblLblrealm ;
        /**
         * Set only by the Enter routine and read through pressedOk.
         */
        private boolean confirmed = false;
        /**
         * Snapshots taken by the Enter routine, null until then.
         */
        private String user;
        private String password;
        /**
         * Static, so every instance shares it. It holds the last confirmed user name and is read
         * and written inside synchronized blocks.
         */
        private static String _user = "";
}
