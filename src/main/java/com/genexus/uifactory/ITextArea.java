/*
 * Editable text component that serves both multi-line areas and single-line fields: UIFactory
 * returns it from getTextArea, getTextField and getTextFieldSuggest, and IPasswordField extends
 * it. Besides text, caret and selection access, it carries layout settings and several listener
 * kinds, including IGXKeyListener callbacks that can be removed again.
 */
package com.genexus.uifactory;

public interface ITextArea extends IComponent
{
	String getText();
	void setText(String text);
	String getSelectedText();
	int getCaretPosition();
	void setCaretPosition(int position);
	int getSelectionStart();
	int getSelectionEnd();
	void selectAllLeft();
	void deselectAll();
	boolean isFocusOwner();
	void setAlignment(int alignment);
	void setBorderType(int type);
	void setGXWidth(int width);
	void setColumns(int columns);
	void setScrollbars(int a, int b, int c, int d);
	void setIsPassword(int isPassword);
	byte getIsPassword();
	void setIMEMode(int mode);
	void toUpperCase(IKeyEvent e);
	void addActionListener(IActionListener listener);
	void addGXKeyListener(IGXKeyListener listener);
	void removeGXKeyListener(IGXKeyListener listener);
	void removeKeyListener(IKeyListener listener);
	void addTextChangedListener(ITextChangedListener listener);
	void addMouseListener(IMouseListener listener);
	void addFocusListener(IFocusListener listener);
}
