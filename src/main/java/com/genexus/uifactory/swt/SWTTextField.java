package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.ITextChangedListener;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The edit control of the windows: a single-line field (a password field when it echoes '*') or
 * a multi-line area with word wrap. A control that is not enabled is read-only: its text can
 * still be selected and scrolled. Typed keys go to the IGXKeyListeners (the pictures) first as
 * pressed, then as a character or a special key; a consumed key does not reach the text.
 */
public class SWTTextField extends SWTComponentBase implements IPasswordField, KeyListener, ModifyListener
{
	private Text text;
	private boolean multiLine;
	private boolean enabled = true;
	private byte isPassword;
	private Vector gxKeyListeners = new Vector();
	private Vector textChangedListeners = new Vector();
	private Vector actionListeners = new Vector();

	/** A single-line field: length characters at most. */
	public SWTTextField(GXPanel panel, int x, int y, int width, int height, int length, int style, boolean password)
	{
		super(panel, x, y, width, height);
		create(SWT.SINGLE | (password ? SWT.PASSWORD : 0), style);
		// SWT refuses a text limit of zero, so a length of 0 or less becomes a limit of 1.
		text.setTextLimit(Math.max(length, 1));
		isPassword = (byte) (password ? 1 : 0);
	}

	/** A multi-line area; scroll 1 (or 0) shows a vertical scroll bar. */
	public SWTTextField(String initial, int scroll, GXPanel panel, int style)
	{
		super(panel);
		multiLine = true;
		// Any scroll value up to 1, negatives included, adds the vertical bar; 2 and above give
		// none.
		create(SWT.MULTI | SWT.WRAP | (scroll <= 1 ? SWT.V_SCROLL : 0), style);
		text.setText(initial);
	}

	private void create(int swtStyle, int borderStyle)
	{
		// Any non-zero style gives a border.
		text = new Text((Composite) panel.getIPanel().getUIPeer(), swtStyle | (borderStyle != 0 ? SWT.BORDER : 0));
		initializeBase(text);
		text.addKeyListener(this);
		text.addModifyListener(this);
		text.addSelectionListener(new SelectionAdapter()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// Enter in a single-line field is SWT's default selection. The loop walks a copy,
				// so a listener may add or remove listeners while the event is dispatched.
				for (Enumeration en = ((Vector) actionListeners.clone()).elements(); en.hasMoreElements();)
					((IActionListener) en.nextElement()).actionPerformed(new SWTActionEvent(SWTTextField.this, e));
			}
		});
	}

	public String getText()
	{
		return text.getText();
	}

	public void setText(String s)
	{
		// SWT's setText rejects null, so null is written as an empty text.
		text.setText(s == null ? "" : s);
	}

	public String getSelectedText()
	{
		return text.getSelectionText();
	}

	public int getCaretPosition()
	{
		return text.getCaretPosition();
	}

	public void setCaretPosition(int position)
	{
		// Clamped to 0..length: on "abc", 10 puts the caret at 3 and -2 puts it at 0.
		text.setSelection(Math.max(0, Math.min(position, text.getCharCount())));
	}

	public int getSelectionStart()
	{
		return text.getSelection().x;
	}

	public int getSelectionEnd()
	{
		return text.getSelection().y;
	}

	/** Selects the whole text, leaving the caret at its start. */
	public void selectAllLeft()
	{
		text.setSelection(text.getCharCount(), 0);
	}

	public void deselectAll()
	{
		text.clearSelection();
	}

	public boolean isFocusOwner()
	{
		return text.isFocusControl();
	}

	/** 0 left, 1 right, 2 centre; SWT fixes the alignment when the control is made, so it is set on the GTK widget. */
	public void setAlignment(int alignment)
	{
		// Off GTK this does nothing. The platform check must come before any GTK call.
		if (!"gtk".equals(SWT.getPlatform()))
			return;
		if (multiLine)
			GTK.gtk_text_view_set_justification(text.handle, alignment);
		else
			GTK.gtk_entry_set_alignment(text.handle, alignment == 1 ? 1f : alignment == 2 ? 0.5f : 0f);
	}

	public boolean isEnabled()
	{
		// The flag means editable; an editable field still reports disabled when the base
		// component is disabled.
		return enabled && super.isEnabled();
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		text.setEditable(enabled);
	}

	public void setEchoChar(char c)
	{
		text.setEchoChar(c);
	}

	public void setIsPassword(int mode)
	{
		isPassword = (byte) mode;
		// An echo char of '\0' shows the text as typed.
		text.setEchoChar(mode != 0 ? '*' : '\0');
	}

	public byte getIsPassword()
	{
		return isPassword;
	}

	/** Upper-cases the typed character: it is written here and the key consumed. */
	public void toUpperCase(IKeyEvent e)
	{
		char ch = Character.toUpperCase(e.getKeyChar());
		// The key is consumed before the insert, so the character is not written twice; insert
		// replaces any selected text.
		e.consume();
		text.insert(String.valueOf(ch));
	}

	public void setBorderType(int type)
	{
	}

	public void setGXWidth(int width)
	{
	}

	public void setColumns(int columns)
	{
	}

	public void setScrollbars(int a, int b, int c, int d)
	{
	}

	public void setIMEMode(int mode)
	{
	}

	public void addActionListener(IActionListener listener)
	{
		actionListeners.addElement(listener);
	}

	public void addGXKeyListener(IGXKeyListener listener)
	{
		gxKeyListeners.addElement(listener);
	}

	public void removeGXKeyListener(IGXKeyListener listener)
	{
		gxKeyListeners.removeElement(listener);
	}

	public void addTextChangedListener(ITextChangedListener listener)
	{
		textChangedListeners.addElement(listener);
	}

	public void modifyText(ModifyEvent e)
	{
		for (Enumeration en = ((Vector) textChangedListeners.clone()).elements(); en.hasMoreElements();)
			((ITextChangedListener) en.nextElement()).onTextChanged(this);
	}

	public void keyPressed(KeyEvent e)
	{
		// A key that an earlier SWT listener has already cancelled is passed over.
		if (!e.doit || gxKeyListeners.isEmpty())
			return;
		SWTKeyEvent keyEvent = new SWTKeyEvent(this, e);
		char ch = e.character;
		// Each pass stops at the first listener that consumes the key. The second pass runs only
		// if no listener consumed the press.
		for (Enumeration en = ((Vector) gxKeyListeners.clone()).elements(); en.hasMoreElements() && !keyEvent.isConsumed();)
			((IGXKeyListener) en.nextElement()).awtKeyPressed(keyEvent);
		// Printable means a space or above, except DEL (0x7f). Control characters, and keys with
		// no character such as arrows (0), go as special keys with the modifier mask.
		boolean typed = ch >= ' ' && ch != 0x7f;
		for (Enumeration en = ((Vector) gxKeyListeners.clone()).elements(); en.hasMoreElements() && !keyEvent.isConsumed();)
		{
			IGXKeyListener listener = (IGXKeyListener) en.nextElement();
			if (typed)
				listener.keyCharTyped(keyEvent, ch);
			else
				listener.keySpecialTyped(keyEvent, e.stateMask);
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}
}
