/*
 * Builds a status strip: a read-only single-line Text between a gray and a white 3-pixel line, all
 * inside one composite. statusMsg shows a message, and pack stacks the three children to the
 * composite's current width, running again on every resize of the composite.
 */
package com.genexus.uifactory.swt.mdi;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class SimpleStatusBar implements IStatusBar, ControlListener
{
	Composite statusComposite;
	Text statusBar;
	Line top, bottom;

	public SimpleStatusBar(Composite parent)
	{
		statusComposite = new Composite(parent, SWT.NONE);
		top = new Line(this, statusComposite, parent.getDisplay().getSystemColor(SWT.COLOR_GRAY),3);
		statusBar = new Text(statusComposite, SWT.SINGLE | SWT.READ_ONLY);
		bottom = new Line(this, statusComposite, parent.getDisplay().getSystemColor(SWT.COLOR_WHITE),3);
		statusComposite.addControlListener(this);
		// Children are positioned first so the composite's pack can size itself around them.
		pack();
		statusComposite.pack();
		statusComposite.setVisible(true);
	}



	public void statusMsg(String message)
	{
		statusBar.setText(message);
		statusBar.pack();
	}


	public Control getControl()
	{
		return statusComposite;
	}

	public int getHeight()
	{
		return statusComposite.getSize().y;
	}

	public void controlMoved(ControlEvent e)
	{
	}

	public void controlResized(ControlEvent e)
	{
		pack();
	}

	public void pack()
	{
		int width = statusComposite.getSize().x;
		top.setBounds(0, 0, width, top.height);
		statusBar.setBounds(0, top.height, width, statusBar.getLineHeight());
		// The bottom line starts one pixel below the text row.
		bottom.setBounds(0, top.height+statusBar.getLineHeight() + 1, width, bottom.height);
	}

	/**
	 * Paints one horizontal line across its top row in the foreground color; pack reads height to
	 * stack the lines.
	 */
	static class Line extends Canvas implements PaintListener
	{
		private final SimpleStatusBar owner;
		public int height;

		public Line(SimpleStatusBar owner, Composite parent, Color color, int height)
		{
			super(parent, SWT.NONE);
			this.owner = owner;
			this.height = height;
			super.setForeground(color);
			addPaintListener(this);
			// Starts one pixel wide; pack later sets the full width.
			super.setSize(1,height);
		}

		public void paintControl(PaintEvent pe)
		{
			pe.gc.drawLine(0, 0, getSize().x, 0);
		}
	}
}
