package com.genexus.uifactory.awt;

import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IWindowEvent;
import com.genexus.uifactory.IWindowListener;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A window of the AWT and Swing back ends over a java.awt.Frame (a JFrame for Swing). The frame
 * takes the size of the root panel put in it; the window closes only when dispose is called, which
 * also ends the wait of showModal.
 */
public class AWTFrame implements IFrame, WindowListener
{
	/**
	 * A JFrame in the Swing back end; AWT calls are all that is used here.
	 */
	private Frame frame;
	private boolean modal;
	private boolean disposed;
	private SecondaryLoop modalLoop;
	/**
	 * Only the frames this window disabled, so frames that were already disabled stay disabled
	 * when it closes.
	 */
	private Vector blocked;
	private Vector windowListeners = new Vector();

	public AWTFrame(Frame frame, boolean modal)
	{
		this.frame = frame;
		this.modal = modal;
		// Registered once for the life of the frame; each AWT window event goes on to the
		// IWindowListeners.
		frame.addWindowListener(this);
	}

	/**
	 * Called with true when a modal window shows and with false when it closes: the other frames
	 * that take input are disabled meanwhile.
	 */
	protected void setModalScope(boolean modal)
	{
		// true must come before false: blocked is filled only by the true call.
		if (modal)
		{
			blocked = new Vector();
			Frame[] frames = Frame.getFrames();
			for (int i = 0; i < frames.length; i++)
			{
				// Leaves this frame, hidden frames and frames already disabled alone. An open
				// modal frame is disabled as well, so modals stack.
				if (frames[i] != frame && frames[i].isVisible() && frames[i].isEnabled())
				{
					frames[i].setEnabled(false);
					blocked.addElement(frames[i]);
				}
			}
		}
		else
		{
			// Re-enables the frames in the order they were disabled; blocked is not cleared
			// afterwards.
			for (Enumeration en = blocked.elements(); en.hasMoreElements();)
			{
				((Frame) en.nextElement()).setEnabled(true);
			}
		}
	}

	public Object getUIPeer()
	{
		return frame;
	}

	public void setObjectName(String name)
	{
		frame.setName(name);
	}

	/**
	 * 1 and 3 are fixed size dialogs; 0 keeps the frame as it is; other types can be resized.
	 */
	public void setBorderType(int type)
	{
		if (type != 0)
		{
			// Example: type 2 makes the frame resizable, type 3 fixes its size.
			frame.setResizable(type != 1 && type != 3);
		}
	}

	/**
	 * AWT decides the buttons of the title bar by itself.
	 */
	public void setMaxButton(boolean show)
	{
	}

	public void setMinButton(boolean show)
	{
	}

	public void setCtrlBox(boolean show)
	{
	}

	public void setShowInTaskbar(boolean show)
	{
	}

	public void setTitle(String title)
	{
		frame.setTitle(title);
	}

	/**
	 * An empty name keeps the toolkit's icon.
	 */
	public void setFormIcon(String name)
	{
		// name must not be null, or length throws.
		if (name.length() > 0)
		{
			frame.setIconImage(AWTUIFactory.getImage(name, frame));
		}
	}

	public int getIBackground()
	{
		return frame.getBackground().getRGB();
	}

	public void setIBackground(int rgb)
	{
		frame.setBackground(new Color(rgb));
	}

	public int getIForeground()
	{
		return frame.getForeground().getRGB();
	}

	public void setIForeground(int rgb)
	{
		frame.setForeground(new Color(rgb));
	}

	public void addWindowListener(IWindowListener listener)
	{
		windowListeners.addElement(listener);
	}

	public void setMenuBar(IMenuBar menuBar)
	{
		// null takes the menu bar off the frame.
		frame.setMenuBar(menuBar == null ? null : (MenuBar) menuBar.getUIPeer());
	}

	/**
	 * The frame fits the root panel; (0, 0) centres it on the screen, negative coordinates count
	 * as 0.
	 */
	public void setSizeAndPosition(int x, int y, int width, int height, GXMenuBar menuBar)
	{
		// pack sizes the frame from the root panel's preferred size; width, height and menuBar are
		// not used.
		frame.pack();
		if (x == 0 && y == 0)
		{
			// A null argument centres the frame on the screen.
			frame.setLocationRelativeTo(null);
		}
		else
		{
			// Each axis is clamped alone: (-5, 40) gives (0, 40), and (0, 40) is not centred.
			frame.setLocation(Math.max(x, 0), Math.max(y, 0));
		}
	}

	/**
	 * A modal window takes its scope before it shows, so the focus it is then given stays.
	 */
	public void showFrame(GXWorkpanel workpanel)
	{
		if (modal)
		{
			setModalScope(true);
		}
		frame.setVisible(true);
	}

	/**
	 * Returns when the window is disposed. On the event thread the events go on being dispatched
	 * meanwhile; another thread just waits.
	 */
	public void showModal()
	{
		if (EventQueue.isDispatchThread())
		{
			// Assigned before disposed is read, so a dispose either is seen here or finds a loop
			// to exit.
			modalLoop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
			if (!disposed)
			{
				// Blocks while this thread goes on dispatching events, until dispose calls exit.
				modalLoop.enter();
			}
			return;
		}
		// Waits on the monitor that dispose notifies; the loop checks disposed again after every
		// wake-up.
		synchronized (this)
		{
			while (!disposed)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					// An interrupt ends the wait early, with the window still open.
					return;
				}
			}
		}
	}

	public int getGXHeight()
	{
		return frame.getHeight();
	}

	public void setGXHeight(int height, GXMenuBar menuBar)
	{
		// Width is kept; height 300 with a menu bar of client height 20 gives 320.
		frame.setSize(frame.getWidth(), height + (menuBar == null ? 0 : menuBar.getClientHeight()));
		// Lays the children out again at the new size.
		frame.validate();
	}

	/**
	 * 0 normal, 1 minimized, 2 maximized.
	 */
	public void setGXWindowState(int state)
	{
		// Any other value, including 0, gives the normal state.
		frame.setExtendedState(state == 1 ? Frame.ICONIFIED : state == 2 ? Frame.MAXIMIZED_BOTH : Frame.NORMAL);
	}

	public void dispose()
	{
		// Only a modal frame that is still visible had its scope taken in showFrame. A second
		// dispose finds the frame hidden and skips this.
		if (modal && frame.isVisible())
		{
			setModalScope(false);
		}
		frame.dispose();
		// Set under the monitor showModal waits on, so threads blocked there wake up and see the
		// flag.
		synchronized (this)
		{
			disposed = true;
			notifyAll();
		}
		// Ends the event-thread wait of showModal; it stays null when showModal never ran on the
		// event thread.
		if (modalLoop != null)
		{
			modalLoop.exit();
		}
	}

	private Enumeration listeners()
	{
		// A copy, so a listener may add listeners while an event is passed on.
		return ((Vector) windowListeners.clone()).elements();
	}

	public void windowOpened(WindowEvent e)
	{
		IWindowEvent event = new AWTWindowEvent(e, this);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IWindowListener) en.nextElement()).windowOpened(event);
		}
	}

	public void windowClosing(WindowEvent e)
	{
		IWindowEvent event = new AWTWindowEvent(e, this);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IWindowListener) en.nextElement()).windowClosing(event);
		}
	}

	public void windowClosed(WindowEvent e)
	{
		IWindowEvent event = new AWTWindowEvent(e, this);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IWindowListener) en.nextElement()).windowClosed(event);
		}
	}

	public void windowIconified(WindowEvent e)
	{
		IWindowEvent event = new AWTWindowEvent(e, this);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IWindowListener) en.nextElement()).windowIconified(event);
		}
	}

	public void windowDeiconified(WindowEvent e)
	{
		IWindowEvent event = new AWTWindowEvent(e, this);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IWindowListener) en.nextElement()).windowDeiconified(event);
		}
	}

	public void windowActivated(WindowEvent e)
	{
		IWindowEvent event = new AWTWindowEvent(e, this);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IWindowListener) en.nextElement()).windowActivated(event);
		}
	}

	public void windowDeactivated(WindowEvent e)
	{
		IWindowEvent event = new AWTWindowEvent(e, this);
		for (Enumeration en = listeners(); en.hasMoreElements();)
		{
			((IWindowListener) en.nextElement()).windowDeactivated(event);
		}
	}
}
