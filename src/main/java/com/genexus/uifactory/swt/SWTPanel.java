/*
 * Wraps an SWT Composite as a panel that holds two kinds of children: SWT controls, which are
 * positioned through their own peers, and lightweight components, which are kept in a list and
 * painted onto the composite. initialize must run before anything else, because it creates the
 * composite under the given parent and registers this object as the composite's paint, dispose and
 * mouse-move listener. Paint events draw the lightweight list from back to front. Mouse moves look
 * up the lightweight under the pointer and copy its tooltip onto the composite. Disposal frees the
 * colors, font, regions and lightweight children held here, and a background change notifies the
 * registered fill-parent children.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFillParent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.ILayoutManager;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.ITooltipable;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;

public class SWTPanel
	implements IPanel, PaintListener, DisposeListener, MouseMoveListener, IMouseListener, IInitializable
  {
	private Composite panel;
	/**
	 * Index 0 is the front. paintControl draws it last, so it ends up on top, and the hit tests
	 * scan from it first.
	 */
	private Vector lightweightComponents = new Vector();
	private Color background, foreground;
	private boolean isMainPanel = false;
	private boolean focusTraversable = false;
	IFont font;
	
	//Focus Management
	private SWTFocusListener focusListener;

	//Mouse Movement
	private static final Rectangle voidRectangle = new Rectangle(-1, -1, -1, -1);
	/**
	 * Bounds of the lightweight currently under the pointer. voidRectangle has a negative width,
	 * so it contains no point and never matches.
	 */
	private Rectangle currentLightweightRegion = voidRectangle;
	private SWTLightweightComponent currentLightweightComponent = null;
	/**
	 * Holds the bounds of lightweights whose tooltip is non-empty, and is rebuilt by
	 * setLightweightBounds. unionLightweightRegion only ever has bounds added to it and serves as
	 * a coarse pre-check for getComponentAt.
	 */
	private Region tooltipLightweightRegion = new Region();
	private Region unionLightweightRegion = new Region();
	/**
	 * The last pointer position seen by mouseMove, or -1,-1 before the first move.
	 * performMoveMouse replays it.
	 */
	private int mouseX = -1, mouseY = -1;
	private SWTMouseListener mouseListener;
	
	// Keyboard Listener
   	private SWTKeyListener keyListener; // swt keyListener

	Vector fillParentListener;
	
	/**
	 * uiParent must be an SWT Composite. addMouseListener(this) creates the SWTMouseListener
	 * wrapper on the new composite and adds this panel to it.
	 */
	public void initialize(Object uiParent){
		Composite parent=(Composite)uiParent;
		panel=new Composite(parent,SWT.NONE);
		panel.addPaintListener(this);
		panel.addDisposeListener(this);
		panel.addMouseMoveListener(this);
		this.addMouseListener(this);
	}

	public void setMainPanel(boolean isMainPanel)
	{
		this.isMainPanel = isMainPanel;
		
	}

	public boolean getMainPanel()
	{
		return this.isMainPanel;
	}

	public boolean isEventSource(Object src)
	{
		if (src == this)
		{
			return true;
		}
		return false;
	}

    public boolean isManagingFocus()
    {
        return true;
    }

	/**
	 * Redraws the parent composite, not this one.
	 */
	public void validateParent()
	{
	
		panel.getParent().redraw();
	
		
	}

	/**
	 * add records only lightweight components. Any other component is just positioned by
	 * setBounds.
	 */
	public void add(IComponent component, int left, int top, int width, int height)
	{
		add(component);
		
		component.setBounds(left, top, width, height);
	}
	
	public void setShape(IComponent component, int left, int top, int width, int height)
	{
		component.setBounds(left, top, width, height);
	}

	public void add(SWTLightweightComponent comp)
	{
		lightweightComponents.addElement(comp);

		unionLightweightRegion.add(comp.getBounds());
	}

	/**
	 * Only lightweight components are tracked. Other components are returned unchanged, and this
	 * panel keeps no list of them.
	 */
	public IComponent add(IComponent component)
	{
		if (component instanceof SWTLightweightComponent)
		{
			add((SWTLightweightComponent)component);
		}
		return component;
	}

	/**
	 * Does nothing unless the component is already in the list. Moving it to index 0 makes it
	 * paint last and be found first, but no repaint is requested here.
	 */
	public void moveLightweightToFront(IComponent component)
	{
		if(component instanceof SWTLightweightComponent)
		{
			if (lightweightComponents.remove(component))
			{
				lightweightComponents.insertElementAt(component, 0);
			}
		}
	}

	public void moveLightweightToBack(IComponent component)
	{
		if(component instanceof SWTLightweightComponent)
		{
			if (lightweightComponents.remove(component))
			{
				lightweightComponents.addElement(component);
			}
		}
	}

	public IComponent add(IComponent component, java.lang.String nombre)
	{
		return add(component);
	}

	/**
	 * A lightweight is hidden first, so the tooltip state is refreshed, then dropped from the list
	 * and repainted. Scrollbars are only hidden. The peer of any other component must be an SWT
	 * Widget, and that widget is disposed.
	 */
	public void remove(IComponent component)
	{
		if (component instanceof SWTLightweightComponent)
		{
			setLightweightVisible((SWTLightweightComponent)component, false);
			lightweightComponents.remove(component);
			repaint();
		}
		else if (component instanceof SWTScrollbar)
		{
			component.setVisible(false);
		}
		else
		{
			Widget w = (Widget)component.getUIPeer();
			w.dispose();
		}
	}

	public void setLayout(ILayoutManager mgr)
	{
	}

	public Object getUIPeer()
	{
		return panel;
	}

	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}
	
	public void setFocusTraversable(boolean focusTraversable)
	{
		this.focusTraversable = focusTraversable;
	}
	public int getParentIBackground()
	{
		if (panel.getParent() != null){
			Color cl = (panel.getParent().getBackground());
			return SWTUtil.getRGB( cl.getRGB() );
	}
		return Integer.MAX_VALUE; //If no parent, return default color.
			}

	public int getIBackground()
	{
		Color cl =	(panel.getBackground());
		return SWTUtil.getRGB( cl.getRGB());
		}
		
	public int getIForeground()
	{
		Color cl = (panel.getForeground());
		return SWTUtil.getRGB( cl.getRGB() );
	}

	/**
	 * The previous color is disposed before it is replaced. Children registered through
	 * addFillParentListener are then told that this panel changed.
	 */
	public void setIBackground(int clr)
	{
		SWTUtil.disposeColor(background);
		background = SWTUtil.getColor(clr);
		panel.setBackground(background);
		fireFillParentChanged(this);
	}

	public void setIForeground(int clr)
	{
		SWTUtil.disposeColor(foreground);
		foreground = SWTUtil.getColor(clr);
		panel.setForeground(foreground);
	}
	
	public IFont getIFont()
	{
		return font;
	}

	public int getWidth()
	{
		return panel.getBounds().width;
	}

	public int getHeight()
	{
		return panel.getBounds().height;
	}	

	/**
	 * The composite takes the SWT font from the argument's peer. The panel keeps its own SWTFont
	 * built from that argument, and the earlier one is passed to SWTUtil.disposeFont.
	 */
	public void setIFont(IFont font)
	{
		panel.setFont((Font)font.getUIPeer());
		SWTUtil.disposeFont(this.font);
		this.font = new SWTFont(font);
	}
	
	public void setLocation(IComponent component, int left, int top)
	{
		component.setLocation(left, top);
	}
		
	public void setComponentLeft(IComponent component, int left)
	{
		// For a Control peer the current y is kept. For a lightweight peer only the left edge is
		// set. A peer of any other type is left where it is.
		Object componentPeer = component.getUIPeer();
		int top;
		if (componentPeer instanceof org.eclipse.swt.widgets.Control)
		{
			top = ((Control)componentPeer).getLocation().y;
			component.setLocation(left , top);
		}
		else if (componentPeer instanceof SWTLightweightComponent)
		{
			((SWTLightweightComponent)componentPeer).setLeft(left);
		}
		refreshResizeComponent();
	}
	
	public void setComponentTop(IComponent component, int top)
	{
		Object componentPeer = component.getUIPeer();
		int left;
		if (componentPeer instanceof org.eclipse.swt.widgets.Control)
		{
			left = ((Control)componentPeer).getLocation().x;
			component.setLocation(left, top);
		}
		else if (componentPeer instanceof SWTLightweightComponent)
		{
			((SWTLightweightComponent)componentPeer).setTop(top);
		}
		refreshResizeComponent();
	}

	/**
	 * A Control peer is resized directly, keeping its current height.
	 */
	public void setComponentWidth(IComponent component, int width)
	{
		Object componentPeer = component.getUIPeer();
		int height;
		if (componentPeer instanceof org.eclipse.swt.widgets.Control)
		{
			height = ((Control)componentPeer).getSize().y;
			((Control)componentPeer).setSize(width , height );
		}
		else if (componentPeer instanceof SWTLightweightComponent)
		{
			((SWTLightweightComponent)componentPeer).setWidth(width);
		}
		refreshResizeComponent();
	}
	
	public void setComponentHeight(IComponent component, int height)
	{
		Object componentPeer = component.getUIPeer();
		int width;
		if (componentPeer instanceof org.eclipse.swt.widgets.Control)
		{
			width = ((Control)componentPeer).getSize().x;
			((Control)componentPeer).setSize(width , height );
		}
		else if (componentPeer instanceof SWTLightweightComponent)
		{
			((SWTLightweightComponent)componentPeer).setHeight(height);
		}
	}

	public int getComponentLeft(IComponent component)
	{
		Object componentPeer = component.getUIPeer();
		if (componentPeer instanceof SWTLightweightComponent)
		{
			return ((SWTLightweightComponent)componentPeer).getLeft();
		}
		return ((Control)componentPeer).getLocation().x;
	}
	
	public int getComponentTop(IComponent component)
	{
		Object componentPeer = component.getUIPeer();
		if (componentPeer instanceof SWTLightweightComponent)
		{
			return ((SWTLightweightComponent)componentPeer).getTop();
		}
		return ((Control)componentPeer).getLocation().y;
	}

	/**
	 * For an SWTSubfile with a vertical scrollbar the bar is excluded, so a subfile 300 wide
	 * reports 300 minus SWTScrollbar.BAR_WIDTH. A peer that is neither lightweight nor Control
	 * fails the cast.
	 */
	public int getComponentWidth(IComponent component)
	{
		Object componentPeer = component.getUIPeer();
		if(component instanceof SWTSubfile  && ((SWTSubfile)component).hasVerticalScrollbar())
		{
			if (componentPeer instanceof SWTLightweightComponent)
			{
				return ((SWTLightweightComponent)componentPeer).getWidth() - SWTScrollbar.BAR_WIDTH;
			}
			return ((Control)componentPeer).getSize().x - SWTScrollbar.BAR_WIDTH;
		}
		else
		{
			if (componentPeer instanceof SWTLightweightComponent)
			{
				return ((SWTLightweightComponent)componentPeer).getWidth();
			}
			return ((Control)componentPeer).getSize().x;
		}
	}
	
	/**
	 * Mirrors getComponentWidth, but for height: it subtracts BAR_WIDTH when the subfile has a
	 * horizontal scrollbar.
	 */
	public int getComponentHeight(IComponent component)
	{
		Object componentPeer = component.getUIPeer();
		if(component instanceof SWTSubfile  && ((SWTSubfile)component).hasHorizontalScrollbar())
		{
			if (componentPeer instanceof SWTLightweightComponent)
			{
				return ((SWTLightweightComponent)componentPeer).getHeight() - SWTScrollbar.BAR_WIDTH;
			}
			return ((Control)componentPeer).getSize().y - SWTScrollbar.BAR_WIDTH;
		}
		else
		{
			if (componentPeer instanceof SWTLightweightComponent)
			{
				return ((SWTLightweightComponent)componentPeer).getHeight();
			}
			return ((Control)componentPeer).getSize().y;
		}

	}
		
	public void refreshResizeComponent()
	{
	}

	/**
	 * Created on first use with the composite, so initialize must have run before focus listeners
	 * are added or removed.
	 */
	private SWTFocusListener getFocusListener()
	{
		if (focusListener == null){
			focusListener = new SWTFocusListener(panel, this);
		}
		return focusListener;
	}

	public void removeFocusListener(IFocusListener listener)
	{
		getFocusListener().removeListener(listener);
	}
	
	public void addFocusListener(IFocusListener listener)
	{
		getFocusListener().addListener(listener);
	}
	
	public void requestFocus()
	{
	}
	/**
	 * The disposed check comes first because SWT throws when getEnabled is asked of a disposed
	 * widget.
	 */
	public boolean isEnabled()
	{
		return !panel.isDisposed() && panel.getEnabled();
	}
	public boolean isVisible()
	{
		return panel.getVisible();
	}
	public void validate()
	{
		panel.redraw();
	}
	public void invalidate()
	{
		panel.redraw();
	}
	public void repaint()
	{
		validate();
	}
	
	/**
	 * Keeps the composite's tooltip in step with the lightweight under the pointer. It searches
	 * the list only when the pointer leaves the cached bounds and enters the tooltip region. It
	 * clears the tooltip once, when the pointer leaves all tooltip areas.
	 */
	public void mouseMove(MouseEvent e)
	{
		mouseX = e.x;
		mouseY = e.y;
		// When nothing is cached the region is voidRectangle, whose contains is always false, so
		// isVisible is never called on null. A cached component that has become hidden forces a
		// new lookup.
		if (currentLightweightRegion.contains(mouseX, mouseY) && currentLightweightComponent.isVisible())	{ // Ya estaba sobre un lighweight component
			return;
		}
		else {
			if (tooltipLightweightRegion.contains(mouseX, mouseY))	{
				currentLightweightComponent = seekLightweightAtPos(mouseX, mouseY);
				if(currentLightweightComponent == null){
					currentLightweightRegion = voidRectangle;
					panel.setToolTipText(null);
				}
				else {
					currentLightweightRegion = currentLightweightComponent.getBounds();
					// The cast holds because seekLightweightAtPos returns only ITooltipable
					// components.
					setTooltip(((ITooltipable)currentLightweightComponent).getTooltip());
				}
			}
			else if (currentLightweightComponent != null)	{
				currentLightweightComponent = null;
				currentLightweightRegion = voidRectangle;
				panel.setToolTipText(null);				
			}
		}
	}

	private void setTooltip(String descr)
	{
		panel.setToolTipText(descr);
	}
	
	/**
	 * Returns the frontmost visible ITooltipable whose bounds contain the point, or null if there
	 * is none.
	 */
	private SWTLightweightComponent seekLightweightAtPos(int x, int y)
	{
		for(Enumeration e = lightweightComponents.elements(); e.hasMoreElements();)	{
			SWTLightweightComponent currentComp = (SWTLightweightComponent) e.nextElement();
			if (currentComp.isVisible()	&& currentComp instanceof ITooltipable && currentComp.getBounds().contains(x, y)) {
				return currentComp;
			}
		}
		return null;
	}

	/**
	 * The previous Region is disposed because an SWT Region holds an OS resource. The region is
	 * then rebuilt from every lightweight's current bounds, leaving out null or empty tooltips.
	 * Replaying the last mouse position lets the tooltip follow a component that moves under a
	 * still pointer.
	 */
	protected void setLightweightBounds(SWTLightweightComponent comp, Rectangle oldBounds, Rectangle newBounds)	{
		tooltipLightweightRegion.dispose();
		tooltipLightweightRegion = new Region();
		for(Enumeration e = lightweightComponents.elements(); e.hasMoreElements();)	{
			SWTLightweightComponent currentComp = (SWTLightweightComponent) e.nextElement();
			unionLightweightRegion.add(currentComp.getBounds());
			if (currentComp.getTooltip() != null && !currentComp.getTooltip().equals("")) {
				tooltipLightweightRegion.add(currentComp.getBounds());
			}
		}
		performMoveMouse();
	}

	/**
	 * Replays the last mouse position, so showing or hiding a lightweight updates the tooltip
	 * without waiting for a real mouse move.
	 */
	protected void setLightweightVisible(SWTLightweightComponent comp, boolean isVisible) {
		performMoveMouse();
	}

	// Genera un mouseMove con la última posición conocida del mouse
	private void performMoveMouse()	{
		// Builds a synthetic event aimed at the composite. The MouseEvent constructor copies the
		// widget and coordinates from it. Before any real move, the coordinates are -1,-1.
		Event e = new Event();
		e.widget = panel;
		e.x = mouseX;
		e.y = mouseY;
		mouseMove(new MouseEvent(e));
	}

	private SWTMouseListener getMouseListener()
	{
		if (mouseListener == null)
		{
			mouseListener = new SWTMouseListener(panel, this);
		}
		return mouseListener;
	}

	public void removeMouseListener(IMouseListener listener)
	{
		getMouseListener().removeListener(listener);
	}

	public void addMouseListener(IMouseListener listener)
	{
		getMouseListener().addListener(listener);
	}

	public void mouseExited(IMouseEvent ev)
	{
	}

	public void mouseEntered(IMouseEvent ev)
	{
	}
	
	public void mouseReleased(IMouseEvent ev)
	{
	}
	
	public void mousePressed(IMouseEvent ev)
	{
	}
	
	public void mouseClicked(IMouseEvent ev)
	{
	}

    private SWTKeyListener getKeyListener()
    {
        if (keyListener == null) 
        {
            keyListener = new SWTKeyListener(panel,this);
        }
        return keyListener;
    }
    
    public void removeKeyListener(IKeyListener listener)
    {
        getKeyListener().removeListener(listener);
    }
    public void addKeyListener(IKeyListener listener)
    {
        getKeyListener().addListener(listener);
    }
    
	/**
	 * Walks the list from last to first, so the component at index 0 is drawn over the others.
	 * Nothing is painted while the composite is hidden.
	 */
	public void paintControl(PaintEvent e)
	{

		if (!isVisible())
		{
			return;
		}
		for(int i=lightweightComponents.size()-1; i>=0;i--)
		{
			SWTLightweightComponent lightComp = (SWTLightweightComponent)lightweightComponents.elementAt(i);
			if (lightComp.isVisible())
			{
				lightComp.paint(e.gc);
			}
		}
	}

	public void setWaitCursor()
	{
		panel.setCursor(SWTUIFactory.WaitCursor);
	}
	
	public void setNormalCursor()
	{
		panel.setCursor(SWTUIFactory.NormalCursor);
	}

	public void setBounds(int left, int top, int width, int height)
	{
		panel.setBounds(left, top, width, height);
	}
	public void setSize(int width , int height)
	{
		panel.setSize(width, height);
	}
	
	public void setLocation(int left , int top)
	{
		panel.setLocation(left, top);
	}

	public void setVisible(boolean isVisible)
	{
		panel.setVisible(isVisible);
	}

	public void setEnabled(boolean enable)
	{
		panel.setEnabled(enable);

	}

	/**
	 * Releases the colors, font, regions and lightweight children that this panel owns.
	 */
	public void widgetDisposed(DisposeEvent e)	{
		SWTUtil.disposeColor(background);
		SWTUtil.disposeColor(foreground);
		SWTUtil.disposeFont(font);
		tooltipLightweightRegion.dispose();
		unionLightweightRegion.dispose();

		for(Enumeration en = lightweightComponents.elements(); en.hasMoreElements();) {
			((SWTLightweightComponent) en.nextElement()).dispose();
		}
	}

	/**
	 * The list is created on first use, and a child that is already registered is not added again.
	 * Each child must implement IFillParent, or fireFillParentChanged fails on the cast.
	 */
	public void addFillParentListener(IComponent child)
	{
		if (fillParentListener == null)
			fillParentListener = new Vector();
		if (!fillParentListener.contains(child))
			fillParentListener.addElement(child);
	}
	
	public void removeFillParentListener(IComponent child)
	{
		if (fillParentListener != null)
			fillParentListener.remove(child);
	}
	
	public void fireFillParentChanged(IComponent parent)
	{
		if (fillParentListener != null)
			for (Enumeration e = fillParentListener.elements(); e.hasMoreElements();)
				((IFillParent) e.nextElement()).fillParentChanged(parent);
	}

	/**
	 * The union region rejects far-away points early. After that, the first lightweight from the
	 * front whose bounds contain the point is returned, whether visible or not, or null if none
	 * matches.
	 */
	public SWTLightweightComponent getComponentAt(Point point) {
		if (unionLightweightRegion.contains(point)) {
			for (Enumeration e = lightweightComponents.elements(); e.hasMoreElements();) {
				SWTLightweightComponent current = (SWTLightweightComponent) e.nextElement();
				if (current.getBounds().contains(point))
					return current;
			}
		}
		return null;
	}

}
