/*
 * Wraps a Swing tabbed pane as the factory's tab control. Callers use 1-based page numbers, which
 * are converted to Swing's 0-based indices, and a flag can replace the UI delegate so the tab
 * strip disappears. Pages come from ITabPage objects whose peers must be JPanels. Focus, key and
 * mouse adapters are each created on first add or remove and bound to this component. Colors cross
 * the interface as packed RGB ints.
 */
package com.genexus.uifactory.jfc;

import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.ITabControl;
import com.genexus.uifactory.ITabPage;
import com.genexus.uifactory.awt.AWTFocusListener;
import com.genexus.uifactory.awt.AWTKeyListener;
import com.genexus.uifactory.awt.AWTMouseListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class JFCTabControl extends JTabbedPane implements ITabControl {

    private boolean	hideTabs = false;
    private int		tabWidth;
    private int		tabHeight;
    private boolean focusTraversable=true;
    private AWTFocusListener FocusListener;
    IFont font;
    
    private AWTKeyListener KeyListener;
    private AWTMouseListener MouseListener;
    
    public JFCTabControl(int width, int height, int tabPlacement, int tabLayoutPolicy, int style, boolean hideTabs) {
	super(tabPlacement, tabLayoutPolicy);
	this.tabWidth = width;
	this.tabHeight = height;
	this.hideTabs = hideTabs;
	// Hidden tabs take no room: the pages fill the control and change only through setActivePage.
	if (hideTabs)
	    setUI(new BasicTabbedPaneUI() {
		protected int calculateTabAreaHeight(int placement, int runCount, int maxTabHeight) { return 0; }
		protected int calculateTabAreaWidth(int placement, int runCount, int maxTabWidth) { return 0; }
		protected void paintTabArea(Graphics g, int placement, int selectedIndex) { }
		// Passing -1 as the selected index makes the basic look and feel draw a full content
		// border, with no gap left for a selected tab.
		protected void paintContentBorder(Graphics g, int placement, int selectedIndex) { super.paintContentBorder(g, placement, -1); }
		// Reporting no tab under any point keeps mouse clicks from changing the page.
		public int tabForCoordinate(JTabbedPane pane, int x, int y) { return -1; }
	    });
    }
    public void setActivePage(int index) {
	// Page numbers start at 1, so setActivePage(1) selects Swing index 0.
	setSelectedIndex(index-1);
    }
    public int getActivePage() {
	// Returns 0 when no page is selected, because Swing reports -1.
	return super.getSelectedIndex()+1;
    }
    public boolean isFocusTraversable() {
	 return focusTraversable;
    }
    
    public void setFocusTraversable(boolean bool) {
	 focusTraversable = bool;
    }
    
    public void add(ITabPage page)
    {
	    // The page peer is cast to JPanel, so any other peer type throws ClassCastException.
	    addTab(page.getTitle(), (JPanel)page.getUIPeer());
    }
    public Object getUIPeer() {
	return this;
    }
    private AWTFocusListener getFocusListener(){
	// The adapter is built once, and every later add or remove shares it.
	if (FocusListener == null){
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
    public IFont getIFont() {
	return font;
    }
    public void setIFont(IFont f) {
	this.font = f;
	setFont((Font)f.getUIPeer()); 	
    }
    public int getParentIBackground() {
	if (getParent() != null)
	    return getParent().getBackground().getRGB();
	// Integer.MAX_VALUE is returned as the marker for a control with no parent.
	return Integer.MAX_VALUE;
    }
    public int getIBackground() {
	return getBackground().getRGB();
    }
    public int getIForeground() {
	return getForeground().getRGB();
    }
    public void setIBackground(int rgb) {
	// The Color(int) constructor drops the alpha bits, so the background is always opaque.
	setBackground(new Color(rgb));
    }
    public void setIForeground(int rgb) {
	setForeground(new Color(rgb));
    }
    public void addItemListener(IItemListener newItemListener) {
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
    public boolean isEventSource(Object o) {
	// Only this component counts as the source, because the adapters are bound to it.
	return o == this;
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
   
}
