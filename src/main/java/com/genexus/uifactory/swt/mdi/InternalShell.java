/*
 * Acts as the content area of an MDI child window: each instance is built inside its own
 * WorkspaceShell frame, which it registers with the client's workspace. Shell-style calls for
 * title, image, menus, toolbar, bounds, maximizing, listeners and closing go to that frame, while
 * the Real variants move the composite itself. Showing the shell activates its frame, and
 * showDialog makes it modal and then runs the event loop until the shell is disposed.
 */
package com.genexus.uifactory.swt.mdi;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;

public class InternalShell extends Composite {
	WorkspaceShell window;

	/**
	 * Holds the last requested visibility, so a setVisible call with the same value does nothing.
	 */
	boolean visible = false;
	
	private boolean disposing = false;

	public InternalShell(MDIClient client, int style) {
		this(client, "", style);
	}

	public InternalShell(MDIClient client, String title, int style) {
		// The frame is built first and becomes this composite's parent. The composite starts
		// hidden and is then bound to its frame and registered with the workspace, so window is
		// set once the constructor returns.
		super(new WorkspaceShell(client.getWorkspace(), title, style), SWT.NONE); 
		super.setVisible(false);  
		window = (WorkspaceShell) getParent();
		window.initialize(this);
		client.getWorkspace().addShell(window, style);
	}

	public void setVisible(boolean shown) {
		if (shown == visible)
			return;

		this.visible = shown;
		super.setVisible(shown);

		if (visible) {
			setActive();
		}
	}

	/**
	 * Blocks the caller while dispatching events until this shell is disposed; it does not unset
	 * modality itself.
	 */
	public void showDialog() {
		setVisible(true);
		setModal(true);
		Display display = window.getDisplay();
		while (!isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
	}

	public void setModal(boolean modal) {
		if (modal)
			window.getWorkspace().setModal(window);
		else
			window.getWorkspace().unsetModal(window);
	}

	public boolean isModal() {
		return window.isModal();
	}

	protected WorkspaceShell getWindow() {
		return window;
	}

	public void open() {
		setVisible(true);
		setActive();
	}
	
	public void setActive() {
		window.setActive();
	}	

	public void statusMsg(String msg) {
		window.getWorkspace().statusMsg(msg);
	}

	/**
	 * These bounds describe the content and are handed to the frame; setRealBounds instead
	 * positions the composite within its frame.
	 */
	public void setBounds(int x, int y, int width, int height) {
		window.setInnerBounds(x, y, width, height);
	}
	
	/**
	 * As a shell's, the preferred size includes the frame's title strip.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point size = super.computeSize(wHint, hHint, changed);
		// Guards calls made before the constructor assigns window; in that case only the
		// composite's own size is returned.
		if (window != null)
			size.y += window.getMenuTop().MENU_HEIGHT;
		return size;
	}

	public void setRealBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
	}

	public void setLocation(int x, int y) {
		window.setInnerLocation(x, y);
	}
	
	public void setRealLocation(int x, int y) {
		super.setLocation(x, y);
	}	

	public String getText() {
		return window.getTitle();
	}

	public void setText(String title) {
		window.setTitle(title);
	}

	public void setMenuBar(Menu menuBar) {
		window.setMenuBar(menuBar);
	}

	public void setToolBar(ToolBar toolBar) {
		window.setToolBar(toolBar);
	}

	public Menu getMenuBar() {
		return window.getMenuBar();
	}

	public void setImage(Image image) {
		window.setImage(image);
	}

	public void setMinimized(boolean minimized) {
	}

	/**
	 * Enables or disables the frame and its content without activating it.
	 */
	public void setEnabledSpecial(boolean enabled) {
		window.setEnabled(enabled);
	}

	public void setMaximized(boolean maximized) {
		window.setMaximized(maximized);
	}

	/**
	 * Disposal takes two calls: the first only marks the shell as disposing and disposes its
	 * frame, and a call made while disposing is set performs the composite's own disposal.
	 */
	public void dispose() {
		if (!disposing) { 
			disposing = true;
			window.dispose();
		} else {
			super.dispose();
		}
		
	}

	public void close() {
		window.close();
	}

	public boolean isMaximized() {
		return window.isMaximized();
	}
	
	public void addShellListener(ShellListener listener)
	{
		window.addShellListener(listener);
	}
	
	public void removeShellListener(ShellListener listener)
	{
		window.removeShellListener(listener);
	}
	
	public String toString() {
		return "InternalShell { " + getText() + " }";
	}

}
