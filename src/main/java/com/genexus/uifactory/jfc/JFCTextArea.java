/*
 * Presents a word-wrapping Swing text area inside a scroll pane as the factory's text area. Text,
 * caret, selection and editing calls are forwarded to the inner editBox. Focus, key, GX-key and
 * mouse adapters are created lazily and attached to editBox, because it receives the input. Colors
 * and font are set on the scroll pane itself. Action listeners are kept in a vector and each gets
 * a wrapped event in actionPerformed, while drawValue paints the text onto an external graphics
 * context.
 */
package com.genexus.uifactory.jfc;

import com.genexus.GXutil;
import com.genexus.internet.StringCollection;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXKeyListener;
import com.genexus.uifactory.IGraphics;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPopupMenu;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.ITextChangedListener;
import com.genexus.uifactory.awt.AWTActionEvent;
import com.genexus.uifactory.awt.AWTFocusListener;
import com.genexus.uifactory.awt.AWTGXKeyListener;
import com.genexus.uifactory.awt.AWTKeyListener;
import com.genexus.uifactory.awt.AWTMouseListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class JFCTextArea extends JScrollPane implements ITextArea, ActionListener {

	
	JFCJTextArea editBox;
	GXPanel		panel;
	int		borderType;
	IFont font;
	Vector	actionList = new Vector();
	private int width;
	private AWTFocusListener FocusListener;
	private AWTKeyListener KeyListener;
	private AWTGXKeyListener GXKeyListener;
	private AWTMouseListener MouseListener;
	private int isPassword = 0;
	protected IPopupMenu popupMenu;	
	
	public JFCTextArea(String text, int rows, int cols, int scrollbars, GXPanel panel) {
		editBox = new JFCJTextArea(text,rows,cols);
		// Long lines wrap at the viewport width and break between words, so the text grows
		// downward rather than sideways.
		editBox.setLineWrap(true);
		editBox.setWrapStyleWord(true);
		// Adding to the viewport makes editBox the scrolled view.
		getViewport().add(editBox);
		addActionListener(this);
		this.panel = panel;		
	}
	public void setGXWidth(int width) {

	}
        public void selectAllLeft()
        {
            selectAll();
        }
	public void requestFocus() {
		// Focus goes to the inner text area, because the scroll pane does no editing itself.
		editBox.requestFocus();
	}
	public boolean isFocusTraversable() {	
		return editBox.isFocusTraversable();
	}
	public void setFocusTraversable(boolean bool) {
	}
	public String getText() {
		return editBox.getText();
	}
	public String getSelectedText() {
		return editBox.getSelectedText();
	}
	public int getCaretPosition() {
		return editBox.getCaretPosition();
	}
	public void setCaretPosition(int casillaPosition) {
		editBox.setCaretPosition(casillaPosition);		
	}
	public int getSelectionEnd() {
		return editBox.getSelectionEnd();
	}
	public int getSelectionStart() {
		return editBox.getSelectionStart();
	}
	public void setSelectionEnd(int selectionEnd) {
		editBox.setSelectionEnd(selectionEnd);
		
	}
	public void setSelectionStart(int selectionStart) {
		editBox.setSelectionStart(selectionStart);
	}
	public void selectAll() {
		editBox.selectAll();
	}
	public void setColumns(int cols) {
		editBox.setColumns(cols);
	}
	public void setText(String s) {
		editBox.setText(s);

	}
	public boolean isEventSource(Object o) {		
		// Listener events originate from editBox, so only it matches and the scroll pane never
		// does.
		return o == editBox;
	}
	public void parentUpdate() {

	}
	public void setEnabled(boolean enabled){
		// Disabling only makes the text read-only; the component stays enabled and can still take
		// focus and have text selected.
		editBox.setEditable(enabled);
	}
	public boolean getEnabled(){
		return editBox.isEditable();
	}
	public void setScrollbars(int scrollBars, int borderType, int bounds, int percentShow) {

	}
	/**
	 * Code 0 removes the border, 1 draws a one-pixel line in the current foreground color and 2
	 * uses the factory's 3D border. Any other code is stored but leaves the border unchanged. The
	 * border goes on editBox, not on the scroll pane.
	 */
	public void setBorderType(int borderType) {
		this.borderType = borderType;
		switch(borderType){
			case 0:
				editBox.setBorder(JFCUIFactory.BorderNone);
				break;
			case 1:
				editBox.setBorder(new LineBorder(getForeground(),1));
				break;
			case 2:
				editBox.setBorder(JFCUIFactory.Border3d);
				break;
		}
	}
	public Object getUIPeer() {
		return this;
	}
	public void deselectAll() {
		// Hides the selection highlight but keeps the selection bounds.
		editBox.getCaret().setSelectionVisible(false);
	}
	public void addActionListener(ActionListener l) {
		
	}
	
	public boolean isFocusOwner() {
            try {
                // Any exception while locating the frame or its focus owner, such as a null frame,
                // counts as not focused.
                return GXutil.getFrame(editBox).getFocusOwner() == editBox;
            } catch (Exception e) {
                return false;
            }
    }
	
	public int getParentIBackground() {
		if (getParent() != null)
		    return getParent().getBackground().getRGB();
		
		return Integer.MAX_VALUE;
	}
	public int getIBackground() {
		return getBackground().getRGB();
	}
	public int getIForeground() {
		return getForeground().getRGB();
	}
	public void setIBackground(int rgb) {
		// Integer.MAX_VALUE, the no-parent marker from getParentIBackground, leaves the background
		// unchanged.
		if (rgb != Integer.MAX_VALUE)
		    setBackground(new Color(rgb));
		repaint();
	}
	public void setIForeground(int rgb) {
		setForeground(new Color(rgb));
		repaint();
		// Reapplying the border lets a type 1 line border pick up the new foreground color.
		setBorderType(borderType);
	}
	public IFont getIFont() {
		return font;
	}
	public void setIFont(IFont f) {
		this.font = f;
		setFont((Font)f.getUIPeer()); 
	}
	
    public void setTooltip(String tip){
    	super.setToolTipText(tip);    
    }
    
    public String getTooltip(){
    	return getToolTipText();    
    }
    
	private AWTFocusListener getFocusListener(){
		
		if (FocusListener == null)
		{
			// Binding to editBox means the listeners see events from the text area itself,
			// matching isEventSource.
			FocusListener = new AWTFocusListener(editBox);
		}
	
		return FocusListener;
	}
	
	public void removeFocusListener(IFocusListener l){
		
		getFocusListener().removeListener(l);
	}
	
	public void addFocusListener(IFocusListener l){
		getFocusListener().addListener(l);
	}
	

	private AWTKeyListener getKeyListener(){
		
		if (KeyListener == null)
		{
			KeyListener = new AWTKeyListener(editBox);
		}
	
		return KeyListener;
	}
	
	public void removeKeyListener(IKeyListener l){
		
		getKeyListener().removeListener(l);
	}
	
	public void addKeyListener(IKeyListener l){
		getKeyListener().addListener(l);
	}
	
        private AWTGXKeyListener getGXKeyListener(){
		
		if (GXKeyListener == null)
		{
			GXKeyListener = new AWTGXKeyListener(editBox);
		}
	
		return GXKeyListener;
	}
	
	public void removeGXKeyListener(IGXKeyListener l){
		
		getGXKeyListener().removeListener(l);
	}
	
	public void addGXKeyListener(IGXKeyListener l){
		getGXKeyListener().addListener(l);
	}

	private AWTMouseListener getMouseListener(){
    	if (MouseListener == null){
    		MouseListener = new AWTMouseListener(editBox );
    	}
	return MouseListener;
    }
    public void removeMouseListener(IMouseListener l){
    	getMouseListener().removeListener(l);
    }
    public void addMouseListener(IMouseListener l){
    	getMouseListener().addListener(l);
    }
	public void addActionListener(IActionListener l) {
		actionList.addElement(l);		
	}
	public void removeActionListener(IActionListener l) {
		actionList.removeElement(l);
	}
	public void actionPerformed(ActionEvent e) {
		// Listeners are called in registration order, and each receives its own AWTActionEvent
		// wrapping the same Swing event.
		for (Enumeration iEnum = actionList.elements(); iEnum.hasMoreElements();) {
		IActionListener i = (IActionListener)iEnum.nextElement();
		i.actionPerformed(new AWTActionEvent(e));
		}
	}
	public void addTextChangedListener(ITextChangedListener listener) {
	}
	public void removeTextChangedListener(ITextChangedListener listener) {
	}

	public void drawValue(IGraphics g, int x, int y, int w, int h) {
		Graphics gr = (Graphics) g.getUIPeer();
		// The metrics come from the scroll pane font, which setIFont sets.
		FontMetrics fm = getFontMetrics(getFont());
				
		gr.setColor(getBackground());
		gr.fillRect(x,y,w,h);

		gr.setColor(getForeground());
		gr.setFont(getFont());
		// The baseline is y plus height minus max descent, so with y 10, height 16 and descent 4
		// the text sits on 22. All text goes on one line, unwrapped and unclipped by w.
		gr.drawString(getText(), x,y+fm.getHeight()-fm.getMaxDescent());
	}

	public void toUpperCase(IKeyEvent event) {
		KeyEvent e = (KeyEvent)event.getUIPeer();

		// Consumed events are left alone; otherwise the key char is replaced by its uppercase
		// form, so 'a' becomes 'A'.
		if (e.isConsumed() == false) 
			e.setKeyChar(Character.toUpperCase(event.getKeyChar()));
	}

	public void setAlignment(int align)  { }
	public int	getTopMargin() {return 0;}
	public int	getBottomMargin() {return 0;}
	public int	getLeftMargin() {return 0;}

        public void setColWidth(int width) {
            this.width = width;
        }        
      
	public float getAlignmentX(){
		return 0.0f;
	}

	public void doCut() {  editBox.cut(); }
	public void doCopy() {  editBox.copy(); }
	public void doPaste() {  editBox.paste(); }
	public void doSelectAll() {  editBox.selectAll(); }
	/**
	 * Replacing the selection with an empty string deletes it; with no selection nothing changes.
	 */
	public void doDelete() {  editBox.replaceSelection(""); }

	public void setIsPassword(int isPassword) {  this.isPassword = isPassword; }
	/**
	 * The stored int is narrowed to a byte on return.
	 */
	public byte getIsPassword() {  return (byte)this.isPassword; }
	
	public void setIMEMode(int imeMode) {}
	
    public IPopupMenu getPopupMenu() {
        if (popupMenu == null) {
            // The popup is built once with this control as its owner, and later calls reuse it.
            popupMenu = new JFCPopupMenu(this);
        }
        return popupMenu;
    }	
	
    
    
    public void suggestListBoxSetValue(StringCollection value)
    {
    }    
}
