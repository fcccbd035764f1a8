/*
 * Models one column of a GXSubfileBase grid. It holds the column's editing GUIObject and an
 * optional paired GUIObject, along with the title style, visibility, enabled state and width.
 * Changes are pushed back to the owning grid so it can repaint, resize, re-sort or re-enable the
 * column, always identified by its number. Font and color setters write to both objects, so
 * setPairComponent must run before them. A mouse click on the component becomes a "click" action
 * event for the single registered action listener.
 */
package com.genexus.ui;

import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.ICheckbox;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IContextMenuListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IItemCollection;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;

public final class GXColumna implements IMouseListener {

	private GUIObject component, pairComponent;
	private GXColumnDefinition colDefinition;
	private GXSubfileBase grid;
	private int backGround, foreGround;
	private IFont font;
	private String title;
	private boolean visible = true;
	private int num,gxVisible=1;
	/**
	 * initializing stays true for the whole constructor, so title setters called there store
	 * values without asking the grid to paint a title.
	 */
	private boolean accepted, initializing=true;
	private int  widthToCol=0;
	/**
	 * initialWidth is the designed column width and originalWidth the grid width it was designed
	 * against; getInternalWidth scales by their ratio.
	 */
	private int initialWidth, originalWidth, lastWidth, enabled=1;
	private String tag="";
	private String tooltip;
	/**
	 * alwaysShowing overrides both visibility flags in isVisible, getVisible, getGXVisible and
	 * isShowing.
	 */
	private boolean alwaysShowing = false;
	private IActionListener actionListener;
	/**
	 * Starts false, so the first call to sort() with no argument sorts ascending.
	 */
	private boolean sortAscending = false;

	// -------- Constructor

	public GXColumna(GXColumnDefinition colDefinition, int num, GXSubfileBase grid, int originalWidth) {
		this.colDefinition = colDefinition;
		component = colDefinition.getGUIObject();
		this.grid = grid;
		this.num = num;
		this.accepted = colDefinition.getAccept();
		this.initialWidth = colDefinition.getWidth();
		this.originalWidth = originalWidth;
		this.lastWidth=originalWidth;
		this.title = colDefinition.getTitle();
		gxVisible = (colDefinition.getVisible()?1:0);
		// setVisible only asks the grid to recompute widths when the value differs from the
		// default true, so only a column defined invisible triggers that here.
		setVisible(gxVisible != 0);
		setTitleFont(colDefinition.getIFont());
		setTitleBackColor(colDefinition.getIBackground());
		setTitleForeColor(colDefinition.getIForeground());
		// Registering here routes clicks on the cell component to mouseClicked and then to
		// doAction.
		component.addMouseListener(this);
		initializing = false;
	}

	public GXSubfileBase getSubfile() {
		return grid;
	}

	public int getColumnNumber() {
		return num;
	}

	public GUIObject getPairComponent() {
		return pairComponent;
	}

	public void setPairComponent(GUIObject component) {
		// When both objects are combo boxes, this combo is linked to the pair as its brother and
		// the grid is made an observer of this combo.
		if (component.getGXComponent() instanceof GXComboBox && this.component.getGXComponent() instanceof GXComboBox) {
			((GXComboBox) this.component.getGXComponent()).setBrother(component.getGXComponent());
			((GXComboBox) this.component.getGXComponent()).getObservable().addObserver(grid);
		}
		pairComponent = component;
		pairComponent.setPanel(grid.getPanel());
	}

	public int getInternalWidth() {
		// Example: initialWidth 100, originalWidth 400 and grid width 600 give 100 * 1.5 = 150;
		// the cast truncates any fraction.
		return (int) (initialWidth * ((double) grid.getWidth() / originalWidth));
	}


	public int getWidth() {
		return initialWidth;
	}

	public void addItemListener( IItemListener l)  {		
			IComponent c = getGXComponent().getIComponent();
			// Listeners are attached only to checkbox or item-collection components; any other
			// component ignores the call.
			if (c instanceof ICheckbox) {
				((ICheckbox)c).addItemListener(l);
			}
			else if (c instanceof IItemCollection) {
				((IItemCollection)c).addItemListener(l);
			}
	}
	
	/**
	 * Utilizado al momento de cargar una grilla para pasarle el ancho que
	 * deberia tener.
	 */
	public void setWidthToCol(int width) {
		widthToCol = width;
	}

	public void setGUIObject(GUIObject c) {
		component = c;
	}

	public GUIObject getGUIObject() {
		return component;
	}

	public GXComponent getGXComponent() {
		return component.getGXComponent();
	}

	public boolean isEventSource(Object comp) {
		// This is an identity comparison against the underlying IComponent, not against the
		// GUIObject wrapper.
		return comp == getGXComponent().getIComponent();
	}

	public GXColumnDefinition getColumnDefinition() {
		return colDefinition;
	}

	/**
	 * Obtiene el valor de la columna tal como se muestra en la grilla convertido
	 * a un string en representación interna.
	 */
	public String getStringValue() {
		return component.getCaption();
	}

	public boolean isAccepted() {
		boolean bAutoAccept = accepted;
		// The grid can veto acceptance for the current row; auto-accept is passed as true only
		// when the column is both accepted and enabled.
		if (grid.getNoaccept(num, grid.getCurrentElementNoSet(), bAutoAccept && (enabled != 0))) {
			return false;
		}
		return true;
	}

	public boolean isVisible() {
		return alwaysShowing ? true : visible;
	}

	public void setAccept(boolean accept) {
		this.accepted = accept;
	}

	// -------- actions

	public void addActionListener(IActionListener l) {
		actionListener = l;
	}

	public void mouseClicked(IMouseEvent e) {
		doAction();
	}

	public void mousePressed(IMouseEvent e)  {}

	public void mouseReleased(IMouseEvent e) {	}

	public void mouseEntered(IMouseEvent e) {}

	public void mouseExited(IMouseEvent e)  {}

	public void doAction() {
		if (actionListener != null) {
			// The event carries this column's IComponent as its source, so listeners can match it
			// with isEventSource.
			actionListener.actionPerformed(UIFactory.getActionEvent(getGXComponent().getIComponent(), 1001, "click"));
		}
	}

	public void sort(int direction) {
		// A direction of 0 sorts ascending; any other value sorts descending.
		sortAscending = (direction == 0);
		grid.sort(num, sortAscending);
	}

	public void sort() {
		// Each call flips the direction, so repeated header sorts alternate between ascending and
		// descending.
		sortAscending = !sortAscending;
		grid.sort(num, sortAscending);
	}

	// -------- Font

	public void setFontBold(int b) {
		// Both objects get the style, then the grid repaints this column; the getters below read
		// only the main component.
		component.setFontBold(b);
		pairComponent.setFontBold(b);
		grid.paintColumn(num);
	}

	public int getFontBold() {
		return component.getFontBold();
	}

	public void setFontItalic(int i) {
		component.setFontItalic(i);
		pairComponent.setFontItalic(i);
		grid.paintColumn(num);
	}

	public int getFontItalic() {
		return component.getFontItalic();
	}

	public void setFontName(String fname) {
		component.setFontName(fname);
		pairComponent.setFontName(fname);
		grid.paintColumn(num);
	}

	public String getFontName() {
		return component.getFontName();
	}

	public void setFontSize(int size) {
		component.setFontSize(size);
		pairComponent.setFontSize(size);
		grid.paintColumn(num);
	}

	public int getFontSize() {
		return component.getFontSize();
	}

	public void setFontStrikethru(int s) {
		component.setFontStrikethru(s);
		pairComponent.setFontStrikethru(s);
		grid.paintColumn(num);
	}

	public int getFontStrikethru() {
		return component.getFontStrikethru();
	}

	public void setFontUnderline(int u) {
		component.setFontUnderline(u);
		pairComponent.setFontUnderline(u);
		grid.paintColumn(num);
	}

	public int getFontUnderline() {
		return component.getFontUnderline();
	}

	public void setTitle(String s) {
		title = s;
		if (!initializing) {
			repaintTitle();
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitleForeColor(int c) {
		foreGround = c;
		if (!initializing) {
			repaintTitle();
		}
	}

	public int getTitleForeColor()  {
		return foreGround;
	}

	public void setTitleBackColor(int c) {
		backGround = c;
		if (!initializing) {
			repaintTitle();
		}
	}

	public int getTitleBackColor() {
		return backGround;
	}

	public IFont getTitleFont() {
		return font;
	}

	public void setTitleFont(IFont font) {
		this.font = font;
		// Unlike the other title setters there is no check here, but repaintTitle skips painting
		// while initializing.
		repaintTitle();
	}
	
	public void setIForeground(int c) {
		component.setIForeground(c);
		pairComponent.setIForeground(c);
		grid.paintColumn(num);
	}
	
	public int getIForeground() {
		// Reads the color straight from the IComponent rather than through the GUIObject used by
		// the setter.
		return component.getIComponent().getIForeground();
	}
	
	public void setIBackground(int c) {
		component.setIBackground(c);
		pairComponent.setIBackground(c);
		grid.paintColumn(num);
	}
	
	public int getIBackground() {
		return component.getIComponent().getIBackground();
	}
	
	public int getVisible() {
		return (alwaysShowing || visible) ?  1 : 0;
	}
	
	public int getGXVisible() {
		if (alwaysShowing) {
			return 1;
		}
		return gxVisible;
	}

	public void setGXVisible(int vis) {
		// gxVisible keeps the raw int, while setVisible treats any nonzero value as visible.
		gxVisible = vis;
		setVisible(vis);
	}

	public void setVisible(int vis) {
		setVisible(vis != 0);
		// After the flag changes, the grid is asked to show or hide the column through
		// showDeletedColumn.
		grid.showDeletedColumn(num);
	}
	
	public void setVisible(boolean a) {
		if(this.visible != a){
			//ahora mismo cambio el ancho de las columnas
			grid.setWidthToCols();
		}
		this.visible = a;
	}

	public boolean isShowing() {
		if (alwaysShowing) {
			return true;
		}
		// isShowing needs both the gxVisible flag and the visible flag, unlike isVisible, which
		// checks only visible.
		return (gxVisible != 0) & visible;
	}

	public void repaint() {
	}

	public void repaintTitle() {
		if (!initializing) {
			grid.paintTitle(num);
		}
	}

	public int getAlignment() {
		// Returns 0 for string, date and combo-box columns and 1 for every other kind.
		if ((component instanceof GUIObjectString) ||
		    (component instanceof GUIObjectDate) ||
		    (getGXComponent() instanceof GXComboBox)) {
			return 0;
		} else {
			return 1;
		}
	}

	public boolean isEnabled() {
		return enabled != 0;
	}

	public int getEnabled(){
		return enabled;
	}

	public void setEnabled(boolean a) {
		// This overload also stores the flag; the int overload below only notifies the grid and
		// leaves enabled unchanged.
		enabled = a?1:0;
		grid.setEnabled(num, a);
	}
	
	public void setEnabled(int a) {
		grid.setEnabled(num, a!=0);
	}

	/**
	 * Package-private: updates only the local flag, without calling back into the grid.
	 */
	void setEnabledFlag(boolean a) {
		enabled = a?1:0;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setTooltip(String tooltip) { this.tooltip = tooltip; }
	
	public String getTooltip() { return tooltip; }

	public void setOriginalWidth(int width) {
		originalWidth = width;
	}

	public void setWidth(int width) {
		initialWidth = width;

		// Widths are recomputed and the editor hidden before the cell components are resized;
		// showEdit at the end redisplays it.
		grid.setWidthToCols();

		grid.hideEdit();
		grid.repaint();

		// Checkbox columns keep their component size; only the stored width changes.
		if (!(component.getGXComponent() instanceof GXCheckBox)) {
			component.setWidth(width);
			if( pairComponent != null )
			{
				pairComponent.setWidth(width);
				// Under SWT a paired combo box is hidden after resizing.
				if (UIFactory.isSWT() && (pairComponent.getGXComponent() instanceof GXComboBox)){
					pairComponent.setVisible(0);
				}
			}
		}

		grid.showEdit();
	}

	// ---------------- extras de combobox

	public void setDescription(String descrip) {
		Object obj = component.getGXComponent();
		if (obj instanceof GXComboBox) {
			((GXComboBox)obj).setDescription(descrip);
		}
	}

	public String getDescription() {
		Object obj = component.getGXComponent();
		if (obj instanceof GXComboBox) {
			return ((GXComboBox)obj).getDescription();
		}
		// Columns that are not combo boxes report an empty description.
		return "";
	}

	public void alwaysshow(int i) {
		// Any nonzero value turns on forced showing, then the whole grid repaints.
		alwaysShowing = (i != 0);
		grid.repaint();
	}
	
	public void alwaysshow(BigDecimal bd) {
		// The decimal is truncated by intValue, so 0.5 becomes 0 and turns forced showing off.
		alwaysshow(bd.intValue());
	}

	public void alwaysshow() {
		alwaysshow(1);
	}

	public void setIMEMode(String a) {
		Object obj = component.getGXComponent();
		// The IME mode applies only to GXEdit components; other kinds ignore it.
		if (obj instanceof GXEdit) {
			((GXEdit)obj).setIMEMode(a);
		} 		
	}

	
	// ---------------- actions en el contextmenu

	public void addContextAction(String caption, String event) {
		// Context-menu entries are delegated to the main component only, not to the pair.
		component.addContextAction(caption, event);
	}

	public void addContextAction(IContextMenuListener l, String caption, String event) {
		component.addContextAction(l, caption, event);
	}

	public void addContextSeparator() {
		component.addContextSeparator();
	}

	public void addContextAction(GXWorkpanel workpanel, IGXButton listener, String caption) {
		component.addContextAction(workpanel, listener, caption);
	}

}
