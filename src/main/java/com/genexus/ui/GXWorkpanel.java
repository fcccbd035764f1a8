package com.genexus.ui;

import com.genexus.Application;
import com.genexus.LocalUtil;
import com.genexus.ModelContext;
import com.genexus.uifactory.IActionEvent;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IFocusEvent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyEvent;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IMouseEvent;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IWindowEvent;
import com.genexus.uifactory.IWindowListener;
import com.genexus.uifactory.UIFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Base of the generated windows. start() builds the frame and its controls, runs the start event
 * and shows the window (blocking while a modal one is open); the toolkit's events reach the
 * window's dispatch methods through the listeners this class implements.
 */
public abstract class GXWorkpanel implements IActionListener, IFocusListener, IMouseListener, IKeyListener, IWindowListener
{
	/**
	 * Shared by all windows. Each window keeps the one before it in previousCaller, so closing
	 * restores it.
	 */
	private static GXWorkpanel lastCaller;

	protected int remoteHandle;
	protected ModelContext context;
	protected boolean cleanedUp;
	protected GXFocusManager focusManager = new GXFocusManager();
	public LocalUtil localUtil;

	private GXWorkpanel previousCaller;
	private IFrame frame;
	private GXPanel rootPanel;
	private Timer refreshTimer;

	public GXWorkpanel(int remoteHandle, ModelContext context)
	{
		this.remoteHandle = remoteHandle;
		this.context = context;
		localUtil = Application.getClientLocalUtil();
	}

	/**
	 * The window that started last and is still open.
	 */
	public static GXWorkpanel lastCaller()
	{
		return lastCaller;
	}

	// The window's own definition.

	protected abstract String getFrmTitle();
	protected abstract GXMenuBar getMenuBar();
	protected abstract int getFrmTop();
	protected abstract int getFrmLeft();
	protected abstract int getFrmWidth();
	protected abstract int getFrmHeight();
	protected abstract int getFrmBackground();
	protected abstract int getFrmForeground();
	protected abstract boolean isMainProgram();
	protected abstract boolean isModal();
	protected abstract int getRefreshTimeout();
	protected abstract int getBorderStyle();
	protected abstract boolean getMaxButton();
	protected abstract boolean getMinButton();
	protected abstract boolean getCtrlBox();
	protected abstract boolean getShowInTaskbar();
	protected abstract String getFormIcon();
	protected abstract void GXRefresh();
	protected abstract void GXStart();
	protected abstract void screen();
	protected abstract void setFocusFirst();
	protected abstract void VariablesToControls();
	protected abstract void ControlsToVariables();
	protected abstract void actionEventDispatch(Object eventSource);
	protected abstract void setCurrentGXCursor(Object eventSource);
	protected abstract void gotFocusEventDispatch(Object eventSource);
	protected abstract void focusEventDispatch(Object eventSource);
	protected abstract void updateAttributes(Object eventSource);
	public abstract void mouseEventDispatch(Object eventSource, int clickCount);
	public abstract boolean keyEventDispatch(Object eventSource, int keyCode);
	public abstract void initialize();

	protected String getObjectName()
	{
		return getClass().getName();
	}

	public IGXButton getCancelButton()
	{
		return null;
	}

	/**
	 * Inside the MDI container when the toolkit has one open.
	 */
	public boolean isMDI()
	{
		return false;
	}

	protected boolean canCleanup()
	{
		return true;
	}

	/**
	 * Builds and shows the window; returns when a modal window closes, at once otherwise.
	 */
	protected void start()
	{
		// Set before initialize, so lastCaller() is this window during its own setup.
		previousCaller = lastCaller;
		lastCaller = this;
		initialize();

		// Border, buttons and taskbar are set before the toolkit frame is initialised; title, icon
		// and colours after.
		frame = UIFactory.getFrame(isModal(), isMDI());
		frame.setObjectName(getObjectName());
		frame.setBorderType(getBorderStyle());
		frame.setMaxButton(getMaxButton());
		frame.setMinButton(getMinButton());
		frame.setCtrlBox(getCtrlBox());
		frame.setShowInTaskbar(getShowInTaskbar());
		if (frame instanceof IInitializable)
		{
			((IInitializable) frame).initialize(null);
		}
		frame.setTitle(getFrmTitle());
		frame.setFormIcon(getFormIcon());
		frame.setIBackground(getFrmBackground());
		frame.setIForeground(getFrmForeground());
		frame.addWindowListener(this);

		// screen creates the root panel and controls, and GXPanel reads getFrame(), so the frame
		// must exist first.
		screen();
		GXMenuBar menuBar = getMenuBar();
		// The bar is set before sizing, and setSizeAndPosition is given it too.
		if (menuBar != null)
		{
			frame.setMenuBar(menuBar.getIMenuBar());
		}
		frame.setSizeAndPosition(getFrmLeft(), getFrmTop(), getFrmWidth(), getFrmHeight(), menuBar);

		// Every start event begins by reading the controls back.
		VariablesToControls();
		GXStart();
		// The start event closed the window. The frame is already disposed, so nothing is shown.
		if (cleanedUp)
		{
			return;
		}
		// Shows what the start event set.
		VariablesToControls();
		frame.showFrame(this);
		// The focus is set only once the frame is shown.
		setFocusFirst();

		// The timer must start before showModal, which blocks.
		if (getRefreshTimeout() > 0)
		{
			startRefreshTimer(getRefreshTimeout());
		}
		if (isModal())
		{
			frame.showModal();
		}
	}

	private void startRefreshTimer(int seconds)
	{
		// A daemon timer does not keep the JVM alive. The long multiplication keeps large periods
		// from overflowing int.
		refreshTimer = new Timer(true);
		refreshTimer.schedule(new TimerTask()
		{
			public void run()
			{
				// GXRefresh runs on the event thread. cleanedUp is checked there because the
				// window may close between the tick and the run.
				UIFactory.invokeInEventThread(GXWorkpanel.this, new Runnable()
				{
					public void run()
					{
						if (!cleanedUp)
						{
							GXRefresh();
						}
					}
				});
			}
		}, seconds * 1000L, seconds * 1000L);
	}

	/**
	 * Closes the window: disposes the frame, which also ends the wait of a modal window, and gives
	 * lastCaller back to the window that was current before.
	 */
	protected void cleanup()
	{
		// A second call does nothing.
		if (cleanedUp)
		{
			return;
		}
		cleanedUp = true;
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
		}
		// Restored only while this is still the last window started.
		if (lastCaller == this)
		{
			lastCaller = previousCaller;
		}
		if (rootPanel != null)
		{
			rootPanel.dispose();
		}
		if (frame != null)
		{
			frame.dispose();
		}
		// Closing the main program ends the application.
		if (isMainProgram())
		{
			Application.exitApplet();
		}
	}

	void setRootPanel(GXPanel panel)
	{
		rootPanel = panel;
	}

	public IFrame getFrame()
	{
		return frame;
	}

	public GXFocusManager getFocusManager()
	{
		return focusManager;
	}

	protected void setCaption(String caption)
	{
		frame.setTitle(caption);
	}

	/**
	 * Height of the window's client area (its root panel), in the units of getFrmHeight.
	 */
	protected int getHeight()
	{
		// The root panel exists only once screen has created it.
		return rootPanel.getHeight();
	}

	/**
	 * Grows or shrinks the root panel and the frame around it by the same amount.
	 */
	protected void setHeight(int height)
	{
		// Frame 400, root 300, new height 350: the frame becomes 450.
		int frameHeight = frame.getGXHeight() + height - rootPanel.getHeight();
		rootPanel.setHeight(height);
		frame.setGXHeight(frameHeight, getMenuBar());
	}

	protected int getWidth()
	{
		return rootPanel.getWidth();
	}

	/**
	 * 0 normal, 1 minimized, 2 maximized.
	 */
	protected void setWindowState(int state)
	{
		frame.setGXWindowState(state);
	}

	protected void setIBackground(int color)
	{
		frame.setIBackground(color);
		if (rootPanel != null)
		{
			rootPanel.getIPanel().setIBackground(color);
		}
	}

	protected void setIForeground(int color)
	{
		frame.setIForeground(color);
		if (rootPanel != null)
		{
			rootPanel.getIPanel().setIForeground(color);
		}
	}

	protected void setFocus(IFocusableControl control, boolean first)
	{
		// Recorded first, so transferFocus continues from this control before its focus event
		// arrives. first is not read.
		focusManager.focusGained(control.getIComponent());
		control.getIComponent().requestFocus();
	}

	/**
	 * Name of the field the focus is on: nothing here reads it.
	 */
	protected void setGXCursor(String gxCursor)
	{
	}

	/**
	 * True when the key is Enter: the window then runs its Enter event.
	 */
	protected boolean triggerEventEnter(Object eventSource, int keyCode)
	{
		return UIFactory.getKeyCodes().isEnter(keyCode);
	}

	/**
	 * A click that reaches the window without an action event.
	 */
	public void buttonActionPerformed(Object eventSource)
	{
		actionEventDispatch(eventSource);
		// An event that closed the window gets no refresh of its controls.
		if (!cleanedUp)
		{
			VariablesToControls();
		}
	}

	// The toolkit's events.

	public void actionPerformed(IActionEvent e)
	{
		buttonActionPerformed(e.getSource());
	}

	public void keyPressed(IKeyEvent e)
	{
		if (cleanedUp)
		{
			return;
		}
		// Escape reaches the cancel button only when the window did not handle the key.
		if (keyEventDispatch(e.getSource(), e.getKeyCode()))
		{
			e.consume();
		}
		else if (UIFactory.getKeyCodes().isEscape(e.getKeyCode()) && getCancelButton() != null)
		{
			e.consume();
			buttonActionPerformed(getCancelButton().getIComponent());
		}
	}

	public void keyReleased(IKeyEvent e)
	{
	}

	public void keyTyped(IKeyEvent e)
	{
	}

	public void focusGained(IFocusEvent e)
	{
		focusManager.focusGained(e.getSource());
		setCurrentGXCursor(e.getSource());
		gotFocusEventDispatch(e.getSource());
	}

	public void focusLost(IFocusEvent e)
	{
		if (cleanedUp)
		{
			return;
		}
		// The control is formatted again before updateAttributes and the lost-focus event see it.
		focusManager.focusLost(e.getSource());
		updateAttributes(e.getSource());
		focusEventDispatch(e.getSource());
	}

	public void mouseClicked(IMouseEvent e)
	{
		if (!cleanedUp)
		{
			mouseEventDispatch(e.getSource(), e.getClickCount());
		}
	}

	public void mousePressed(IMouseEvent e)
	{
	}

	public void mouseReleased(IMouseEvent e)
	{
	}

	public void mouseEntered(IMouseEvent e)
	{
	}

	public void mouseExited(IMouseEvent e)
	{
	}

	public void windowClosing(IWindowEvent e)
	{
		// canCleanup can refuse the close.
		if (!cleanedUp && canCleanup())
		{
			cleanup();
		}
	}

	public void windowOpened(IWindowEvent e)
	{
	}

	public void windowClosed(IWindowEvent e)
	{
	}

	public void windowIconified(IWindowEvent e)
	{
	}

	public void windowDeiconified(IWindowEvent e)
	{
	}

	public void windowActivated(IWindowEvent e)
	{
	}

	public void windowDeactivated(IWindowEvent e)
	{
	}
}
