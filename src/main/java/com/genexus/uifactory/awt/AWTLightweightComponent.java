package com.genexus.uifactory.awt;

import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IKeyListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

/**
 * Base of the painted controls: an AWT lightweight component, so the panel shows through where it
 * paints nothing. Label, rectangle and image take no focus; the image button makes itself focusable.
 * Both back ends use them.
 */
public abstract class AWTLightweightComponent extends Component implements IComponent
{
	private IFont font;
	private AWTKeyListener keyListener;

	public AWTLightweightComponent()
	{
		// The painted controls take no focus unless setFocusTraversable turns it on.
		setFocusable(false);
	}

	public Object getUIPeer()
	{
		return this;
	}

	public boolean isEventSource(Object source)
	{
		return source == this;
	}

	public void setFocusTraversable(boolean value)
	{
		setFocusable(value);
	}

	public void addKeyListener(IKeyListener listener)
	{
		// One AWTKeyListener per component, made at the first listener. A second one would
		// register again and deliver every key twice.
		if (keyListener == null)
		{
			keyListener = new AWTKeyListener(this);
		}
		keyListener.addListener(listener);
	}

	public IFont getIFont()
	{
		return font;
	}

	public void setIFont(IFont font)
	{
		this.font = font;
		// With a null font the AWT font already in effect stays, but getIFont returns null.
		if (font != null)
		{
			setFont((Font) font.getUIPeer());
		}
		repaint();
	}

	public int getIBackground()
	{
		// getRGB carries the alpha byte, so setIBackground(0x123456) reads back as 0xFF123456.
		return getBackground().getRGB();
	}

	public void setIBackground(int rgb)
	{
		setBackground(new Color(rgb));
		repaint();
	}

	public int getIForeground()
	{
		return getForeground().getRGB();
	}

	public void setIForeground(int rgb)
	{
		setForeground(new Color(rgb));
		repaint();
	}
}
