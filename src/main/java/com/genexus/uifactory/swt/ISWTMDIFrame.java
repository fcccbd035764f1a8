/*
 * Sets the contract between SWT child frames and the MDI frame that hosts them. It covers creating
 * each child's shell, tracking children and modal nesting, applying tool and menu bars per child,
 * sizing the status bar, and per-child title, bounds, maximized flag and window state.
 */
package com.genexus.uifactory.swt;

import com.genexus.uifactory.IMDIFrame;
import com.genexus.uifactory.IMenuBar;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.IToolBar;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public interface ISWTMDIFrame extends IMDIFrame
{
    /**
     * SWTChildFrame walks up the parents of the returned control until it finds a Canvas. The
     * control or one of its ancestors must therefore be a Canvas.
     */
    public Control createShell (SWTChildFrame child, Display display, int style);

    public Shell getUIPeer();

    public void setFormIcon (Image image);

    public void initializeStatusBar (SWTPanel panel);
    public void resizeStatusBar (IPanel panel, IToolBar toolBar, IMenuBar menuBar);

    public void setToolBar (SWTChildFrame child, IToolBar toolBar);
    public void setMenuBar (SWTChildFrame child, IMenuBar menuBar);

    /**
     * SWTChildFrame sets the frame-wide title only while this returns false.
     */
    public boolean hasTitle();
    public void setTitle (String title);
    public void cascadeFrames();
    public void tileFrames();

    public void addFrame (SWTChildFrame frame);
    public void removeFrame (SWTChildFrame frame);

    /**
     * SWTChildFrame calls incModal on initialize and decModal on dispose, only for modal frames,
     * so the two calls come in pairs.
     */
    public void incModal (SWTChildFrame frame);
    public void decModal (SWTChildFrame frame);

	public void setToolbarSize(int height);

	public boolean getMaximized(SWTChildFrame frame);
	public void setBounds(SWTChildFrame frame,int x ,int y, int w, int h);
	public void setTitle(SWTChildFrame frame, String title);
	public String getTitle(SWTChildFrame frame);

	public Decorations getDecoration(SWTChildFrame frame);

	/**
	 * When this is true, SWTChildFrame sends window state through setWindowState instead of its
	 * own handling.
	 */
	public boolean isLightweightMDI();

	public void setWindowState(SWTChildFrame frame, int windowState);
}
