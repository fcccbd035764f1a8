/*
 * Shows a modal list of window names and reports the user's pick through static fields. A caller
 * first hands over the names with setData, then calls selectWindow, which builds an instance and
 * runs it. The start routine titles the form and fills the list with one entry per name, keyed
 * from 1. Double-click, Confirm or Enter record the chosen entry's number and text and set done.
 * Cancel sets index to -1, result to empty and done to false, and the getters keep the last
 * dialog's outcome until another one ends.
 */
package com.genexus.ui;

import com.genexus.Application;
import com.genexus.ModelContext;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.UIFactory;

public final  class wwindowselect extends GXWorkpanel
{
        public wwindowselect( int remoteHandle) {
                super(remoteHandle, new ModelContext( wwindowselect.class ));
        }

        public wwindowselect(int remoteHandle ,
                        ModelContext context )
        {
                super( remoteHandle , context);
        }

        protected String getObjectName( )
        {
                return "WindowSelect";
        }

        protected String getFrmTitle( )
        {
                return "Select Window";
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
         * 312 by 267 matches the GXPanel size in screen.
         */
        protected int getFrmWidth( )
        {
                return 312;
        }

        protected int getFrmHeight( )
        {
                return 267;
        }

        protected String getHelpId( )
        {
                return "HLP_WWindowSelect.htm";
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
                return false;
        }

        protected boolean getMinButton( )
        {
                return false;
        }

        protected boolean getCtrlBox( )
        {
                return false;
        }

        protected boolean getShowInTaskbar( )
        {
                return false;
        }

        protected String getFormIcon( )
        {
                return "";
        }

        protected boolean getAutocenter( )
        {
                return false ;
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
                E11V012 ();
        }

        protected void GXRefresh( )
        {
                ControlsToVariables();
                GXRefreshCommand() ;
        }

        protected void GXRefreshCommand( )
        {
                standAlone();
                VariablesToControls() ;
        }

        public void E12V012( )
        {
                eventLevelContext();
        }

        /**
         * The results live in statics that every instance shares, so a later dialog overwrites an
         * earlier outcome. result is null until some dialog ends by Enter, double-click or Cancel.
         */
        public static String getSelectedWindow(){
                return result;
        }

        public static int getSelectedIndex(){
                return index;
        }

        public static boolean getDone(){
                return done;
        }

        /**
         * Runs the dialog with remote handle -1.
         */
        public static void selectWindow(){
                selectWindow(-1);
        }

        public static void selectWindow(int remoteHandle){
                new wwindowselect(remoteHandle).execute();
        }

        /**
         * Sets window list to be used in Dialog.
         */
        public static void setData(String[] windows){
                // The array is stored as given, so later changes by the caller alter what the next
                // dialog lists. It must be set before selectWindow, since the start routine reads
                // windowList.length, and a null list throws NullPointerException.
                wwindowselect.windowList = windows;
        }

        public boolean isMDI(){
                // Reported as MDI except when UIFactory.isWFC() returns true.
                return !UIFactory.isWFC();
        }

        public void __dummy(){
        }

        protected void GXStart( )
        {
                /* After Start, stand alone modal subroutines */
                E13V012 ();
        }

   /**
    * Start routine run from GXStart. It builds the caption from two client messages and replaces
    * the placeholder item from screen with the names given to setData.
    */
   public void E13V012( )
   {
      /* Start Routine */
      eventNoLevelContext();
      AV6Res = Application.getClientMessages().getMessage("mnuSelect") + " " + Application.getClientMessages().getMessage("mnuWindow");
      // remove & from string
      int and = AV6Res.indexOf('&');
      // Each pass cuts the first remaining '&' until none is left, e.g. "Sel&ect &Window" becomes
      // "Select Window".
      while (and != -1){
              AV6Res = AV6Res.substring(0,and) + AV6Res.substring(and+1);
              and = AV6Res.indexOf('&');
      }
      setCaption(AV6Res);
      // Keys start at 1 and rise by one, so names {"A","B","C"} become items 1, 2 and 3 in list
      // order.
      AV7Idx = 1;
      ((GXListBox)lstavWindows.getGXComponent()).removeAllItems();
      for (int i = 0; i < windowList.length; ++i){
              AV6Res = windowList[i];
              ((GXListBox)lstavWindows.getGXComponent()).addItem(AV7Idx, AV6Res, 0);
              ++AV7Idx;
      }
   }

   public void E14V012( )
   {
      // Double click on the window list
      eventLevelContext();
      // AV5Windows, just filled from the list by eventLevelContext, is narrowed to short and
      // passed to getIntValue and getItemText. index and result keep what those return.
      AV7Idx = ((GXListBox)lstavWindows.getGXComponent()).getIntValue((short)AV5Windows);
      index = AV7Idx;
      AV6Res = ((GXListBox)lstavWindows.getGXComponent()).getItemText((short)AV5Windows);
      result = AV6Res;
      // done marks a real choice, and only Cancel sets it back to false.
      done = true;
      returnInSub = true;
      cleanup();
   }

   public void E15V012( )
   {
      // Cancel Routine
      eventLevelContext();
      // -1 and "" tell callers that no window was chosen.
      index = -1;
      result = "";
      done = false;
      returnInSub = true;
      cleanup();
   }

   public void GXEnter( )
   {
      /* Execute user event: Enter */
      E16V012 ();
   }

   /**
    * Same steps as the double-click routine, reached from GXEnter, the Confirm button and the
    * Enter key.
    */
   public void E16V012( )
   {
      // Enter Routine
      eventLevelContext();
      AV7Idx = ((GXListBox)lstavWindows.getGXComponent()).getIntValue((short)AV5Windows);
      index = AV7Idx;
      AV6Res = ((GXListBox)lstavWindows.getGXComponent()).getItemText((short)AV5Windows);
      result = AV6Res;
      done = true;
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

   protected void screen( )
   {
      GXPanel1 = new GXPanel(this, 3, 21, 312, 267);
      setIBackground(UIFactory.getColor(15));
      setIForeground(UIFactory.getColor(6));
      GXPanel1.refreshFrame();
      // Bound to AV5Windows. The single "Select Window" item added next is a placeholder that the
      // start routine clears with removeAllItems.
      lstavWindows = new GUIObjectInt (new GXListBox(GXPanel1), GXPanel1, 11, 15, 289, 209, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), true, "AV5Windows");
      ((GXListBox)lstavWindows.getGXComponent()).addItem(new java.lang.Integer(1), "Select Window");
      lstavWindows.addFocusListener ( this);
      // Registers this panel for mouse events on the list, which mouseEventDispatch then handles.
      lstavWindows.addMouseListener(this);
      lstavWindows.getGXComponent().setHelpId("HLP_WWindowSelect.htm");
      bttBtn_enter = UIFactory.getGXButton(GXPanel1, "Confirm", 34, 234, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8));
      bttBtn_enter.setTooltip("Confirm");
      bttBtn_enter.addActionListener(this);
      bttBtn_cancel = UIFactory.getGXButton(GXPanel1, "Cancel", 158, 234, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8));
      bttBtn_cancel.setTooltip("Cancel");
      bttBtn_cancel.addActionListener(this);
      focusManager.setControlList(new IFocusableControl[] {
               lstavWindows, bttBtn_enter, bttBtn_cancel
      });
   }

   protected void setFocusFirst( )
   {
      setFocus(lstavWindows, true);
   }


   public void reloadDynamicLists( int id )
   {
      /* No dynamic lists to reload */
   }

   protected void VariablesToControls( )
   {
      lstavWindows.setValue( AV5Windows );
   }

   protected void ControlsToVariables( )
   {
      AV5Windows = lstavWindows.getValue();
   }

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

   protected void actionEventDispatch( Object eventSource )
   {
      if ( bttBtn_enter.isEventSource(eventSource) ) {
         E16V012 ();
         return;
      }
      if ( bttBtn_cancel.isEventSource(eventSource) ) {
         E15V012 ();
         return;
      }
   }

   protected void setCurrentGXCursor( Object eventSource )
   {
      if ( lstavWindows.isEventSource(eventSource) ) {
         setGXCursor( lstavWindows.getGXCursor() );
         return;
      }
   }

   protected void gotFocusEventDispatch( Object eventSource )
   {
   }

   protected void focusEventDispatch( Object eventSource )
   {
   }

   protected void updateAttributes( Object eventSource )
   {
      if ( lstavWindows.isEventSource(eventSource) ) {
         AV5Windows = lstavWindows.getValue() ;
         return;
      }
   }

   protected void itemEventDispatch( Object eventSource )
   {
   }

   public void mouseEventDispatch( Object eventSource ,
                                                                        int modifier )
   {
      // A modifier of 2 on the list runs E14V012, the double-click routine. Every other mouse
      // event is ignored.
      if ( (lstavWindows.isEventSource(eventSource) &&
                     (modifier==2)) )
      {
         E14V012 ();
         return;
      }
   }

   public boolean keyEventDispatch( Object eventSource , int keyCode )
   {
      // Enter confirms the current list entry and reports the key as handled.
      if (triggerEventEnter( eventSource, keyCode))
      {
         E16V012 ();
         return true;
      }
      return false;
   }

   public boolean menuActionPerformed( String id )
   {
      return false;
   }

   public void refreshArray(String array)
   {
   }

        protected void cleanup( )
        {
                // Returns at once when cleanedUp is set. There are no caller arrays to write back,
                // because the routines store the results in the statics before calling this.
                if (cleanedUp)
                        return ;
                super.cleanup();
                Application.cleanup(context, this, remoteHandle);
        }

   // Initialization
   public void initialize( )
   {
      // Resets per-instance state only; the static result fields keep the previous dialog's
      // outcome.
      AV6Res = "" ;
      AV7Idx = 0 ;
      AV5Windows = 0 ;
      returnInSub = false ;
      reloadDynamicLists(0);
      Gx_err = (short)(0);
      return  ;
   }


   protected short Gx_err ;
   protected int AV7Idx ;
   protected int AV5Windows ;
   protected String AV6Res ;
   protected boolean returnInSub ;
   protected GXPanel GXPanel1 ;
   protected GUIObjectInt lstavWindows ;
   protected IGXButton bttBtn_enter ;
   protected IGXButton bttBtn_cancel ;
   /**
    * Static outcome fields shared by all instances. Before any dialog ends, done is false, index
    * is 0 and result is null.
    */
   private static boolean done = false;
   private static String result;
   private static int index;
   /**
    * Names to list, set by setData and not reset between dialogs.
    */
   private static String[] windowList;
}
