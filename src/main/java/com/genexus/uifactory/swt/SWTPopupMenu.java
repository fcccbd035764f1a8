/*
 * Attaches a popup menu to the control of an SWTComponentBase, reusing the control's existing menu
 * when it already has one. Only when the menu is newly created for a text area does it get the
 * default items and a listener that forwards menuShown to the base class. The items table maps
 * each SWT MenuItem to the wrapper that was added, so index-based lookups on the SWT menu can
 * return the wrappers.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.PopupMenu;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.ITextArea;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class SWTPopupMenu extends PopupMenu implements MenuListener
{
	Menu menu = null;
	Hashtable items = new Hashtable();
	public SWTPopupMenu(SWTComponentBase comp)
	{
		super(comp);
		Control swtcomp = comp.control;
		// When the control already has a menu, no default items or listener are added here.
		if (comp.control.getMenu() == null)
		{
			Menu menu = new Menu(swtcomp);
			swtcomp.setMenu(menu);
			this.menu =  swtcomp.getMenu();
			if (comp instanceof ITextArea) //SetDefaut in TextArea.
			{
				super.addDefaultItems();
				this.menu.addMenuListener(this);
			}
		}
		else
		{
			this.menu =  swtcomp.getMenu();
		}
	}
	
	/**
	 * Matches the SWT item's data against the given string. Returns -1 when no item matches.
	 */
	public int getIndex(String item)
	{
		MenuItem[] menuItems = menu.getItems();

		for (int i = 0; i < menuItems.length; i++)
		{
			Object obj = menuItems[i].getData();
			if ((obj != null) && (obj instanceof String) && item.equals(obj))
				return i;
		}
		return -1; 
	}
	
	public void addSeparator()
	{
		MenuItem swtMi = new MenuItem(menu, SWT.SEPARATOR);
		items.put(swtMi, new SWTMenu(swtMi));
	}

	/**
	 * The item must be an SWTMenu. After initialize receives this menu, the item's peer serves as
	 * its key.
	 */
	public IMenuItem add(IMenuItem item)
	{
		((SWTMenu) item).initialize(menu);
		items.put(item.getUIPeer(), item);
		return item;
	}
	
	public Object getUIPeer()
	{
		return menu;
	}


    public int getMenuItemCount()
    {
        return menu.getItemCount();
    }
    
    public void removeMenuItem(int index)
    {
        // Out-of-range indexes are ignored. The table entry is removed before the SWT item is
        // disposed, while that index still refers to the same item.
        if (index >= 0 && index < getMenuItemCount())
        {
        	items.remove(menu.getItem (index));
        	menu.getItem (index).dispose();
        }
    }
    
    public IMenuItem getItem(int index)
    {
		// Returns null for SWT items that were not added through this wrapper.
		return (IMenuItem) items.get(menu.getItem(index));
    }


	public void menuHidden(MenuEvent e)
	{
	}

	public void menuShown(MenuEvent e)
	{
        super.menuShown();
	}

    
}
