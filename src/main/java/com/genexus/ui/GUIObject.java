package com.genexus.ui;

import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IContextMenuListener;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IList;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A control of a window bound to one of its variables: the constructor places the control on the
 * panel with its bounds, colours and font; a control that does not accept input is read-only. The
 * typed subclasses read and write the variable's value. As a GXComponent (how a grid row reaches
 * its cell) it passes everything on to its control.
 */
public abstract class GUIObject implements IFocusableControl, GXComponent
{
	protected GXComponent component;
	protected GXPanel panel;
	private String varName;
	private PopupMenu contextMenu;

	/**
	 * back == Integer.MAX_VALUE keeps the control's own background.
	 */
	public GUIObject(GXComponent component, GXPanel panel, int x, int y, int width, int height, int back, int fore, IFont font, boolean accept, String varName)
	{
		this.component = component;
		this.panel = panel;
		this.varName = varName;
		// The wrapped component gets the same variable name.
		component.setGXCursor(varName);
		IComponent control = component.getIComponent();
		// The control is placed at its bounds before its colours and font are set.
		panel.add(control, x, y, width, height);
		if (back != Integer.MAX_VALUE)
		{
			control.setIBackground(back);
		}
		// Foreground and font are always set, whatever back is.
		control.setIForeground(fore);
		control.setIFont(font);
		if (!accept)
		{
			// A control that does not accept input is disabled.
			control.setEnabled(false);
		}
	}

	public GXComponent getGXComponent()
	{
		return component;
	}

	public IComponent getIComponent()
	{
		return component.getIComponent();
	}

	public void setPanel(GXPanel panel)
	{
		this.panel = panel;
	}

	public boolean isEventSource(Object source)
	{
		return getIComponent().isEventSource(source);
	}

	/**
	 * Name of the variable the control is bound to.
	 */
	public String getGXCursor()
	{
		return varName;
	}

	public String getCaption()
	{
		return component.getCaption();
	}

	public void addFocusListener(IFocusListener listener)
	{
		component.addFocusListener(listener);
	}

	public void addMouseListener(IMouseListener listener)
	{
		IComponent control = getIComponent();
		// Only text areas and lists get the listener; on other controls it is dropped.
		if (control instanceof ITextArea)
		{
			((ITextArea) control).addMouseListener(listener);
		}
		else if (control instanceof IList)
		{
			((IList) control).addMouseListener(listener);
		}
	}

	public void setVisible(int visible)
	{
		// Any nonzero value shows the control.
		getIComponent().setVisible(visible != 0);
	}

	public int getVisible()
	{
		// Reports 1 or 0, matching setVisible.
		return getIComponent().isVisible() ? 1 : 0;
	}

	public void setLeft(int left)
	{
		panel.setComponentLeft(getIComponent(), left);
	}

	public void setTop(int top)
	{
		panel.setComponentTop(getIComponent(), top);
	}

	public int getTop()
	{
		return panel.getComponentTop(getIComponent());
	}

	public void setWidth(int width)
	{
		panel.setComponentWidth(getIComponent(), width);
	}

	public void setHeight(int height)
	{
		panel.setComponentHeight(getIComponent(), height);
	}

	public void setIBackground(int color)
	{
		getIComponent().setIBackground(color);
	}

	public void setIForeground(int color)
	{
		getIComponent().setIForeground(color);
	}

	public void setFontBold(int bold)
	{
		UIFactory.setFontBold(getIComponent(), bold);
	}

	public byte getFontBold()
	{
		return getIComponent().getIFont().getGXBold();
	}

	public void setFontItalic(int italic)
	{
		UIFactory.setFontItalic(getIComponent(), italic);
	}

	public byte getFontItalic()
	{
		return getIComponent().getIFont().getGXItalic();
	}

	public void setFontName(String name)
	{
		UIFactory.setFontName(getIComponent(), name);
	}

	public String getFontName()
	{
		return getIComponent().getIFont().getName();
	}

	public void setFontSize(int size)
	{
		UIFactory.setFontSize(getIComponent(), size);
	}

	public byte getFontSize()
	{
		// Narrowed to byte: a size above 127 wraps, e.g. 130 reads as -126.
		return (byte) getIComponent().getIFont().getGXSize();
	}

	public void setFontUnderline(int underline)
	{
		UIFactory.setFontUnderline(getIComponent(), underline);
	}

	public byte getFontUnderline()
	{
		return getIComponent().getIFont().getGXUnderline();
	}

	public void setFontStrikethru(int strikethru)
	{
		UIFactory.setFontStrikethru(getIComponent(), strikethru);
	}

	public byte getFontStrikethru()
	{
		return getIComponent().getIFont().getGXStrikethru();
	}

	/**
	 * The control's context menu, made when its first item is added.
	 */
	private PopupMenu getContextMenu()
	{
		if (contextMenu == null)
		{
			// Made on first use, so a control with no context items has no popup.
			contextMenu = UIFactory.getPopupMenu(getIComponent());
		}
		return contextMenu;
	}

	/**
	 * Adds an item to the control's context menu; choosing it tells the window being built, when it
	 * listens to context actions, the event's name.
	 */
	public void addContextAction(String caption, String event)
	{
		GXWorkpanel window = GXWorkpanel.lastCaller();
		addContextAction(window instanceof IContextMenuListener ? (IContextMenuListener) window : null, caption, event);
	}

	/**
	 * Adds an item to the control's context menu; choosing it tells the listener the event's name.
	 */
	public void addContextAction(final IContextMenuListener listener, String caption, final String event)
	{
		getContextMenu().add(UIFactory.getMenuItem(caption, event)).addActionListener(new IActionListener()
		{
			public void actionPerformed(IActionEvent e)
			{
				// With no listener, the item is shown but does nothing.
				if (listener != null)
				{
					listener.contextActionPerformed(event);
				}
			}
		});
	}

	/**
	 * Adds an item to the control's context menu that presses a button of the window.
	 */
	public void addContextAction(final GXWorkpanel workpanel, final IGXButton button, String caption)
	{
		// The caption also serves as the item's command.
		getContextMenu().add(UIFactory.getMenuItem(caption, caption)).addActionListener(new IActionListener()
		{
			public void actionPerformed(IActionEvent e)
			{
				// Goes through the window's button handling, as if the button itself were pressed.
				workpanel.buttonActionPerformed(button.getIComponent());
			}
		});
	}

	public void addContextSeparator()
	{
		getContextMenu().addSeparator();
	}

	public byte getByteValue()
	{
		return component.getByteValue();
	}

	public short getShortValue()
	{
		return component.getShortValue();
	}

	public int getIntValue()
	{
		return component.getIntValue();
	}

	public long getLongValue()
	{
		return component.getLongValue();
	}

	public float getFloatValue()
	{
		return component.getFloatValue();
	}

	public double getDoubleValue()
	{
		return component.getDoubleValue();
	}

	public String getStringValue()
	{
		return component.getStringValue();
	}

	public Date getDateValue()
	{
		return component.getDateValue();
	}

	public BigDecimal getDecimalValue()
	{
		return component.getDecimalValue();
	}

	public void setValue(long value)
	{
		component.setValue(value);
	}

	public void setValue(double value)
	{
		component.setValue(value);
	}

	public void setValue(Date value)
	{
		component.setValue(value);
	}

	public void setValue(String value)
	{
		component.setValue(value);
	}

	public void setValue(BigDecimal value)
	{
		component.setValue(value);
	}

	public void Clear()
	{
		component.Clear();
	}

	public void addActionListener(IActionListener listener)
	{
		component.addActionListener(listener);
	}

	public void setCaption(String caption)
	{
		component.setCaption(caption);
	}

	public String getText()
	{
		return component.getText();
	}

	/**
	 * Only the wrapped component's name changes; getGXCursor keeps returning the name given to the
	 * constructor.
	 */
	public void setGXCursor(String gxCursor)
	{
		component.setGXCursor(gxCursor);
	}

	public Object copy()
	{
		return component.copy();
	}

	public boolean isValid()
	{
		return component.isValid();
	}

	public void onFocusLost()
	{
		component.onFocusLost();
	}

	public void setHelpId(String helpId)
	{
		component.setHelpId(helpId);
	}

	public String getHelpId()
	{
		return component.getHelpId();
	}
}
