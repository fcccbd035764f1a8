package com.genexus.ui;

import com.genexus.Application;
import com.genexus.Messages;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

/**
 * Context menu of a control. A text area's menu starts with the edit items: cut, copy, paste,
 * delete and select all, which act on its text and the system clipboard.
 */
public abstract class PopupMenu implements IPopupMenu, IActionListener
{
	/**
	 * Message keys, also used as command names. Their order matches the index constants below.
	 */
	private static final String[] editItems = {"mnuCut", "mnuCopy", "mnuPaste", "mnuDelete", "mnuSelectall"};
	private static final int CUT = 0, COPY = 1, PASTE = 2, DELETE = 3, SELECT_ALL = 4;

	protected IComponent component;
	private IMenuItem[] items;

	public PopupMenu(IComponent component)
	{
		this.component = component;
	}

	public abstract IMenuItem add(IMenuItem item);

	protected void addDefaultItems()
	{
		Messages messages = Application.getClientMessages();
		items = new IMenuItem[editItems.length];
		for (int i = 0; i < editItems.length; i++)
		{
			// The label comes from the client messages; the key becomes the item's command.
			items[i] = add(UIFactory.getMenuItem(messages.getMessage(editItems[i]), editItems[i]));
			items[i].addActionListener(this);
		}
	}

	/**
	 * Before the menu shows: cut, copy and delete need a selection; an input that is not enabled
	 * only copies.
	 */
	protected void menuShown()
	{
		// Without the default items there is nothing to enable.
		if (items == null)
		{
			return;
		}
		ITextArea text = (ITextArea) component;
		// Equal start and end means no selection. Select all stays enabled.
		boolean selection = text.getSelectionStart() != text.getSelectionEnd();
		boolean enabled = text.isEnabled();
		items[CUT].setGXEnabled(selection && enabled ? 1 : 0);
		items[COPY].setGXEnabled(selection ? 1 : 0);
		items[PASTE].setGXEnabled(enabled ? 1 : 0);
		items[DELETE].setGXEnabled(selection && enabled ? 1 : 0);
	}

	public void actionPerformed(IActionEvent e)
	{
		ITextArea text = (ITextArea) component;
		String value = text.getText();
		int start = text.getSelectionStart();
		int end = text.getSelectionEnd();
		Object source = e.getSource();
		// Cut copies here and then deletes in the next branch.
		if (source == items[CUT] || source == items[COPY])
		{
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(value.substring(start, end)), null);
		}
		if (source == items[CUT] || source == items[DELETE])
		{
			text.setText(value.substring(0, start) + value.substring(end));
			text.setCaretPosition(start);
		}
		else if (source == items[PASTE])
		{
			try
			{
				// getData throws when the clipboard holds no string. The catch then leaves the
				// text unchanged.
				String pasted = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
				text.setText(value.substring(0, start) + pasted + value.substring(end));
				// The caret ends after the pasted text.
				text.setCaretPosition(start + pasted.length());
			}
			catch (Exception ex)
			{
				// Nothing to paste: the clipboard holds no text.
			}
		}
		else if (source == items[SELECT_ALL])
		{
			text.selectAllLeft();
		}
	}

	public abstract void addSeparator();
}
