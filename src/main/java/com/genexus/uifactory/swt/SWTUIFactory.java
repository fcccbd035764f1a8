/*
 * Implements the UIFactory hooks with SWT. Each new* method builds the matching SWT wrapper on a
 * GXPanel, and font metrics are measured with a temporary GC. Work reaches the event thread
 * through the shared Display. The Display, the wait and arrow cursors and the key code table are
 * static and shared by every factory instance. The MDI desktop is created lazily by
 * getMDIInstance, and newFrame places a frame inside it only once it exists.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.ui.PopupMenu;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IGXImage;
import com.genexus.uifactory.IGXRectangle;
import com.genexus.uifactory.IKeyCodes;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.IList;
import com.genexus.uifactory.IMenuItem;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.UIFactory;

import java.io.File;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The SWT back end. All widgets live on one Display, made on the thread that first asks for it;
 * that thread runs the event loop. The MDI desktop is made when first asked for.
 */
public class SWTUIFactory extends UIFactory
{
	/**
	 * Loading this class calls getDisplay, so if no Display exists yet, the default one is created
	 * on the thread that first loads the class; system cursors belong to the Display and are not
	 * disposed here.
	 */
	public static final Cursor WaitCursor = getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
	public static final Cursor NormalCursor = getDisplay().getSystemCursor(SWT.CURSOR_ARROW);

	/**
	 * Stays null until getMDIInstance first runs; getMDIContainer reports this state without
	 * creating the desktop.
	 */
	private static ISWTMDIFrame mdiInstance;
	private static final IKeyCodes keyCodes = new SWTKeyCodes();

	public static Display getDisplay()
	{
		return Display.getDefault();
	}

	/**
	 * A new Image for each call, read from the file or else from the class path; null if there is
	 * none.
	 */
	public static Image getImage(String name)
	{
		try
		{
			// A file on disk wins over a class path resource of the same name; any exception while
			// reading or decoding falls through to the null result.
			if (new File(name).isFile())
			{
				return new Image(getDisplay(), name);
			}
			InputStream in = SWTUIFactory.class.getClassLoader().getResourceAsStream(name);
			if (in != null)
			{
				try
				{
					return new Image(getDisplay(), in);
				}
				finally
				{
					// The stream is closed even when decoding fails; an IOException from close
					// replaces the result with null through the catch below.
					in.close();
				}
			}
		}
		catch (Exception e)
		{
		}
		return null;
	}

	/**
	 * The MDI desktop if it is open, else null.
	 */
	public static ISWTMDIFrame getMDIContainer()
	{
		return mdiInstance;
	}

	public static ISWTMDIFrame getMDIInstance()
	{
		// Created on the first call and reused by every later call.
		if (mdiInstance == null)
		{
			mdiInstance = new SWTMDIFrame(getDisplay());
		}
		return mdiInstance;
	}

	protected int systemColor(int systemColor)
	{
		return SWTColors.getSystemColor(systemColor);
	}

	protected IFont newFont(String name, int style, int size, boolean underline, boolean strikethru)
	{
		return new SWTFont(name, style, size, underline, strikethru);
	}

	protected int fontHeight(GXPanel panel, IFont font)
	{
		// The GC is made on the Display only to read metrics and is disposed at once; the height
		// is the font's full line height, leading included.
		GC gc = new GC(getDisplay());
		gc.setFont((Font) font.getUIPeer());
		int height = gc.getFontMetrics().getHeight();
		gc.dispose();
		return height;
	}

	protected int fontWidth(IFont font)
	{
		GC gc = new GC(getDisplay());
		gc.setFont((Font) font.getUIPeer());
		// Average character width rounded to whole pixels, for example 6.5 becomes 7 because
		// Math.round rounds halves up.
		int width = (int) Math.round(gc.getFontMetrics().getAverageCharacterWidth());
		gc.dispose();
		return width;
	}

	protected IGXButton newGXButton(GXPanel panel, String caption, int x, int y, int width, int height, IFont font)
	{
		return new SWTGXButton(panel, caption, x, y, width, height, font);
	}

	protected ILabel newLabel(GXPanel panel, String caption, int border, int back, int fore, IFont font, boolean transparent, int alignment, int x, int y, int width, int height)
	{
		return new SWTGXLabel(panel, caption, border, back, fore, font, transparent, alignment, x, y, width, height);
	}

	protected IGXImage newGXImage(GXPanel panel, String file, int x, int y, int width, int height)
	{
		return new SWTGXImage(panel, file, x, y, width, height);
	}

	protected IGXRectangle newGXRectangle(GXPanel panel, int thickness, int x, int y, int width, int height, int fill, int line, int style)
	{
		return new SWTGXRectangle(panel, thickness, x, y, width, height, fill, line, style);
	}

	protected ITextArea newTextArea(String text, int rows, int columns, int scroll, GXPanel panel, int style)
	{
		// Only scroll shapes the SWT area: it decides the vertical scroll bar, while rows and
		// columns take no part.
		return new SWTTextField(text, scroll, panel, style);
	}

	protected IPasswordField newPasswordField(GXPanel panel, int x, int y, int width, int height, int length, int style)
	{
		return new SWTTextField(panel, x, y, width, height, length, style, true);
	}

	protected ITextArea newTextField(GXPanel panel, int x, int y, int width, int height, int length, int style, boolean suggest)
	{
		// A plain text field is the same single-line control as the password field, built with
		// password false; suggest takes no part.
		return new SWTTextField(panel, x, y, width, height, length, style, false);
	}

	protected IList newList(GXPanel panel)
	{
		return new SWTList(panel);
	}

	protected IMenuItem newMenuItem(String caption, String name)
	{
		return new SWTMenu(caption, name, "", 0, false, true, false, 0);
	}

	protected PopupMenu newPopupMenu(IComponent component)
	{
		return new SWTPopupMenu((SWTComponentBase) component);
	}

	protected IKeyCodes keyCodes()
	{
		return keyCodes;
	}

	protected IActionEvent newActionEvent(IComponent source, int id, String command)
	{
		// The event is built from the source alone, with no SWT event behind it.
		return new SWTActionEvent(source, null);
	}

	protected IPanel newPanel()
	{
		return new SWTPanel();
	}

	/**
	 * A frame inside the MDI desktop when one is wanted and the desktop is open.
	 */
	protected IFrame newFrame(boolean modal, boolean mdi)
	{
		// A frame asked for as MDI before the desktop exists becomes an ordinary top-level
		// SWTFrame.
		if (mdi && getMDIContainer() != null)
		{
			return new SWTChildFrame(getDisplay(), modal);
		}
		return new SWTFrame(getDisplay(), modal);
	}

	protected void runAndWait(Runnable runnable)
	{
		// syncExec blocks the caller until the runnable has run on the Display's thread.
		getDisplay().syncExec(runnable);
	}

	/**
	 * Runs at once on the event thread, else later on it.
	 */
	protected void runInEventThread(Object source, Runnable runnable)
	{
		Display display = getDisplay();
		// On the event thread the runnable runs in line with the current work; from any other
		// thread asyncExec queues it and returns at once.
		if (display.getThread() == Thread.currentThread())
		{
			runnable.run();
		}
		else
		{
			display.asyncExec(runnable);
		}
	}

	protected void dispatchEvents()
	{
		Display display = getDisplay();
		// readAndDispatch returns false once no event is waiting, so this drains pending events
		// and returns without sleeping.
		while (display.readAndDispatch())
		{
		}
	}
}
