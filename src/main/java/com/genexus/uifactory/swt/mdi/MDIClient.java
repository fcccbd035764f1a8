/*
 * Builds a maximized top-level desktop Shell that hosts a Workspace of internal child windows,
 * with at most one active toolbar above it and one status bar below. MDILayout sizes these three
 * on each desktop layout pass, and changes such as switching toolbar or status bar call
 * desktop.layout to run it again. Window operations like activating, tiling and cascading go to
 * the workspace, and workspace resizes refresh its scroll bars.
 */
package com.genexus.uifactory.swt.mdi;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class MDIClient implements ControlListener {
	Shell desktop;

	Workspace workspace;

	ToolBar activeToolBar = null; // Only one toolbar is selected at a time
 
	protected IStatusBar statusBar = null; // Only one status bar at a time

	/**
	 * When true, setStatusBar disposes the current bar's control before replacing it.
	 */
	boolean usingDefaultStatusBar = false; // Remember if we constructed the
											// current bar.

	public static int MENU_BAR_HEIGHT = 9;

	public MDIClient(Display display) {
		this(display, SWT.SHELL_TRIM);
	} 
 
	/**
	 * The layout is installed only after the workspace exists, because MDILayout positions the
	 * workspace on every pass.
	 */
	public MDIClient(Display display, int style) {
		desktop = new Shell(display, style);
		desktop.setMaximized(true);
		workspace = new Workspace(this); 
		desktop.setLayout(new MDILayout(this));

		desktop.layout(true); 

		workspace.addControlListener(this);
	}

	public Shell getDesktop() {
		return desktop;
	}

	public void setText(String str) {
		desktop.setText(str);
	}

	public String getText() {
		return desktop.getText();
	}

	public void setBounds(Rectangle rect) {
		desktop.setBounds(rect);
	} 

	public void setBounds(int x, int y, int width, int height) {
		desktop.setBounds(x, y, width, height);
	}

	public Rectangle getBounds() {
		return desktop.getBounds();
	}

	public void setEnabled(boolean enabled) {
		desktop.setEnabled(enabled);
	}

	public boolean getEnabled() {
		return desktop.getEnabled();
	}

	public void setMaximized(boolean maxim) {
		desktop.setMaximized(maxim);
	}

	public InternalShell getSelectedShell() {
		return workspace.getActiveShell().getInternalShell();
	}

	public void dispose() {
		workspace.dispose();
		desktop.dispose();
	}

	/**
	 * Child Creator
	 */
	public Menu getMenu(int style) {
		return new Menu(desktop, style);
	}

	/**
	 * Height 25 is what the layout reserves at the top; the layout then sets the width to the
	 * desktop's client width.
	 */
	public ToolBar getToolBar(int style) {
		ToolBar toolBar = new ToolBar(desktop, style);
		toolBar.setSize(0, 25);
		return toolBar;
	}

	/*
	 * Get view of workspace
	 */
	public Vector getActiveWindows() {
		// Returns the InternalShell of each workspace window, in the order the workspace reports
		// them.
		Vector realShells = workspace.getActiveWindows();
		Vector internalShells = new Vector();
		for (Enumeration en = realShells.elements(); en.hasMoreElements();) {
			WorkspaceShell shell = (WorkspaceShell) en.nextElement();
			internalShells.addElement(shell.getInternalShell());
		}
		return internalShells;
	}

	public boolean hasStatusBar() {
		// False when there is no bar or its control is hidden, so getStatusBarHeight then reports
		// 0.
		return statusBar != null && statusBar.getControl().isVisible();
	}

	public IStatusBar getStatusBar() {
		// Lazily installs a SimpleStatusBar. The flag is set afterwards to mark this bar as the
		// default, so a later setStatusBar disposes it.
		if (statusBar == null) {
			setStatusBar(getDefaultStatusBar());
			usingDefaultStatusBar = true;
		}
		return statusBar;
	}
	
	public int getStatusBarHeight() {
		return hasStatusBar() ? getStatusBar().getHeight() : 0;
	}

	/**
	 * Passing null clears the bar; the next getStatusBar call then creates a default one.
	 */
	public void setStatusBar(IStatusBar status) {
		if (usingDefaultStatusBar) {
			statusBar.getControl().dispose();
			usingDefaultStatusBar = false;
		}
		statusBar = status;
		desktop.layout(true);
		
	}
	
	public void statusMsg(String string) {
		if (statusBar != null) {
			statusBar.statusMsg(string);
		}
	}

	public boolean isDisposed() {
		return desktop.isDisposed();
	}

	public void setVisible(boolean shown) {
		desktop.setVisible(shown);
	}

	public boolean getVisible() {
		return desktop.getVisible();
	}

	// WindowShell methods

	public boolean setActive(InternalShell shell) {
		return workspace.setActive(shell.getWindow());
	}

	public void tileShells() {
		workspace.tileShells();
	}

	public void cascadeShells() {
		workspace.cascadeShells();
	}

	public void setBackgroundImage(Image image, int mapMethod) {
		workspace.setBackgroundImage(image, mapMethod);
	}

	/**
	 * Layout Code
	 */

	protected void updateToolBar(ToolBar toolBar) {
		// Passing the current toolbar changes nothing. Otherwise the old bar is hidden, the new
		// one is shown, disposed bars are skipped, and the desktop is laid out again; passing null
		// just hides the old bar.
		ToolBar oldBar = activeToolBar;
		activeToolBar = toolBar;
		if (oldBar == activeToolBar) {
			return;
		}

		if (oldBar != null && !oldBar.isDisposed()) {
			oldBar.setVisible(false);
		}
		if (activeToolBar != null && !activeToolBar.isDisposed()) {
			activeToolBar.setVisible(true);
		}
		
		desktop.layout(true);
	}

	protected IStatusBar getDefaultStatusBar() {
		return new SimpleStatusBar(desktop);
	}

	protected void removeToolBar(ToolBar toolBar) {
		if (activeToolBar == toolBar) {
			updateToolBar(null); // Remove the tool bar
		}
	}

	protected int getToolBarHeight() {
		return ((activeToolBar != null) ? activeToolBar.getSize().y : 0);
	}

	protected void updateMenuBar(Menu menuBar) {
		// A disposed menu is ignored; null removes the menu bar.
		if (menuBar != null && menuBar.isDisposed()) {
			return;
		}
		desktop.setMenuBar(menuBar);
	}

	protected int getMenuBarHeight() {
		// Reports the fixed MENU_BAR_HEIGHT whenever a menu bar is set, whatever the menu's real
		// height.
		return desktop.getMenuBar() == null ? 0 : MENU_BAR_HEIGHT;
	}

	protected Workspace getWorkspace() {
		return workspace;
	}
	
	/**
	 * Places the active toolbar at the top and the status bar at the bottom, and gives the
	 * workspace the rest of the client area.
	 */
	static class MDILayout extends Layout
	{
		private final MDIClient client;
		
		MDILayout(MDIClient client)
		{
			this.client = client;
		}
		
		/**
		 * Ignores the hints and performs a full layout, returning the size given to the workspace.
		 */
		protected Point computeSize (Composite composite, int wHint, int hHint, boolean flushCache) {
			return doLayout(composite);
		}
		protected void layout (Composite composite, boolean flushCache) {
			doLayout(composite);
			
		}
		
		/**
		 * For example, with an 800x600 client area, a 25-high toolbar and a 20-high status bar,
		 * the toolbar goes at (0,0,800,25) and the status bar at y 580. The workspace gets y 25
		 * with height 555, and 800x555 is returned.
		 */
		protected Point doLayout(Composite composite)
		{
			Rectangle avail = composite.getClientArea();
			
			// Clears a toolbar disposed since it was activated, so its old height is not reserved.
			if (client.activeToolBar != null && client.activeToolBar.isDisposed())
				client.activeToolBar = null;
			Control  activeToolBar = client.activeToolBar;
			if ( activeToolBar != null)
			{
				int toolbarHeight = activeToolBar.getSize().y;
				avail.height -= toolbarHeight;
				avail.y += toolbarHeight;
				activeToolBar.setBounds(0, 0, avail.width, toolbarHeight);
			}
			if (client.statusBar != null )	   
			{
				Control control = client.statusBar.getControl(); 
				int statusBarHeight = client.statusBar.getHeight();
				avail.height -= statusBarHeight;
				control.setBounds(0, composite.getClientArea().height - statusBarHeight, avail.width,  statusBarHeight);
			}
			
			client.workspace.setBounds(avail);
			return new Point(avail.width, avail.height); 
		}
	}

	public void controlMoved(ControlEvent e) {	
	}

	/**
	 * Called when the workspace is resized, for example by this client's layout, so its scroll
	 * bars match the new size.
	 */
	public void controlResized(ControlEvent e) {
		
		workspace.updateScrollBars(true);

}
}
