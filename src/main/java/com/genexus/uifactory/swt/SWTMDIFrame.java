package com.genexus.uifactory.swt;

import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;
import com.genexus.uifactory.swt.mdi.InternalShell;
import com.genexus.uifactory.swt.mdi.MDIClient;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

/**
 * The MDI desktop: one MDIClient whose workspace holds a frame (an InternalShell) per child
 * window. The active child's tool bar and menu bar are shown on the desktop.
 */
public class SWTMDIFrame implements ISWTMDIFrame
{
	private MDIClient client;
	private boolean hasTitle = false;

	public SWTMDIFrame(Display display)
	{
		client = new MDIClient(display);
		// The desktop fills the screen from the start, so frames are placed in a laid out workspace.
		client.setBounds(display.getPrimaryMonitor().getClientArea());
	}

	public Control createShell(final SWTChildFrame child, Display display, int style)
	{
		// The frame is an InternalShell inside the desktop's workspace, not a top-level Shell;
		// getShell relies on every child peer being made here.
		InternalShell shell = new InternalShell(client, style);
		shell.addShellListener(child);
		// SWT calls listeners in the order they were added, so the child's own ShellListener
		// methods run before these no-argument hooks.
		shell.addShellListener(new ShellAdapter()
		{
			public void shellActivated(ShellEvent e)
			{
				child.shellActivated();
			}

			public void shellDeactivated(ShellEvent e)
			{
				child.shellDeactivated();
			}
		});
		return shell;
	}

	/**
	 * Valid only for children whose peer came from createShell; any other peer fails the cast.
	 */
	private InternalShell getShell(SWTChildFrame frame)
	{
		return (InternalShell) frame.getUIPeer();
	}

	public Shell getUIPeer()
	{
		return client.getDesktop();
	}

	public void setFormIcon(Image image)
	{
		if (image != null)
		{
			client.getDesktop().setImage(image);
		}
	}

	/**
	 * The desktop's status bar is the MDIClient's own.
	 */
	public void initializeStatusBar(SWTPanel panel)
	{
		client.getStatusBar();
	}

	/**
	 * The desktop lays its tool bar and status bar out itself: only a new layout is needed.
	 */
	public void resizeStatusBar(IPanel panel, IToolBar toolBar, IMenuBar menuBar)
	{
		client.getDesktop().layout(true);
	}

	public void setToolBar(SWTChildFrame child, IToolBar toolBar)
	{
		// Null clears the frame's tool bar; any other value must be an SWTToolBar.
		getShell(child).setToolBar(toolBar == null ? null : (ToolBar) ((SWTToolBar) toolBar).getUIPeer());
	}

	public void setMenuBar(SWTChildFrame child, IMenuBar menuBar)
	{
		getShell(child).setMenuBar(menuBar == null ? null : (Menu) menuBar.getUIPeer());
	}

	public boolean hasTitle()
	{
		return hasTitle;
	}

	public void setTitle(String title)
	{
		client.setText(title);
		// Only this method sets the flag, and nothing resets it, so after any title, even an empty
		// one, hasTitle stays true.
		hasTitle = true;
	}

	public void cascadeFrames()
	{
		client.cascadeShells();
	}

	public void tileFrames()
	{
		client.tileShells();
	}

	public void addFrame(SWTChildFrame frame)
	{
	}

	public void removeFrame(SWTChildFrame frame)
	{
	}

	public void incModal(SWTChildFrame frame)
	{
		getShell(frame).setModal(true);
	}

	public void decModal(SWTChildFrame frame)
	{
		InternalShell shell = getShell(frame);
		// A frame closed before its modal state is dropped is skipped.
		if (!shell.isDisposed())
		{
			shell.setModal(false);
		}
	}

	/**
	 * The tool bar area of the desktop has its own height.
	 */
	public void setToolbarSize(int height)
	{
	}

	public boolean getMaximized(SWTChildFrame frame)
	{
		return getShell(frame).isMaximized();
	}

	public void setBounds(SWTChildFrame frame, int x, int y, int w, int h)
	{
		getShell(frame).setBounds(x, y, w, h);
	}

	public void setTitle(SWTChildFrame frame, String title)
	{
		getShell(frame).setText(title);
	}

	public String getTitle(SWTChildFrame frame)
	{
		return getShell(frame).getText();
	}

	/**
	 * Child frames are not SWT Decorations.
	 */
	public Decorations getDecoration(SWTChildFrame frame)
	{
		return null;
	}

	public boolean isLightweightMDI()
	{
		// Child frames are InternalShells drawn within the desktop, not native windows.
		return true;
	}

	/**
	 * 0 normal, 1 minimized, 2 maximized.
	 */
	public void setWindowState(SWTChildFrame frame, int windowState)
	{
		InternalShell shell = getShell(frame);
		// Any value other than 0, 1 or 2 leaves the frame as it is.
		switch (windowState)
		{
			case 0:
				shell.setMaximized(false);
				break;
			case 1:
				shell.setMinimized(true);
				break;
			case 2:
				shell.setMaximized(true);
				break;
		}
	}
}
