/*
 * Wraps an SWT menu or menu item behind the toolkit's IMenu interface. The constructors only
 * record caption, shortcut, modifier and state; the SWT widget is built later by initialize, which
 * the parent's add method calls with the parent SWT Menu. From the recorded settings, initialize
 * creates one of three things: a separator, a cascade item with its own drop-down Menu, or a check
 * or push item. Selection events (for items) or arm events (for cascade menus) are forwarded to a
 * single IActionListener as SWTActionEvent objects.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IMenu;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.UIFactory;

import java.awt.event.KeyEvent;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ArmEvent;
import org.eclipse.swt.events.ArmListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class SWTMenu implements IMenu, SelectionListener, ArmListener
{
	/**
	 * menuItem is the widget itself. For cascade menus, menu is the drop-down owned by that item;
	 * for plain items, initialize sets it to the parent menu, so getMenuItemCount and
	 * removeMenuItem then act on the item's siblings.
	 */
	MenuItem menuItem = null;Menu menu = null;
	String name;
	/**
	 * The init fields hold settings only until initialize builds the widget; after that, setText
	 * and getText go to menuItem instead.
	 */
	String initCaption, initShortcut;
	int initModifier, keyCode;
	boolean initChecked, initEnabled, initSeparator;
	boolean isMenu;
	
	/**
	 * Wraps an already created item; menu stays null.
	 */
	public SWTMenu(MenuItem menuItem)
	{
		this.menuItem = menuItem;
	  isMenu = false;
	}
	/**
	 * Cascade-menu constructor; keyCode stays 0, so a multi-character shortcut here maps to key 0.
	 */
	public SWTMenu(String text, String name, String shortcut, int modifier, boolean enabled)
	{
      this.initCaption = text;
      this.name = name;
      this.initShortcut = shortcut;
      this.initModifier = modifier;
      this.initEnabled = enabled;
      isMenu = true;
	}
	public SWTMenu(String text, String name, String shortcut, int modifier, boolean checked, boolean enabled, boolean separator, int keyCode)
	{
      this.initCaption = text;
      this.name = name;
      this.initShortcut = shortcut;
      this.initModifier = modifier;
      this.initChecked = checked;
      this.initEnabled = enabled;
      this.initSeparator = separator;
      this.keyCode = keyCode;
      isMenu = false;
	}
	/**
	 * Must run once before any method that uses menuItem, such as the GX getters and setters or
	 * addActionListener.
	 */
	protected void initialize(Menu menubar)
	{
      if (initSeparator)
      {
          this.menuItem = new MenuItem(menubar, SWT.SEPARATOR);
      }
      else if (isMenu)
      {
          this.menuItem = new MenuItem(menubar, SWT.CASCADE);
          // The drop-down is parented to the cascade item so it opens from it; setMenu then links
          // the two.
          this.menu = new Menu(menuItem);
          this.menuItem.setMenu(this.menu);
      }
      else
      {
	      this.menu = menubar;
	      this.menuItem = new MenuItem(menubar, initChecked ? SWT.CHECK : SWT.PUSH);
      }

      menuItem.setText(initCaption);             
      menuItem.setEnabled(initEnabled);           
      this.menuItem.setData(this.name);           
      
      // An empty shortcut means no accelerator. A null shortcut would throw NullPointerException
      // here.
      if (!this.initShortcut.equals(""))            
      {
          int shortcutAux;
          // A multi-character shortcut name such as "F5" is resolved from keyCode rather than from
          // the text; VK_F5 gives SWT.F5. A single character is used as its own code, so "S" gives
          // 83.
          if (this.initShortcut.length() > 1)
          {
              shortcutAux = getSpecialKeyCode(this.keyCode);
          }
          else
          {
              shortcutAux = this.initShortcut.charAt(0);
          }

          // The modifier value chooses which SWT modifier bit is ORed into the accelerator and
          // which label follows a tab in the caption. For example, caption "Save", shortcut "S"
          // and 131072 give accelerator 'S' | SWT.CONTROL and text "Save\t Ctrl+S". Any other
          // value sets the bare key.
          switch (this.initModifier)
          {
              case 65536:
                  menuItem.setAccelerator(shortcutAux | SWT.SHIFT);
                  menuItem.setText(this.initCaption + "\t Shift+" + this.initShortcut);
                  break;

              case 131072:
                  menuItem.setAccelerator(shortcutAux | SWT.CONTROL);
                  menuItem.setText(this.initCaption + "\t Ctrl+" + this.initShortcut);
                  break;

              case 262144:
                  menuItem.setAccelerator(shortcutAux | SWT.ALT);
                  menuItem.setText(this.initCaption + "\t Alt+" + this.initShortcut);
                  break;

              default:
                  menuItem.setAccelerator(shortcutAux);
                  menuItem.setText(this.initCaption + "\t " + this.initShortcut);
                  break;
          }
      }
	}

    /**
     * Translates AWT virtual key codes of named keys into SWT key constants; any unlisted code
     * returns 0.
     */
    private int getSpecialKeyCode(int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.VK_PAGE_UP:
                return SWT.PAGE_UP;

            case KeyEvent.VK_PAGE_DOWN:
                return SWT.PAGE_DOWN;

            case KeyEvent.VK_END:
                return SWT.END;

            case KeyEvent.VK_HOME:
                return SWT.HOME;

            // Insert
            case 45:
                return SWT.INSERT;

            case KeyEvent.VK_F1:
                return SWT.F1;

            case KeyEvent.VK_F2:
                return SWT.F2;

            case KeyEvent.VK_F3:
                return SWT.F3;

            case KeyEvent.VK_F4:
                return SWT.F4;

            case KeyEvent.VK_F5:
                return SWT.F5;

            case KeyEvent.VK_F6:
                return SWT.F6;

            case KeyEvent.VK_F7:
                return SWT.F7;

            case KeyEvent.VK_F8:
                return SWT.F8;

            case KeyEvent.VK_F9:
                return SWT.F9;

            case KeyEvent.VK_F10:
                return SWT.F10;

            case KeyEvent.VK_F11:
                return SWT.F11;

            case KeyEvent.VK_F12:
                return SWT.F12;

            default:
                return 0;
        }
    }
	/**
	 * Runs synchronously on the UI thread. Cascade menus show or hide their drop-down; plain items
	 * stand in visibility with their enabled state.
	 */
	public void setVisible(final boolean value)
	{
	  UIFactory.invokeAndWait(new Runnable()
	  {
	      public void run()
	      {
          if(menu.isDisposed())
            return;
          if(isMenu)
            menu.setVisible(value);
            else
            menuItem.setEnabled(value);
        }
	    });
	}
	public boolean getVisible()
	{
	  // The one-element array lets the runnable hand its result back; the result stays false if
	  // the menu is disposed.
	  final boolean[] visible = new boolean[1];
	  UIFactory.invokeAndWait(new Runnable()
	  {
	      public void run()
	      {
          if(menu.isDisposed())
            return;
          if(isMenu)
            visible[0] = menu.getVisible();
          else
            visible[0] = menuItem.isEnabled();
        }
	    });
	  return visible[0];
	}
	/**
	 * Only cascade menus take a separator; on plain items the call does nothing.
	 */
	public void addSeparator()
	{
	  if(isMenu)
	    new MenuItem(menu, SWT.SEPARATOR);
	}
	private IActionListener actionListener;
	/**
	 * Keeps one listener, replacing any earlier one. Cascade menus report arming (being
	 * highlighted) instead of selection.
	 */
	public void addActionListener(IActionListener actionListener)
	{
	  this.actionListener = actionListener;
		if (isMenu)
		  menuItem.addArmListener(this);
		else
      menuItem.addSelectionListener(this);
	}
	public void widgetDefaultSelected(SelectionEvent evt)
	{
	}
	public void widgetSelected(SelectionEvent evt)
	{
		actionListener.actionPerformed(new SWTActionEvent(this,evt));
	}

	public void widgetArmed(ArmEvent e) {
      // Builds a SelectionEvent from a bare Event that carries only the widget, so both paths hand
      // SWTActionEvent the same event type.
      Event event = new Event();
      event.widget = e.widget;
      actionListener.actionPerformed(new SWTActionEvent(this,new SelectionEvent(event)));
	}
	/**
	 * The item must be an SWTMenu; it is built inside this object's menu, which is the drop-down
	 * for a cascade menu.
	 */
	public IMenuItem add(IMenuItem item) {
		((SWTMenu)item).initialize(this.menu);
		return item;
	}
	public String getName() {
		return name ;
	}
	public Object getUIPeer() {
		return menuItem;
	}
	
	//IMenuItem methods
	
	public void setText(String text) {
      if(menuItem == null)
          this.initCaption = text;
      else
          menuItem.setText(text);
	}
	public String getText(){
        return (menuItem == null) ? initCaption : menuItem.getText(); 
	}
	public String getCaption(){
		return getText();
	}
	public void setCaption(String s) {
		setText(s);
	}
	/**
	 * GX visibility is mapped onto enablement: any nonzero value enables the item.
	 */
	public void setGXVisible(int newVisibility)
	{
	  setGXEnabled(newVisibility);
	}
	public byte getGXVisible(){
    return getGXEnabled();
	}
	public void setGXEnabled(int newEnablement)
  {
    menuItem.setEnabled(newEnablement != 0);
  }
	public byte getGXEnabled(){
    return (byte) (menuItem.isEnabled() ? 1 : 0);
	}
	public void setGXChecked(int newCheckState)
	{
	  menuItem.setSelection(newCheckState != 0);
	}
	public byte getGXChecked(){
    return (byte) (menuItem.getSelection() ? 1 : 0);
	}

	public int getMenuItemCount()
	{
	 return menu.getItemCount();
	}
	public void removeMenuItem(int index)
	{
	 menu.getItem(index).dispose();
	}
}
