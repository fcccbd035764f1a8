/*
 * Implements the factory's single-line text field on a Swing password field, so one class serves
 * plain and masked input by switching the echo character. Both its custom document and
 * replaceSelection notify text-changed listeners, and they share the onReplacement flag so a
 * removal made inside a replacement sends no separate notice. setText empties the field under left
 * alignment, sets the new text and scrolls back to the start. Swing's enabled state follows the
 * stored flag only when the client read-only preference is on. Listener adapters are created
 * lazily and bound to this component.
 */
package com.genexus.uifactory.jfc;

import com.genexus.GXutil;
import com.genexus.internet.StringCollection;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.awt.AWTActionEvent;
import com.genexus.uifactory.awt.AWTFocusListener;
import com.genexus.uifactory.awt.AWTGXKeyListener;
import com.genexus.uifactory.awt.AWTKeyListener;
import com.genexus.uifactory.awt.AWTMouseListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class JFCTextField extends JPasswordField implements ITextArea, ActionListener, IPasswordField {

	private IFont font;
	private boolean	focusTraversable=true;
	private int width;
	private boolean enabled = true;
	private int borderType;
	private int align;
	/**
	 * Set while replaceSelection or a document removal notifies listeners; while it is true,
	 * further removals send no notices.
	 */
	protected boolean onReplacement = false;
	
	//Listeners
	private AWTFocusListener FocusListener;
	private AWTGXKeyListener GXKeyListener;
	private AWTKeyListener KeyListener;
	private AWTMouseListener MouseListener;
	
	private int isPassword = 0;
	protected IPopupMenu popupMenu;
	
	Vector	actionList = new Vector();
	private Vector onTextChangedListeners = new Vector();
	/**
	 * Guards setText against re-entry, for example from a listener notified while the old text is
	 * cleared.
	 */
	private boolean inSetText = false;
	
	public JFCTextField(int cols) {
			super(cols);
			addActionListener(this);
	}
	protected Document createDefaultModel() {
		// Swing calls this while constructing the field to get its document, so every field is
		// backed by OnChangeListener.
		return new OnChangeListener(this);
	}
	/**
	 * A document that notifies the owning field's listeners after each removal that happens
	 * outside a replacement; insertions notify no one here.
	 */
	static class OnChangeListener extends PlainDocument{
		private final JFCTextField textField;
		OnChangeListener(JFCTextField tf){
			super();
			textField = tf;			
		}
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException{
			// A null string inserts nothing and raises no error.
			if (str == null )
				return;
			super.insertString(offset, str, a);
		}
		public void remove(int offs, int len) throws BadLocationException{
				super.remove(offs,len);
				// Removals made outside replaceSelection, such as Backspace or Delete presses,
				// notify here. The flag is held during the loop, so a listener that edits the text
				// does not trigger nested notices.
				if (!textField.onReplacement)
				{
					textField.onReplacement = true;
					for (Enumeration iEnum = textField.onTextChangedListeners.elements(); iEnum.hasMoreElements();) {
						ITextChangedListener listener = (ITextChangedListener)iEnum.nextElement();
						// The document, not the field, is passed as the argument here, unlike in
						// replaceSelection.
						listener.onTextChanged(this);
					}
					textField.onReplacement = false;
				}
		}
	}
public void replaceSelection(String content)
	{
		// The flag is raised first so the removal of the old selection inside
		// super.replaceSelection sends no notice. Listeners are then told once, with the field as
		// the argument. Typed characters also pass through here, so each keystroke gives exactly
		// one notice.
		onReplacement = true;
		super.replaceSelection(content);
		for (Enumeration iEnum = onTextChangedListeners.elements(); iEnum.hasMoreElements();) {
			ITextChangedListener listener = (ITextChangedListener)iEnum.nextElement();
			listener.onTextChanged(this);
		}
		onReplacement = false;
	}	
	protected void processComponentKeyEvent(KeyEvent e){
		super.processComponentKeyEvent(e);
		// super.repaint queues a normal repaint, bypassing the immediate-paint override below.
		super.repaint();
	}	
	public void selectAllLeft()
	{
        selectAll();
		// Offset 0 shows the text from its first character even though selecting moved the caret
		// to the end.
		setScrollOffset(0);
	}
	public void setText(String t) {
		// A nested call, such as one from a listener running during clear, returns without
		// changing the text.
		if (inSetText)
			return;
		inSetText=true;
		// The old text is removed while alignment is temporarily LEFT, then the stored alignment
		// is restored before the new text goes in.
		clear();
		super.setText(t);
      //Para que aunque se escriba mas texto que el tamaño del control, al poner un texto menor se vea
      // desde el comienzo.
		if (getScrollOffset() >0)
			setScrollOffset(0);
		inSetText=false;
	}
	public int getCaretPosition() {
		// With a selection, returns its lower end, so a selection from 2 to 5 gives 2; without
		// one, the plain caret position.
		if (getSelectionStart() == getSelectionEnd())
		{
			return super.getCaretPosition();
		}
		else
		{
			if (getSelectionStart() > getSelectionEnd())
				return getSelectionEnd();
			else
				return getSelectionStart();
		}
	}
	public void setEnabled(boolean enabled) {		
		//para ReadOnly
		this.enabled = enabled;
		// Otherwise Swing's enabled state never changes, and isEnabled reports only the stored
		// flag while the field keeps accepting input.
		if (UIFactory.getClientPreferences().getFC_READONLY())
			super.setEnabled(enabled);
            }
	public boolean isEnabled() {return enabled;}
	public boolean isEventSource(Object o) {return o == this;}
	public boolean isFocusTraversable() {return focusTraversable;}
	public void setFocusTraversable(boolean bool) {focusTraversable = bool;}

	public void setBorderType(int borderType) {
		this.borderType = borderType;				
		switch(borderType){
			case 0:
				setBorder(JFCUIFactory.BorderNone);
				break;
			case 1:
				setBorder(new LineBorder(getForeground(),1));
				break;
			case 2:
				setBorder(JFCUIFactory.Border3d);
				break;
		}
	}
	public void parentUpdate() {}
	public void setLocation(int l,int t){
		super.setLocation(l,t);
		}	
	public void setScrollbars(int width, int tabOrder, int style, int styEx) {}
	public void setVisible(boolean visible) {super.setVisible(visible);}
	public void deselectAll() {getCaret().setSelectionVisible(false);}
	public String getSelectedText() {
		// Never returns null; with no selection it gives an empty string.
		if (super.getSelectedText() == null)
			return "";
		else
			return super.getSelectedText();		
	}
	public Object getUIPeer() {return this;}
	
	public boolean isFocusOwner() {
            Window frame = GXutil.getFrame(this);
            // A component not yet placed in a window cannot own focus.
            if (frame == null)
                return false;
            
	    return frame.getFocusOwner() == this;
	}	
	public int getParentIBackground() {
		if (getParent() != null)
		    return getParent().getBackground().getRGB();
		
		return Integer.MAX_VALUE;
	}
	public int getIBackground() {return getBackground().getRGB();}
	public int getIForeground() {return getForeground().getRGB();}
	
	 // Paints synchronously instead of queuing a repaint request.
	 public void repaint(){
		 paintImmediately(0, 0, getWidth(), getHeight());
	}
	 
	public void setIBackground(int rgb) {
		setBackground(new Color(rgb));
		super.repaint();
	}
	 
	 /**
	  * With the read-only preference on, the disabled text color follows the foreground, so
	  * disabled fields keep the chosen color. The border is then reapplied so a line border takes
	  * the new color.
	  */
	 public void setIForeground(int rgb) {
		//para ReadOnly
		if (UIFactory.getClientPreferences().getFC_READONLY())
		    setDisabledTextColor(new Color(rgb));
		setForeground(new Color(rgb));
		super.repaint();
		setBorderType(borderType);
	}
	
	 public IFont getIFont() {return font;}
	
	 public void setIFont(IFont font) {
		 this.font = font;
		 setFont((Font)font.getUIPeer());
		 super.repaint();
	 }
	
	 public void setTooltip(String tip){super.setToolTipText(tip);}
	 public String getTooltip(){return getToolTipText();}
	    
	private AWTFocusListener getFocusListener(){
			
		if (FocusListener == null)
		{
			FocusListener = new AWTFocusListener(this);
		}
	
		return FocusListener;
	}
	
	public void removeFocusListener(IFocusListener l){
		getFocusListener().removeListener(l);
	}
	
	public void addFocusListener(IFocusListener l){
		getFocusListener().addListener(l);
	}

        private AWTGXKeyListener getGXKeyListener(){
		
		if (GXKeyListener == null)
		{
			GXKeyListener = new AWTGXKeyListener(this);
		}
	
		return GXKeyListener;
	}
	
	public void removeGXKeyListener(IGXKeyListener l){
		
		getGXKeyListener().removeListener(l);
	}
	
	public void addGXKeyListener(IGXKeyListener l){
		getGXKeyListener().addListener(l);
	}

	
	private AWTKeyListener getKeyListener(){
		if (KeyListener == null){
			KeyListener = new AWTKeyListener(this);
		}
		return KeyListener;
	}

	public void removeKeyListener(IKeyListener l){
		getKeyListener().removeListener(l);
	}
	
	public void addKeyListener(IKeyListener l){
		getKeyListener().addListener(l);
	}
	
	private AWTMouseListener getMouseListener(){
	    	if (MouseListener == null){
	    		MouseListener = new AWTMouseListener(this );
	    	}
		return MouseListener;
	}
    public void removeMouseListener(IMouseListener l){
    	getMouseListener().removeListener(l);
    }
    public void addMouseListener(IMouseListener l){
    	getMouseListener().addListener(l);
    }
    
	public void addActionListener(IActionListener l) {actionList.addElement(l);}		
	public void removeActionListener(IActionListener l) {actionList.removeElement(l);}		
	public void actionPerformed(ActionEvent e) 
	{
		for (Enumeration iEnum = actionList.elements(); iEnum.hasMoreElements();) {
			IActionListener i = (IActionListener)iEnum.nextElement();
			i.actionPerformed(new AWTActionEvent(e));
		}
	}

	public void addTextChangedListener(ITextChangedListener listener) {
		onTextChangedListeners.addElement(listener);
	}
	public void removeTextChangedListener(ITextChangedListener listener) {
		onTextChangedListeners.removeElement(listener);
	}
	
	public void drawValue(IGraphics g, int x, int y, int w, int h) {
		Graphics gr = (Graphics) g.getUIPeer();
		FontMetrics fm = getFontMetrics(getFont());
		gr.setColor(getBackground());
		gr.fillRect(x,y,w,h);
		gr.setColor(getForeground());
		gr.setFont(getFont());
		
		int offset = 0;
		// With w 100 and text 40 wide, RIGHT gives offset 57 (keeping a 3-pixel margin), CENTER
		// gives 30 and any other alignment gives 0.
		if (align == SwingConstants.RIGHT)
			offset = w-fm.stringWidth(getText()) - 3;
		else if (align == SwingConstants.CENTER)
			offset = (w-fm.stringWidth(getText()))/2;
		gr.drawString(getText(), offset + x,y+fm.getHeight() - fm.getMaxDescent());
	}
	
	public void toUpperCase(IKeyEvent event) {
		KeyEvent e = (KeyEvent)event.getUIPeer();
		if (e.isConsumed() == false) 
			e.setKeyChar(Character.toUpperCase(event.getKeyChar()));
	}
	public void setAlignment(int align) 
	{ 
		// Code 0 maps to left, 1 to right and 2 to center; other codes keep the stored alignment
		// and simply reapply it.
		switch(align)
		{
			case 0:
				this.align = SwingConstants.LEFT;
				break;
			case 1:
				this.align = SwingConstants.RIGHT;
				break;
			case 2:
				this.align = SwingConstants.CENTER;
				break;
		}		
		setHorizontalAlignment(this.align);
	}
	
	private void clear()
	{
		int tempAlign = align;
		setHorizontalAlignment(SwingConstants.LEFT);
		super.setText("");
		setHorizontalAlignment(tempAlign);
	}
	public void setGXWidth(int width) {

	}
	public int	getTopMargin() {return 0;}
	public int	getBottomMargin() {return 0;}
	public int	getLeftMargin() {return 0;}
	
    public void setColWidth(int width) {
        this.width = width;
    }
    	
	public void doCut() {  cut(); }
	public void doCopy() {  copy(); }
	public void doPaste() {  paste(); }
	public void doSelectAll() {  selectAll(); }
	/**
	 * Deleting through replaceSelection notifies text-changed listeners once.
	 */
	public void doDelete() {  replaceSelection(""); }
	
	/**
	 * Value 1 masks the text with '*'; any other value sets echo char 0, which shows plain text.
	 */
	public void setIsPassword(int isPassword) {this.isPassword = isPassword;if (this.isPassword==1) {this.setEchoChar('*');} else {this.setEchoChar((char)0);}}
	public byte getIsPassword() {return (byte)this.isPassword;}
	public void cancelContextMenu() {}

	public void setIMEMode(int imeMode) {}
	
    public IPopupMenu getPopupMenu() {
        if (popupMenu == null) {
            // The popup is built on first request with this field as owner, then reused.
            popupMenu = new JFCPopupMenu(this);
        }
        return popupMenu;
    }
    
    public void suggestListBoxSetValue(StringCollection value)
    {
    }    
    
    
}
