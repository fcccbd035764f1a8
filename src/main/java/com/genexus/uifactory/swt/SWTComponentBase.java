/*
 * Wraps one native SWT control for the IComponent interface. A subclass constructor stores the
 * panel and bounds through one of these constructors, creates its widget, then calls
 * initializeBase; every other method reads control, so none may run before that call. Colours and
 * the font set through this class are created here and released in widgetDisposed, which SWT calls
 * whether the widget goes through dispose or with its parent. Focus, key and mouse listeners each
 * get one SWT adapter, created on first use, that reports this object as the source.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseListener;

import java.util.Enumeration;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Control;

/**
 * Base of the controls backed by one native SWT widget on a panel. The subclass creates the widget
 * and hands it to initializeBase, which places it, applies the font and copies the panel's key
 * listeners to it. The colours and the font are this component's own and are released with the
 * widget.
 */
public abstract class SWTComponentBase implements IComponent, DisposeListener
{
	protected Control control;
	protected GXPanel panel;
	/**
	 * Bounds in panel coordinates; setBounds and setLocation keep them in step with the control.
	 */
	protected int x, y, w, h;
	/**
	 * Held only until initializeBase can apply it to a widget.
	 */
	private IFont initialFont;
	private SWTFont font;
	private Color background, foreground;
	private boolean focusTraversable = true;
	private SWTFocusListener focusListener;
	private SWTKeyListener keyListener;
	private SWTMouseListener mouseListener;

	public SWTComponentBase(GXPanel panel)
	{
		this.panel = panel;
	}

	public SWTComponentBase(GXPanel panel, int x, int y, int w, int h)
	{
		this(panel);
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public SWTComponentBase(GXPanel panel, int x, int y, int w, int h, IFont font)
	{
		this(panel, x, y, w, h);
		initialFont = font;
	}

	protected void initializeBase(Control control)
	{
		this.control = control;
		// Registered first, so resources are freed however the widget goes, including when its
		// parent is disposed.
		control.addDisposeListener(this);
		control.setBounds(x, y, w, h);
		if (initialFont != null)
		{
			setIFont(initialFont);
		}
		// The panel's key listeners are copied to each new control, so keys typed in any control
		// reach them. This step does not copy listeners added to the panel later.
		for (Enumeration e = panel.getKeyListeners(); e.hasMoreElements();)
		{
			addKeyListener((IKeyListener) e.nextElement());
		}
	}

	public GXPanel getPanel()
	{
		return panel;
	}

	public IComponent getIComponent()
	{
		return this;
	}

	public Object getUIPeer()
	{
		return control;
	}

	public boolean isEventSource(Object source)
	{
		// The adapters are built with this object as the source, so events are compared against
		// the wrapper, not the widget.
		return source == this;
	}

	public boolean isEnabled()
	{
		// SWT throws on a disposed widget, so the disposed check comes first and a disposed
		// control reports itself disabled.
		return !control.isDisposed() && control.getEnabled();
	}

	public void setEnabled(boolean enabled)
	{
		control.setEnabled(enabled);
	}

	/**
	 * Any nonzero value enables the control.
	 */
	public void setGXEnabled(int enabled)
	{
		setEnabled(enabled != 0);
	}

	public boolean isVisible()
	{
		return control.getVisible();
	}

	public void setVisible(boolean visible)
	{
		control.setVisible(visible);
	}

	public void requestFocus()
	{
		control.setFocus();
	}

	public boolean isFocusTraversable()
	{
		// Only stored; the control itself is not changed.
		return focusTraversable;
	}

	public void setFocusTraversable(boolean focusTraversable)
	{
		this.focusTraversable = focusTraversable;
	}

	public void setTooltip(String tooltip)
	{
		control.setToolTipText(tooltip);
	}

	public String getTooltip()
	{
		return control.getToolTipText();
	}

	public void setBounds(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		control.setBounds(x, y, w, h);
	}

	public void setLocation(int x, int y)
	{
		this.x = x;
		this.y = y;
		control.setLocation(x, y);
	}

	public void setTop(int top)
	{
		// Keeps the control's current horizontal position and moves it only vertically.
		setLocation(control.getLocation().x, top);
	}

	public int getHeight()
	{
		return control.getSize().y;
	}

	public void repaint()
	{
		control.redraw();
	}

	public int getIBackground()
	{
		return SWTUtil.getRGB(control.getBackground());
	}

	public void setIBackground(int rgb)
	{
		// Each colour set here is created through SWTUtil and owned by this component, so the
		// previous one is given back before it is replaced.
		SWTUtil.disposeColor(background);
		background = SWTUtil.getColor(rgb);
		control.setBackground(background);
	}

	public int getIForeground()
	{
		return SWTUtil.getRGB(control.getForeground());
	}

	public void setIForeground(int rgb)
	{
		SWTUtil.disposeColor(foreground);
		foreground = SWTUtil.getColor(rgb);
		control.setForeground(foreground);
	}

	public Color getBackground()
	{
		return control.getBackground();
	}

	public Color getForeground()
	{
		return control.getForeground();
	}

	/**
	 * The control shows the given font; this component keeps its own reference to it.
	 */
	public void setIFont(IFont font)
	{
		if (font == null)
		{
			return;
		}
		SWTFont old = this.font;
		// The new font is set on the control before the old one is released, so the control never
		// holds a released font.
		this.font = new SWTFont(font);
		control.setFont((Font) this.font.getUIPeer());
		if (old != null)
		{
			old.disposePeer();
		}
	}

	public IFont getIFont()
	{
		return font;
	}

	public Font getFont()
	{
		return control.getFont();
	}

	public String getFontName()
	{
		// Only the first FontData entry is read.
		return control.getFont().getFontData()[0].getName();
	}

	public int getFontSize()
	{
		return control.getFont().getFontData()[0].getHeight();
	}

	public void addKeyListener(IKeyListener listener)
	{
		if (keyListener == null)
		{
			// The adapter is made for the first listener and later listeners join it;
			// removeKeyListener does nothing before any listener was added.
			keyListener = new SWTKeyListener(control, this);
		}
		keyListener.addListener(listener);
	}

	public void removeKeyListener(IKeyListener listener)
	{
		if (keyListener != null)
		{
			keyListener.removeListener(listener);
		}
	}

	public void addFocusListener(IFocusListener listener)
	{
		if (focusListener == null)
		{
			focusListener = new SWTFocusListener(control, this);
		}
		focusListener.addListener(listener);
	}

	protected SWTMouseListener getMouseListener()
	{
		if (mouseListener == null)
		{
			mouseListener = new SWTMouseListener(control, this);
		}
		return mouseListener;
	}

	public void addMouseListener(IMouseListener listener)
	{
		getMouseListener().addListener(listener);
	}

	public void dispose()
	{
		// Guarded so a second dispose does nothing; widgetDisposed then frees the colours and the
		// font.
		if (!control.isDisposed())
		{
			control.dispose();
		}
	}

	public void widgetDisposed(DisposeEvent e)
	{
		SWTUtil.disposeColor(background);
		SWTUtil.disposeColor(foreground);
		if (font != null)
		{
			font.disposePeer();
		}
	}
}
