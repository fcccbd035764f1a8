/*
 * Child frame whose shell is created by the MDI frame from SWTUIFactory. It registers with that
 * frame on initialize and unregisters on dispose, and modal frames also raise and lower its modal
 * count. Each activation re-sends this frame's tool bar, menu bar and status panel to the MDI
 * frame, then restores the control that had focus when it was deactivated. Title, window state and
 * maximized state are delegated to the MDI frame. When the MAXIMIZED_FORMS preference is "1",
 * positioning uses the monitor's client area instead of the requested bounds.
 */
package com.genexus.uifactory.swt;

import com.genexus.ModelContext;
import com.genexus.ui.GXMenuBar;
import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import com.genexus.uifactory.swt.mdi.InternalShell;
import org.eclipse.swt.widgets.Shell;

public class SWTChildFrame extends SWTFrame
{
    private boolean modal;
    IToolBar toolBar;
    Rectangle originalBounds;
	Rectangle maximizedBounds;
    ISWTMDIFrame mdiFrame;
	private boolean isMaximized = false;
	private IMenuBar menuBar;
	/**
	 * This is read once, when the class loads. Only the exact value "1" enables it, and it
	 * defaults to "0".
	 */
	private static boolean maximizeAll =
		ModelContext.
			getModelContext().
				getPreferences().
					getProperty("MAXIMIZED_FORMS", "0").
						equals("1");
	private IPanel statusBarPanel;

    public SWTChildFrame(Display display, boolean modal)
	{
		super(display, false);
		this.modal = modal;
	}

    public void initialize(Object subMode)
	{
		super.initialize(subMode);

		// mdiFrame is assigned only in createShell, and these calls need it set.
		mdiFrame.addFrame(this);
        if (this.modal)
            mdiFrame.incModal(this);
	}

	protected org.eclipse.swt.widgets.Control createShell(Display display, int style)
	{
		mdiFrame = SWTUIFactory.getMDIInstance();
		super.shell = mdiFrame.createShell (this, display, style);
		Control peer = super.shell;
		// walk up to the enclosing canvas
		while (!(peer instanceof Canvas))
		{
			peer = peer.getParent();
		}
		super.canvas = (Canvas)peer;

		// The maximized flag is captured at creation. shellDeactivated refreshes it, and
		// setEnabledNoActivate re-applies it.
		isMaximized = mdiFrame.getMaximized(this);

		return super.shell;
	}

	protected Decorations getDecoration()
	{
		return mdiFrame.getDecoration(this);
	}

    public SWTChildFrame(Shell shell, boolean modal)
	{
		// Only the shell's display is used.
		this(shell.getDisplay(), modal);
	}

    public void setToolBar(com.genexus.uifactory.IToolBar toolBar)
	{
		// The bar is stored so shellActivated can re-send it, and it is also applied at once.
		this.toolBar = toolBar;
		setToolBarNow();
	}
	public void setMenuBar(com.genexus.uifactory.IMenuBar menuBar)
	{
		this.menuBar = menuBar;
		setMenuBarNow();
	}

	public String getTitle()
	{
		return mdiFrame.getTitle(this);
	}

	public boolean isMdi()
	{
		return true;
	}

	protected void applyWindowState()
	{
		// Window state goes through the MDI frame only when it is lightweight. Otherwise the base
		// class applies it.
		if (!mdiFrame.isLightweightMDI())
			super.applyWindowState();
		else
			mdiFrame.setWindowState(this, super.p_windowState);
	}

	public void shellActivated()
	{
		setToolBarNow();
		setMenuBarNow();

		mdiFrame.resizeStatusBar (statusBarPanel, toolBar, menuBar);
		// The control saved by shellDeactivated is made visible again if it was visible then, and
		// it is skipped if it has been disposed since.
		if (onDeactivateLastFocus != null && !onDeactivateLastFocus.isDisposed())
		{
			if (onDeactivateLastFocusVisible )
				onDeactivateLastFocus.setVisible( true);
			onDeactivateLastFocus.forceFocus();
		}
	}

	public void setShowInTaskbar(boolean showInTaskBar)
	{
		// nothing
	}

	public void shellDeactivated()
	{
		if (super.shell != null)
		{
			// This records which control had focus and whether it was visible, so the next
			// shellActivated can restore it.
			onDeactivateLastFocus = super.shell.getDisplay().getFocusControl();
			if (onDeactivateLastFocus != null )
				onDeactivateLastFocusVisible = onDeactivateLastFocus.getVisible();
			isMaximized = mdiFrame.getMaximized(this);
		}
	}

	public void setEnabledNoActivate(boolean enable)
	{
		((InternalShell)super.shell).setEnabledSpecial (enable);
		((InternalShell)super.shell).setMaximized(isMaximized);
	}
	private void setToolBarNow()
	{
		mdiFrame.setToolBar(this, toolBar);
	}
	private void setMenuBarNow()
	{
		mdiFrame.setMenuBar(this, menuBar);
	}

	public void setSizeAndPosition (int x, int y, int w, int h, GXMenuBar menuBar)
	{
		if (maximizeAll)
		{
			// Negative coordinates are clamped, so x = -5 becomes 0. The frame is then packed, and
			// its size comes from pack, not from w and h.
			if (x < 0)
				x = 0;
			if (y < 0)
				y = 0;
			validate();
			super.shell.pack();
			Rectangle clientArea = com.genexus.uifactory.swt.SWTUIFactory.getDisplay().getPrimaryMonitor().
				getClientArea();
			// The stored height is the packed height minus the menu's toolbar height.
			originalBounds = new Rectangle( x, y, getSize().x, getSize().y - SWTMenuBar.TOOLBAR_HEIGHT );
			// This enlarges the client area by 10 pixels left, 50 up, 20 wider and 100 taller. For
			// a client area of (0,0,1920,1040) it gives (-10,-50,1940,1140).
			maximizedBounds = new Rectangle( clientArea.x - 10, clientArea.y - 50, clientArea.width + 20, clientArea.height + 100 );

			// An object named "calendar", in any case, keeps its packed bounds instead of being
			// maximized.
			if (!getObjectName().equalsIgnoreCase( "calendar"))
				super.shell.setBounds (maximizedBounds);
			else
			{
				super.shell.setBounds( originalBounds );
			}
			if (super.shell instanceof Shell)
			{
				// Redraw is turned off and the window opened only when the shell is a real
				// top-level Shell.
				super.shell.setRedraw ( false);
				((Shell)super.shell).open();
			}
			
		}
		else
		{
			super.setSizeAndPosition (x, y, w, h, menuBar);
			// On the normal path, the bars and status panel are re-sent right after sizing.
			shellActivated();
		}

	}
    public void setTitle(String title)
	{
		// The first title set also becomes the MDI frame's own title while that frame has none.
		if (!mdiFrame.hasTitle())
           mdiFrame.setTitle(title);
		mdiFrame.setTitle(this, title);
	}

	public void addStatusBar(IPanel statusBarPanel, String align)
	{
		// The panel is stored so every later activation can pass it to resizeStatusBar again.
		this.statusBarPanel = statusBarPanel;
		mdiFrame.resizeStatusBar (statusBarPanel, toolBar, menuBar);
	}

	public void doMDILayout(int layout)
	{
		// Layout 2 cascades, 3 and 4 both tile, and any other value does nothing.
		switch (layout)
		{
			case 2:
				mdiFrame.cascadeFrames();	
				break;

			case 3:
			case 4:
				mdiFrame.tileFrames();
				break;
		}
	}

	public void cleanup()
	{
		// Loop cleaning may throw.
		try
		{
			super.cleanup();
		}
		catch (SWTException e)
		{
			// Only an invalid thread access is swallowed; every other SWTException is rethrown.
			if (e.code != SWT.ERROR_THREAD_INVALID_ACCESS)
				throw e;
		}
	}

	public void widgetDisposed(org.eclipse.swt.events.DisposeEvent e)
	{
		super.widgetDisposed(e);

        // This mirrors initialize: decModal only for modal frames, then the frame is removed. The
        // bar references are cleared so this frame no longer holds them.
        if (this.modal)
            mdiFrame.decModal(this);
		mdiFrame.removeFrame(this);
		menuBar = null;
		toolBar = null;
	}

}
