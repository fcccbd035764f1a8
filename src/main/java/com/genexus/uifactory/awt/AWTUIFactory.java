package com.genexus.uifactory.awt;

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

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SecondaryLoop;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

/**
 * The AWT back end. Windows are built on the caller's thread; their events arrive on the AWT event
 * thread. There is no MDI container: every window is a top-level frame.
 */
public class AWTUIFactory extends UIFactory
{
	private static final IKeyCodes keyCodes = new AWTKeyCodes();
	/**
	 * A component that is never shown, used only to measure fonts.
	 */
	private static final Component metrics = new Canvas();

	/**
	 * The Windows system colours by index (5 window, 6 frame, 8 window text, 15 button face, 18
	 * button text...). Windows paints 5 white and 6 black, as AWT's text background and window
	 * text; AWT's own window and windowBorder are greys under X.
	 */
	private static final Color[] systemColors = {
		SystemColor.scrollbar, SystemColor.desktop, SystemColor.activeCaption, SystemColor.inactiveCaption,
		SystemColor.menu, SystemColor.text, SystemColor.windowText, SystemColor.menuText,
		SystemColor.windowText, SystemColor.activeCaptionText, SystemColor.activeCaptionBorder,
		SystemColor.inactiveCaptionBorder, SystemColor.desktop, SystemColor.textHighlight,
		SystemColor.textHighlightText, SystemColor.control, SystemColor.controlShadow,
		SystemColor.textInactiveText, SystemColor.controlText, SystemColor.inactiveCaptionText,
		SystemColor.controlLtHighlight
	};

	/**
	 * The image in the file, or else in the class path, loaded in full; null if there is none.
	 */
	public static Image getImage(String name, Component observer)
	{
		Image image = getImageNoWait(name);
		if (image != null)
		{
			// The tracker blocks until the image is fully loaded or has failed.
			MediaTracker tracker = new MediaTracker(observer);
			tracker.addImage(image, 0);
			try
			{
				tracker.waitForID(0);
			}
			catch (InterruptedException e)
			{
			}
			// An image that fails to load gives null, as a missing one does.
			if (tracker.isErrorID(0))
			{
				return null;
			}
		}
		return image;
	}

	/**
	 * The image in the file, or else in the class path, still loading; null if there is none.
	 */
	public static Image getImageNoWait(String name)
	{
		if (name == null || name.length() == 0)
		{
			return null;
		}
		// A file on disk wins over a resource of the same name in the class path.
		if (new File(name).isFile())
		{
			return Toolkit.getDefaultToolkit().getImage(name);
		}
		// The class loader resolves the name from the class path root, so it takes no leading
		// slash.
		URL url = AWTUIFactory.class.getClassLoader().getResource(name);
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * Paints a check box's value in a cell: the cell in the background colour, a box of boxWidth
	 * x boxHeight at (left, top) inside it and, when checked, a tick.
	 */
	public static void drawCheckBoxValue(boolean checked, Color foreground, Color background, Graphics g, int x, int y, int width, int height, int boxWidth, int boxHeight, int left, int top)
	{
		g.setColor(background);
		g.fillRect(x, y, width, height);
		g.setColor(foreground);
		int bx = x + left, by = y + top;
		g.drawRect(bx, by, boxWidth - 1, boxHeight - 1);
		if (checked)
		{
			// The tick runs from the left middle down to near the bottom, then up to the top
			// right. A 13 x 13 box gives (2,6) to (5,10) to (10,2), relative to the box.
			g.drawLine(bx + 2, by + boxHeight / 2, bx + boxWidth / 2 - 1, by + boxHeight - 3);
			g.drawLine(bx + boxWidth / 2 - 1, by + boxHeight - 3, bx + boxWidth - 3, by + 2);
		}
	}

	protected int systemColor(int systemColor)
	{
		// An index outside the table, such as -1 or 21, falls back to the control colour.
		Color color = systemColor >= 0 && systemColor < systemColors.length ? systemColors[systemColor] : SystemColor.control;
		// The alpha byte is dropped: 0xFFC0C0C0 becomes 0xC0C0C0.
		return color.getRGB() & 0xffffff;
	}

	protected IFont newFont(String name, int style, int size, boolean underline, boolean strikethru)
	{
		return new AWTFont(name, style, size, underline, strikethru);
	}

	private static FontMetrics getFontMetrics(IFont font)
	{
		return metrics.getFontMetrics((Font) font.getUIPeer());
	}

	protected int fontHeight(GXPanel panel, IFont font)
	{
		return getFontMetrics(font).getHeight();
	}

	/**
	 * The average width of the letters.
	 */
	protected int fontWidth(IFont font)
	{
		// 52 letters; if the string is 364 pixels wide, the width is 7.
		String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		return Math.round(getFontMetrics(font).stringWidth(letters) / (float) letters.length());
	}

	protected IGXButton newGXButton(GXPanel panel, String caption, int x, int y, int width, int height, IFont font)
	{
		return new GXButton(panel, caption, x, y, width, height, font);
	}

	protected ILabel newLabel(GXPanel panel, String caption, int border, int back, int fore, IFont font, boolean transparent, int alignment, int x, int y, int width, int height)
	{
		return new AWTLabel(panel, caption, border, back, fore, font, transparent, alignment, x, y, width, height);
	}

	protected IGXImage newGXImage(GXPanel panel, String file, int x, int y, int width, int height)
	{
		return new AWTGXImage(panel, file, x, y, width, height);
	}

	protected IGXRectangle newGXRectangle(GXPanel panel, int thickness, int x, int y, int width, int height, int fill, int line, int style)
	{
		return new AWTGXRectangle(panel, thickness, x, y, width, height, fill, line, style);
	}

	/**
	 * scroll is a java.awt.TextArea scroll bar constant.
	 */
	protected ITextArea newTextArea(String text, int rows, int columns, int scroll, GXPanel panel, int style)
	{
		return new AWTTextArea(text, rows, columns, scroll, panel);
	}

	protected IPasswordField newPasswordField(GXPanel panel, int x, int y, int width, int height, int length, int style)
	{
		AWTTextField field = new AWTTextField(length);
		field.setIsPassword(1);
		return field;
	}

	protected ITextArea newTextField(GXPanel panel, int x, int y, int width, int height, int length, int style, boolean suggest)
	{
		return new AWTTextField(length);
	}

	protected IList newList(GXPanel panel)
	{
		return new AWTList();
	}

	protected IMenuItem newMenuItem(String caption, String name)
	{
		return new AWTMenuItem(caption, name);
	}

	protected PopupMenu newPopupMenu(IComponent component)
	{
		return new AWTPopupMenu(component);
	}

	protected IKeyCodes keyCodes()
	{
		return keyCodes;
	}

	protected IActionEvent newActionEvent(IComponent source, int id, String command)
	{
		return new AWTActionEvent(new ActionEvent(source.getUIPeer(), id, command));
	}

	protected IPanel newPanel()
	{
		return new AWTPanel();
	}

	protected IFrame newFrame(boolean modal, boolean mdi)
	{
		return new AWTFrame(new Frame(), modal);
	}

	protected void runAndWait(Runnable runnable)
	{
		// invokeAndWait throws when called on the event thread, so the work runs at once there.
		if (EventQueue.isDispatchThread())
		{
			runnable.run();
			return;
		}
		try
		{
			EventQueue.invokeAndWait(runnable);
		}
		catch (Exception e)
		{
			// A failure inside the runnable arrives wrapped in InvocationTargetException; an
			// interrupted wait arrives as InterruptedException. Both are thrown on unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs at once on the event thread, else later on it.
	 */
	protected void runInEventThread(Object source, Runnable runnable)
	{
		// On the event thread the work is done before this returns; elsewhere this returns at
		// once.
		if (EventQueue.isDispatchThread())
		{
			runnable.run();
		}
		else
		{
			EventQueue.invokeLater(runnable);
		}
	}

	/**
	 * Returns once the events queued before the call have been dispatched.
	 */
	protected void dispatchEvents()
	{
		if (EventQueue.isDispatchThread())
		{
			// The event thread cannot block on itself. A secondary loop keeps dispatching until
			// the exit queued below comes up, after every event queued before it.
			final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					loop.exit();
				}
			});
			loop.enter();
		}
		else
		{
			// The queue runs in order, so once this empty task has run, every event queued before
			// it has been dispatched.
			runAndWait(new Runnable()
			{
				public void run()
				{
				}
			});
		}
	}
}
