/*
 * Wraps an SWT Shell as a window behind the IFrame interface. Setters such as setBorderType,
 * setCloseButton and setShowInTaskbar only gather style bits and flags; initialize reads them once
 * to build the shell, so those setters must run before it. After that, shell events are passed to
 * the registered IWindowListeners. On deactivation the focused control is remembered, and it gets
 * focus back on activation or requestFocus. A window-state request made before the shell is first
 * shown is stored and applied on the next setVisible(true). dispose frees the colors, font and
 * icon the frame created, and widgetDisposed drops the listener references.
 */
package com.genexus.uifactory.swt;

import com.genexus.ICleanedup;
import com.genexus.PrivateUtilities;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.ILayoutManager;
import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;
import com.genexus.uifactory.IWindowListener;
import com.genexus.uifactory.UIFactory;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public class SWTFrame implements IFrame, ShellListener, DisposeListener,
		ICleanedup, IInitializable {
	/**
	 * Stays null until initialize runs, and most methods dereference it, so they need initialize
	 * first.
	 */
	protected Control shell;
	protected Canvas canvas;
	/**
	 * By default this is the same object as shell, cast to Decorations by getDecoration; it
	 * carries the title, icon, menu bar and min/max state.
	 */
	private Decorations decoration;
	private int x, y, width, height;
	private boolean focusTraversable = true;
	private boolean isActivated = false;
	private String objectName;
	private Color background, foreground;
	private boolean firstTimeShown = false;
	private Image img;
	private boolean modal;
	/**
	 * SWT style bits built up by the border and button setters; they are read only when initialize
	 * creates the shell.
	 */
	private int windowStyle;
	private boolean hasToolbar = false;
	private IToolBar toolbar;
	IMenuBar mb;
	/**
	 * Static, so one hidden parent shell is shared by every frame; it is created by the first
	 * setShowInTaskbar(false) and becomes the parent of later shells.
	 */
	private static Shell taskBarShell = null;
	private boolean showInTaskBar = true;
	IFont font;
	private SWTFocusListener focusListener;
	private SWTKeyListener keyListener;
	Vector windowList = new Vector();
	/**
	 * Set in shellDeactivated from the display's focus control; requestFocus and shellActivated
	 * use it to put focus back.
	 */
	protected Control onDeactivateLastFocus;
	protected boolean onDeactivateLastFocusVisible;
	/**
	 * applyWindowState reads 0 as normal, 1 as minimized and 2 as maximized.
	 */
	protected int p_windowState = 0;
	private boolean gxWindowStateDelayed = false;

	/**
	 * The display argument is not stored; the shell comes from SWTUIFactory.getDisplay() in
	 * initialize.
	 */
	public SWTFrame(Display display, boolean modal) {
		this.modal = modal;
	}

	public SWTFrame(Shell parent, boolean modal) {
		this(parent.getDisplay(), modal);
	}

	/**
	 * A second call returns at once, and the argument is not used.
	 */
	public void initialize(Object o) {
		if (shell != null)
			return;
		// without a border the min/max buttons are dropped
		if ((this.windowStyle & SWT.BORDER) == 0)
			this.windowStyle = this.windowStyle & ~(SWT.MIN | SWT.MAX);
		Display display = SWTUIFactory.getDisplay();
		if (!modal && display.getActiveShell() != null) {
			// inherit the modality of the active shell
			int style = display.getActiveShell().getStyle();
			// Keeps only the modality bits of the active shell; for example, an APPLICATION_MODAL
			// active shell makes this non-modal frame APPLICATION_MODAL too.
			style &= SWT.PRIMARY_MODAL | SWT.APPLICATION_MODAL
					| SWT.SYSTEM_MODAL;
			this.windowStyle |= (style != 0 ? style : 0);
		}
		this.windowStyle |= modal ? SWT.APPLICATION_MODAL : 0;
		shell = createShell(display, this.windowStyle);
		decoration = getDecoration();

        // Registers widgetDisposed so listeners are told when the shell goes away by any route.
        shell.addDisposeListener(this);
	}

	/**
	 * When showInTaskBar is false the shell is made a child of taskBarShell, which
	 * setShowInTaskbar(false) has already created; canvas is pointed at the same shell.
	 */
	protected Control createShell(Display display, int style) {
		Shell shell;
		if (showInTaskBar)
			shell = new Shell(display, style);
		else
			shell = new Shell(taskBarShell, style);
		shell.addShellListener(this);
		canvas = shell;
		return shell;
	}

    protected Decorations getDecoration() {
        return (Decorations)shell;
    }

	public String getTitle() {
        return decoration.getText();
	}
	public void setTitle(String caption) {
		decoration.setText(caption);
	}

	public void repaint() {
		shell.redraw();
	}
	public void invalidate() {
		repaint();
	}
	public void validate() {
		repaint();
	}

	/**
	 * Focuses the shell, then gives focus back to the control that had it at the last
	 * deactivation, showing it again if it was visible then.
	 */
	public void requestFocus() {
		if (!shell.isDisposed() && !shell.isFocusControl()) {
			shell.forceFocus();
			if ((onDeactivateLastFocus != null)
					&& (!onDeactivateLastFocus.isDisposed())) {
				if (onDeactivateLastFocusVisible) {
					onDeactivateLastFocus.setVisible(onDeactivateLastFocusVisible);
				}
				onDeactivateLastFocus.forceFocus();
			}
		}
	}

	public void setSize(int w, int h) {
		shell.setSize(w, h);
	}

	public void setLocation(int x, int y) {
		shell.setLocation(x, y);
	}

	/**
	 * The first time the frame is shown, SWTUtil.setFrameVisibleFirstTime runs and redraw is
	 * turned back on after setSizeAndPosition turned it off before opening. A deferred window
	 * state is applied only after the shell is visible.
	 */
	public void setVisible(boolean bVisible) {
		if (bVisible && !firstTimeShown) {
			firstTimeShown = true;
			SWTUtil.setFrameVisibleFirstTime(this);
			shell.setRedraw(true);
		}
		shell.setVisible(bVisible);
		if (bVisible && gxWindowStateDelayed) {
			applyWindowState();
		}
	}

	public void setEnabled(boolean bEnabled) {
		shell.setEnabled(bEnabled);
	}

	public boolean isEnabled() {
		return shell.isEnabled();
	}

	public boolean isVisible() {
		return shell.isVisible();
	}

	public void setBounds(int x, int y, int w, int h) {
		shell.setBounds(x, y, w, h);
	}

	protected Control getUIControl() {
		return (Control) getUIPeer();
	}

	public Point getSize() {
		return shell.getSize();
	}
	public Point getLocation() {
		return shell.getLocation();
	}

	/**
	 * The shell height includes the menu bar's client height: with h=400 and a client height of 30
	 * the shell becomes 430. getGXHeight returns that shell height, not the stored field.
	 */
	public void setGXHeight(int h, GXMenuBar tb) {
		setHeight(h + (tb == null ? 0 : tb.getClientHeight()));
		height = h;
	}

	/**
	 * Blocks the caller, pumping the display's event queue until this shell is disposed.
	 */
	public void showModal() {
		Display display = SWTUIFactory.getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	public int getGXHeight() {
		return getHeight();
	}

	public boolean isFocusTraversable() {
		return focusTraversable;
	}

	/**
	 * Frees the colors, font and icon this frame created, and detaches the menu bar before
	 * disposing the shell; an ArithmeticException from disposal is ignored.
	 */
	public void dispose() {
		SWTUtil.disposeColor(background);
		SWTUtil.disposeColor(foreground);
		SWTUtil.disposeFont(font);
		if (img != null)
			img.dispose();
		if (!shell.isDisposed()) {
			if (decoration != null)
				decoration.setMenuBar(null);
			try {
				shell.dispose();
			} catch (ArithmeticException ae) {
			}
		}
	}
	public void setFocusTraversable(boolean bValue) {
		focusTraversable = bValue;
	}

	public boolean hasToolBar() {
		return hasToolbar;
	}

	public void setToolBar(IToolBar toolbar) {
		hasToolbar = toolbar != null;
		this.toolbar = toolbar;
	}

	/**
	 * Needs decoration, so it must follow initialize; the menu bar's peer must be an SWT Menu.
	 */
	public void setMenuBar(IMenuBar mb) {
		this.mb = mb;
		decoration.setMenuBar((Menu) mb
				.getUIPeer());
	}

	/**
	 * Changes only windowStyle. Type 0 keeps it, 1 gives a fixed-size titled window with no border
	 * (so initialize also drops min/max), 3 gives fixed size with a border, and any other value
	 * gives a resizable bordered window.
	 */
	public void setBorderType(int type) {
		switch (type) {
		case 0:
			break;
		case 1:
			windowStyle &= ~SWT.RESIZE;
			windowStyle |= SWT.TITLE | SWT.CLOSE;
			break;
		case 3:

			windowStyle &= ~SWT.RESIZE;
			windowStyle |= (SWT.TITLE | SWT.CLOSE | SWT.BORDER);
			break;
		default:
			windowStyle |= (SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.BORDER);
		}
	}
	public void setCloseButton(boolean show) {
		if (show)
			windowStyle |= SWT.CLOSE;
		else
			windowStyle &= ~SWT.CLOSE;
	}
	public void setMaxButton(boolean show) {
		if (show)
			windowStyle |= SWT.MAX;
		else
			windowStyle &= ~SWT.MAX;
	}
	public void setMinButton(boolean show) {
		if (show)
			windowStyle |= SWT.MIN;
		else
			windowStyle &= ~SWT.MIN;
	}
	/**
	 * Passing true leaves the buttons as they are; it does not turn them back on.
	 */
	public void setCtrlBox(boolean show) {
		if (!show) {
			setMinButton(false);
			setMaxButton(false);
			setCloseButton(false);
		}
	}
	/**
	 * Affects only shells created afterwards, since createShell reads showInTaskBar.
	 */
	public void setShowInTaskbar(boolean show) {
		if (!show && taskBarShell == null)
			taskBarShell = new Shell(SWTUIFactory.getDisplay(), SWT.NULL);
		showInTaskBar = show;
	}
	/**
	 * Modality comes only from the constructor flag and the active shell in initialize.
	 */
	public void setModal(boolean modal) {

	}
	/**
	 * An empty name is ignored; the icon also goes to the MDI container when there is one.
	 */
	public void setFormIcon(String name) {		
		if (name.length() > 0) {
			img = SWTUIFactory.getImage(name);
			if (decoration != null)			
				decoration.setImage(img);
			if (SWTUIFactory.getMDIContainer() != null)
				SWTUIFactory.getMDIContainer().setFormIcon(img);
		}
	}

	public void showFrame(GXWorkpanel workPanel) {
		setVisible(true);
	}

	public boolean isEventSource(Object s) {
		return s == this;
	}
	/**
	 * Compares with the control under the mouse pointer (getCursorControl), not with the keyboard
	 * focus control.
	 */
	public boolean isFocusOwner(IComponent c) {
		return (Control) c == getFocusOwner();
	}
	public Control getFocusOwner() {
		return shell.getDisplay().getCursorControl();
	}
	public IComponent add(IComponent c) {
		System.err.println("SWT.ERROR -> add(IComponent) cannot be used");
		return c;
	}
	public IComponent add(IComponent c, String str) {
		System.err.println("SWT.ERROR -> add(IComponent, String) cannot be used");
		return c;
	}
	public void remove(IComponent c) {
		System.err.println("ToDo:SWTFrame.remove(IComponent:"
				+ c.toString() + ")");
	}
	public void add(IPanel p, String str) {
		System.err.println("SWT.ERROR -> add(IPanel, String) cannot be used");
		PrivateUtilities.printTrace();
	}
	public Object getUIPeer() {
		return shell;
	}
	public void setLayout(ILayoutManager layout) {
	}

	/**
	 * Returns Integer.MAX_VALUE when the shell has no parent, as a top-level shell does.
	 */
	public int getParentIBackground() {
		if (shell.getParent() != null)
			return SWTUtil.getRGB(shell.getParent()
					.getBackground().getRGB());
		else
			return Integer.MAX_VALUE;
	}
	public int getIBackground() {
		return SWTUtil.getRGB(shell.getBackground().getRGB());
	}
	public int getIForeground() {
		return SWTUtil.getRGB(shell.getForeground().getRGB());
	}

	/**
	 * The previous color is freed before a new one is made; the frame owns both colors and frees
	 * them again in dispose.
	 */
	public void setIBackground(int value) {
		SWTUtil.disposeColor(background);
		background = SWTUtil.getColor(value);
		shell.setBackground(background);
	}
	public void setIForeground(int value) {
		SWTUtil.disposeColor(foreground);
		foreground = SWTUtil.getColor(value);
		shell.setForeground(foreground);
	}

	public IFont getIFont() {
		return font;
	}

	/**
	 * The shell uses the caller's font peer, while the field keeps a new SWTFont wrapper, and the
	 * old wrapper is freed.
	 */
	public void setIFont(IFont font) {
		shell.setFont((Font) font.getUIPeer());
		SWTUtil.disposeFont(this.font);
		this.font = new SWTFont(font);
	}
	public void setLeft(int x) {
		setLocation(x, getLocation().y);
	}
	public int getLeft() {
		return getLocation().x;
	}
	public void setTop(int y) {
		setLocation(getLocation().x, y);
	}
	public int getTop() {
		return shell.getLocation().y;
	}
	public void setHeight(int i) {
		setSize(getSize().x, i);
	}
	public int getHeight() {
		return getSize().y;
	}
	public void setWidth(int i) {
		setSize(i, getSize().y);
	}
	public int getWidth() {
		return getSize().x;
	}

	/**
	 * w, h and menuBar are ignored; the size comes from pack(). Position (0,0) means centered: a
	 * 1920x1040 client area and an 800x600 shell give (560,220). Negative coordinates are clamped
	 * to 0.
	 */
	public void setSizeAndPosition(int x, int y, int w, int h,
			GXMenuBar menuBar) {
		validate();
		shell.pack();
		// Always false here, so the TOOLBAR_HEIGHT shrink applies only where isMdi is overridden
		// to return true.
		if (isMdi())
			setSize(getSize().x, getSize().y
					- SWTMenuBar.TOOLBAR_HEIGHT);
		if (x == 0 && y == 0) {
			// center on the primary monitor
			Display display = SWTUIFactory.getDisplay();
			Rectangle clientArea = display.getPrimaryMonitor().getClientArea();
			Rectangle shellBounds = shell.getBounds();
			setLocation((clientArea.width - shellBounds.width) / 2, (clientArea.height - shellBounds.height) / 2);
		} else {
			if (x < 0)
				x = 0;
			if (y < 0)
				y = 0;
			setLocation(x, y);
		}
		if (shell instanceof Shell) {
			// Redraw stays off until the first setVisible(true) turns it back on.
			shell.setRedraw(false);
			((Shell) shell).open();
		}
	}

	public boolean isMdi() {
		return false;
	}
	public void setObjectName(String str) {
		objectName = str;
	}
	public String getObjectName() {
		return objectName;
	}
	private SWTFocusListener getFocusListener() {
		if (focusListener == null) {
			focusListener = new SWTFocusListener(shell, this);
		}
		return focusListener;
	}
	public void removeFocusListener(IFocusListener listener) {
		getFocusListener().removeListener(listener);
	}
	public void addFocusListener(IFocusListener listener) {
		getFocusListener().addListener(listener);
	}

	/**
	 * If no shell exists yet, one is created with border type 3 so the key listener has a control
	 * to attach to.
	 */
	private SWTKeyListener getKeyListener() {
		if (keyListener == null) {
			if (shell == null) {
				setBorderType(3);
				initialize(null);
			}
			keyListener = new SWTKeyListener(shell, this);
		}
		return keyListener;
	}
	public void removeKeyListener(IKeyListener listener) {
		getKeyListener().removeListener(listener);
	}
	public void addKeyListener(IKeyListener listener) {
		getKeyListener().addListener(listener);
	}
	public void add(IComponent c, int x, int y, int width, int height) {
	}

	public void addWindowListener(IWindowListener l) {
		windowList.addElement(l);
	}
	/**
	 * One event object is built and passed to every listener's windowClosing.
	 */
	public void shellClosed(ShellEvent shellEvent) {
		SWTWindowEvent e = new SWTWindowEvent(shellEvent, this);
		Enumeration enm = windowList.elements();
		while (enm.hasMoreElements()) {
			IWindowListener l = (IWindowListener) enm.nextElement();
			l.windowClosing(e);
		}
	}

	public void addMouseListener(IMouseListener l) {
	}

	public boolean isFocused() {
		return isActivated;
	}

	public void shellIconified(ShellEvent shellEvent) {
		Enumeration enm = windowList.elements();
		while (enm.hasMoreElements()) {
			((IWindowListener) enm.nextElement())
					.windowIconified(new SWTWindowEvent(shellEvent, this));
		}
	}

	public void setWaitCursor() {
		UIFactory.invokeInEventThread(this,
				new Runnable() {
					public void run() {
						if (shell.isDisposed())
							return;
						shell.setCursor(SWTUIFactory.WaitCursor);
					}
				});
	}

	public void setNormalCursor() {
		UIFactory.invokeInEventThread(this,
				new Runnable() {
					public void run() {
						if (shell.isDisposed())
							return;
						shell.setCursor(SWTUIFactory.NormalCursor);
					}
				});
	}

	public void shellDeiconified(ShellEvent shellEvent) {
		Enumeration enm = windowList.elements();
		while (enm.hasMoreElements()) {
			((IWindowListener) enm.nextElement())
					.windowDeiconified(new SWTWindowEvent(shellEvent, this));
		}
	}

	/**
	 * Focus is restored before the listeners hear of the activation.
	 */
	public void shellActivated(ShellEvent shellEvent) {
		if ((onDeactivateLastFocus != null)
				&& (!onDeactivateLastFocus.isDisposed())) {
			if (onDeactivateLastFocusVisible) {
				onDeactivateLastFocus.setVisible(true);
			}
			onDeactivateLastFocus.forceFocus();
		} 
		isActivated = true;
		Enumeration enm = windowList.elements();
		while (enm.hasMoreElements()) {
			((IWindowListener) enm.nextElement())
					.windowActivated(new SWTWindowEvent(shellEvent, this));
		}
	}

	public void shellDeactivated(ShellEvent shellEvent) {
		// remember the focused control so it can be restored on reactivation
		onDeactivateLastFocus = shell.getDisplay().getFocusControl();
		if (onDeactivateLastFocus != null) {
			onDeactivateLastFocusVisible = onDeactivateLastFocus.getVisible();
		}
		isActivated = false;
		// windowList becomes null once widgetDisposed has run.
		if (windowList == null)
			return;
		Enumeration enm = windowList.elements();
		while (enm.hasMoreElements()) {
			((IWindowListener) enm.nextElement())
					.windowDeactivated(new SWTWindowEvent(shellEvent, this));
		}
	}

	/**
	 * Places the panel at the bottom, above the toolbar and menu bar heights, then makes the shell
	 * taller by the panel height. Example: GX height 500, panel 20, toolbar 30, menu 25 gives
	 * y=425, and the shell grows from 500 to 520.
	 */
	public void addStatusBar(IPanel p, String strName) {
		int height = p.getHeight();
		p.setBounds(0,
				getGXHeight() - height
						- (hasToolBar() ? toolbar.getClientHeight() : 0)
						- (mb == null ? 0 : mb.getClientHeight()),
				getWidth(), height);
		Rectangle rec = shell.getBounds();
		setBounds(rec.x, rec.y, rec.width, rec.height + height);
	}

	public void doMDILayout(int mode) {
	}

	/**
	 * Any other state value leaves the shell as it is; the delayed flag is cleared either way.
	 */
	protected void applyWindowState() {
		if (decoration != null) {
			switch (p_windowState) {
			case 0:
				decoration.setMinimized(false);
				decoration.setMaximized(false);
				break;
			case 1:
				decoration.setMinimized(true);
				break;
			case 2:
				decoration.setMaximized(true);
				break;
			}
		}
		gxWindowStateDelayed = false;
	}

	/**
	 * Applied at once only when the frame has been shown and is visible; otherwise it waits for
	 * the next setVisible(true).
	 */
	public void setGXWindowState(int p_windowState) {
		this.p_windowState = p_windowState;
		if (firstTimeShown && shell.getVisible()) {
			applyWindowState();
		} else{
			gxWindowStateDelayed = true;
		}
	}

	public int getGXWindowState() {
		return p_windowState;
	}

	public Canvas getShell() {
		return this.canvas;
	}

	/**
	 * Only listeners that are GXWorkpanel instances get windowClosing here; the references are
	 * then dropped.
	 */
	public void widgetDisposed(DisposeEvent e) {
		SWTWindowEventWidget w = new SWTWindowEventWidget(e);
		Enumeration enm = this.windowList.elements();
		while (enm.hasMoreElements()) {
			IWindowListener l = (IWindowListener) enm.nextElement();
			if (l instanceof GXWorkpanel) {
				l.windowClosing(w);
			}
		}
        this.windowList = null;
        this.keyListener = null;
        this.toolbar = null;
	}
	
	public void cleanup() {
        dispose();
	}
}
