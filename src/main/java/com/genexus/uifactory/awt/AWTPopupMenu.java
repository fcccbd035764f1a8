package com.genexus.uifactory.awt;

import com.genexus.ui.PopupMenu;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.ITextArea;

import java.awt.Component;
import java.awt.MenuItem;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The context menu of a control, an AWT popup menu shown where the control is right-clicked. A
 * text control's menu starts with the edit items.
 */
public class AWTPopupMenu extends PopupMenu
{
	private java.awt.PopupMenu menu = new java.awt.PopupMenu();

	public AWTPopupMenu(IComponent component)
	{
		this(component, (Component) component.getUIPeer());
	}

	/**
	 * target is the component that gets the control's mouse events.
	 */
	protected AWTPopupMenu(IComponent component, final Component target)
	{
		super(component);
		// The AWT popup must belong to the target before it can be shown over it.
		target.add(menu);
		target.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Some platforms report the popup trigger on press and others on release, so both
				// are checked.
				show(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				show(e);
			}

			private void show(MouseEvent e)
			{
				if (e.isPopupTrigger())
				{
					// menuShown runs before the menu appears, so it can still change the items.
					menuShown();
					menu.show(target, e.getX(), e.getY());
				}
			}
		});
		// Only text controls get the default edit items.
		if (component instanceof ITextArea)
		{
			addDefaultItems();
		}
	}

	public IMenuItem add(IMenuItem item)
	{
		// The item's peer must be an AWT MenuItem.
		menu.add((MenuItem) item.getUIPeer());
		return item;
	}

	public void addSeparator()
	{
		menu.addSeparator();
	}
}
