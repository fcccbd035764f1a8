/*
 * Adapts an SWT ToolItem to the IToolBarButton interface, passing caption, tooltip, enabled and
 * checked state straight to the item. Action listeners are not kept per button: they are
 * registered with the parent SWTToolBar, and a click on the item fires the parent's listener with
 * an event built from this button. The GX-style int setters treat any nonzero value as true, and
 * the getters report 1 or 0.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IToolBarButton;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.ToolItem;

public class SWTToolBarButton
	implements IToolBarButton,SelectionListener
{
	ToolItem item;
	SWTToolBar parent;
	String name;

	public SWTToolBarButton(SWTToolBar parent, ToolItem item, String name)
	{
		this.parent=parent;
		this.item=item;
		this.name=name;
		// Registering here makes widgetSelected run on every click of this item.
		item.addSelectionListener(this);
	}

	public String getName()
	{
		return name;
	}
	public Object getUIPeer()
	{
		return item;
	}

	public void addActionListener(IActionListener lis)
	{
		parent.addActionListener(lis);
	}

	public void setTooltip(String tip)
	{
		item.setToolTipText(tip);
	}

	public void setText(String text)
	{
		setCaption(text);
	}
	public String getText()
	{
		return getCaption();
	}
	public String getCaption()
	{
		return item.getText();
	}

	public void setCaption(String caption)
	{
		item.setText(caption);
	}
	public void setGXVisible(int v)
	{
		this.setVisible(v!=0);
	}

	public byte getGXVisible()
	{
		return (byte)(this.getVisible()?1:0);
	}

	public boolean getVisible()
	{
		// Visibility is not tracked, so getGXVisible always reports 1 and setGXVisible has no
		// effect.
		return true;
	}
	public void setVisible(boolean b)
	{
	}


	public void setGXEnabled(int v)
	{
		item.setEnabled(v!=0);
	}

	public byte getGXEnabled()
	{
		return (byte)(item.isEnabled()?1:0);
	}

	public void setGXChecked(int v)
	{
		item.setSelection(v!=0);
	}

	public byte getGXChecked()
	{
		return (byte)(item.getSelection()?1:0);
	}

	public int getMenuItemCount()
	{
		return parent.getMenuItemCount();
	}

	public void removeMenuItem(int index)
	{
		parent.removeMenuItem(index);
	}
    public void widgetDefaultSelected(SelectionEvent e)
	{
	}
     
     
    public void widgetSelected(SelectionEvent e)
	{
		parent.getActionListener().actionPerformed(new SWTActionEvent(this,e));
	}


	
}
