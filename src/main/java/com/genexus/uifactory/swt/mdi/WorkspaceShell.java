/*
 * Frames one inner shell inside a workspace as a child window with a top menu strip, keeping its
 * own size equal to the inner shell's size plus gap margins. It listens to the inner shell's
 * resize and dispose events, so it regrows the frame when the shell resizes and removes itself
 * from the workspace when the shell is disposed. Activation, close, iconify and deiconify pass
 * through a private shell-listener array, and any listener can veto them by clearing doit.
 * initialize must run after the constructor, because shell and menuTop stay null until then and
 * the sizing methods dereference them. Maximized state is read from the workspace, not kept per
 * frame.
 */
package com.genexus.uifactory.swt.mdi;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;

public class WorkspaceShell extends Canvas
implements ControlListener, DisposeListener
{
	InternalShell shell;
	int shellGapX, shellGapY;
	Workspace workspace;
	MenuTop menuTop;
	int style;
	String title= "Untitled";
	Menu menuBar;
	ToolBar toolBar;
	boolean oldEnabled= true;

	boolean isMinimized;

	/**
	 * Runs during field initialization after the Canvas constructor, so it holds the widget's
	 * starting bounds until saveNonMaximizedBounds replaces them on minimize.
	 */
	private Rectangle nonMaximizedBounds= getBounds();
	private boolean isModal= false;

	public WorkspaceShell(Workspace workspace, String title, int style)
	{
		super(workspace, SWT.NONE);
		this.style= style;
		this.workspace= workspace;
		setTitle(title);        
	}
	/**
	 * Registers this frame for the inner shell's resize and dispose events, builds the menu strip
	 * and gaps, and makes the frame active at once if the shell is already visible.
	 */
	protected void initialize(InternalShell shell)
	{
		this.shell= shell;
		shell.addControlListener(this);
		shell.addDisposeListener(this);
		setDecorations();
		if (shell.isVisible())
		{
			setActive();
		}
	}

	public Workspace getWorkspace()
	{
		return workspace;
	}

	public InternalShell getInternalShell()
	{
		return shell;
	}

	public boolean isActive()
	{

		return workspace.getActiveShell() == this;
	}

	public void setTitle(String title)
	{
		this.title= title;
	}

	public String getTitle()
	{
		return title;
	}

	public void controlMoved(ControlEvent event)
	{

	}

	/**
	 * The active frame can veto losing activation first, then this frame's listeners can veto
	 * gaining it; the workspace records the change only if both pass. Returning early when already
	 * active keeps the events from firing again.
	 */
	public boolean setActive()
	{
		WorkspaceShell old= workspace.getActiveShell();
		if (old == this)
		{
			return true;
		}

		if ((old != null) && !old.fireShellEvent(SWT.Deactivate))
		{
			return false;
		}

		if (!this.fireShellEvent(SWT.Activate))
		{
			return false;
		}

		workspace.setActiveShell(this);
		return true;
	}

	public void controlResized(ControlEvent event)
	{		
	    controlResized();
	}
	
	/**
	 * The frame follows the inner shell: its size is the inner size plus the gaps and the border.
	 */
	private void controlResized() {
		// Example: with the strip visible and not maximized, the gaps are 2 and MENU_HEIGHT, so a
		// 300x200 inner shell gives a frame 304 wide and 200 + MENU_HEIGHT + 2 high, because the
		// border width equals shellGapX.
		super.setSize(shell.getSize().x + (shellGapX << 1), shell.getSize().y + shellGapY + getBorderWidth());
		menuTop.setWidth(getSize().x);
	}

	protected MenuTop getMenuTop()
	{
		return menuTop;
	}

	public void setVisible(boolean visible)
	{
		// Gaps are recomputed after each visibility change, but the frame is not resized here.
		super.setVisible(visible);
		updateGaps();

	}

	public void setInnerLocation(int x, int y)
	{
		setLocation(x, y);
	}

	public void setInnerBounds(int x, int y, int width, int height)
	{
		// Only the inner shell is placed, offset by the current gaps; the frame itself does not
		// move.
		shell.setRealBounds(x + shellGapX, y + shellGapY, width, height);

	}

	public void setBounds(int x, int y, int width, int height)
	{
		// The inner shell is set inside the frame at the gap offset and shrunk by the same margins
		// that controlResized adds back when it rebuilds the frame size from the inner size.
		shell.setRealBounds(shellGapX, shellGapY, width - (shellGapX << 1),
				height - shellGapY - getBorderWidth());
		super.setBounds(x, y, width, height);
		controlResized();
	}

	public void setSize(int width, int height)
	{
		super.setSize(width + shellGapX, height + getBorderWidth());
		menuTop.setWidth(getSize().x);
	}

	public Rectangle getInnerBounds(Rectangle bounds)
	{
		// The passed rectangle is changed in place and returned: width loses both side gaps,
		// height loses the top gap plus the bottom border, and x and y are left as given.
		bounds.width -= (shellGapX << 1);
		bounds.height -= shellGapY + getBorderWidth();
		return bounds;
	}

	public int getWidth()
	{
		return getSize().x;
	}

	public int getHeight()
	{
		return getSize().y;
	}

	public int getBorderWidth()
	{
		return shellGapX;
	}

	public void setDecorations()
	{
		if (menuTop == null)
		{
			menuTop= new MenuTop(this, style);
		}
		updateGaps();
		shell.setBounds(0, 0, shell.getSize().x, shell.getSize().y);
	}

	public void updateGaps()
	{
		// Maximized frames keep only the strip height on top; a visible strip also adds a 2-pixel
		// side border; otherwise the inner shell fills the frame.
		if (isMaximized())
		{
			shellGapX= 0;
			shellGapY= menuTop.MENU_HEIGHT;
		}
		else if (menuTop.getMenuTopVisible())
		{
			shellGapX= 2;
			shellGapY= menuTop.MENU_HEIGHT;
		}
		else
		{
			shellGapX= 0;
			shellGapY= 0;
		}
	}
	public void setMenuBar(Menu menuBar)
	{
		this.menuBar= menuBar;
		if (isActive())
		{
			workspace.updateMenuBar();
		}
	}

	public Menu getMenuBar()
	{
		return menuBar;
	}

	public void setToolBar(ToolBar toolBar)
	{
		this.toolBar= toolBar;
		if (isActive())
		{
			workspace.updateMenuBar();
		}
	}

	public ToolBar getToolBar()
	{
		return toolBar;
	}

	public void close()
	{
		if (!fireShellEvent(SWT.Close))
		{
			return;
		}

		if (toolBar != null)
		{
			ToolBar tmp= toolBar;
			toolBar= null;
			if (isActive())
			{
				workspace.removeToolBar(tmp);
			}
		}
		menuBar= null;
		dispose();
	}

	protected void setDisabledByModal(boolean disabled)
	{
		if (disabled)
		{
			// The state before a modal disable is saved, so ending the modal restores it instead
			// of forcing enabled.
			oldEnabled= getEnabled();
			setEnabled(false);
		}
		else
		{
			setEnabled(oldEnabled);
		}
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		shell.setEnabled(enabled);
		menuTop.setEnabled(enabled);
	}

	public void setMaximized(boolean maximized)
	{
		workspace.setMaximized(maximized);
	}

	public boolean isMaximized()
	{
		return workspace.isMaximized();
	}

	public void setMinimized(boolean v)
	{
	    // Setting the current state again does nothing, and the state changes only if no listener
	    // vetoes the event.
	    if (isMinimized == v)
            return;

        if (v)
        {
            if (!fireShellEvent(SWT.Iconify))
                return;            
        }
        else if (!fireShellEvent(SWT.Deiconify))
                return;

        isMinimized= v;
		if (workspace.isMaximized())
		{
			setMaximized(false);
		}
		if (isMinimized)
		{
			// Bounds are saved before shrinking, so restoring returns to the size the frame had
			// before it was minimized.
			saveNonMaximizedBounds();
			// The frame becomes one strip high and at most MINIMIZED_WIDTH wide; a frame already
			// narrower keeps its width.
			super.setSize(getWidth() > MenuTop.MINIMIZED_WIDTH?
					MenuTop.MINIMIZED_WIDTH:
						getWidth(), getMenuTop().MENU_HEIGHT);

		}
		else
		{
			restoreNonMaximizedBounds();
		}
		workspace.updateScrollBars(true);
		menuTop.redraw();
		if (isMinimized)
		{
			workspace.selectNextShell();
		}
	}

	public boolean isMinimized()
	{
		// Reports false while the workspace is maximized, even though the flag keeps its value.
		return workspace.isMaximized() ? false : isMinimized;
	}

	public void saveNonMaximizedBounds()
	{
		nonMaximizedBounds= getBounds();
	}

	public void restoreNonMaximizedBounds()
	{
		this.setBounds(nonMaximizedBounds);
	}

	public void setImage(Image image)
	{
		menuTop.setImage(image);
	}

	public String toString()
	{
		return shell.toString();
	}


	public void widgetDisposed(DisposeEvent e)
	{
		workspace.removeShell(this);		
	}
	protected void setModal(boolean modal)
	{
		this.isModal= modal;
	}
	public boolean isModal()
	{
		return isModal;
	}

	/**
	 * Each add or remove replaces the array with a new one, and a null listener is ignored.
	 */
	ShellListener[] shellListeners= new ShellListener[0];
	protected void addShellListener(ShellListener listener)
	{
		if (listener == null)
			return;
		ShellListener[] newShellListeners= new ShellListener[shellListeners.length + 1];
		System.arraycopy(shellListeners, 0, newShellListeners, 1,
				shellListeners.length);
		// New listeners go in at index 0, so the most recently added listener is notified first.
		newShellListeners[0]= listener;
		shellListeners= newShellListeners;
	}



	protected void removeShellListener(ShellListener listener)
	{
		if (listener == null)
			return;
		// Every equal entry is removed, since add does not reject duplicates; i-- rechecks the
		// index that the next element has shifted into.
		for (int i= 0; i < shellListeners.length; i++)
		{
			if (shellListeners[i].equals(listener))
			{
				ShellListener[] newShellListeners= new ShellListener[shellListeners.length - 1];
				System.arraycopy(shellListeners, 0, newShellListeners, 0, i);
				System.arraycopy(shellListeners, i + 1, newShellListeners, i,
						newShellListeners.length - i);
				shellListeners= newShellListeners;
				i--;
			}
		}
	}

	/**
	 * All listeners share one ShellEvent whose widget is the inner shell. The first listener that
	 * clears doit stops the rest and makes this return false; with no listeners it returns true.
	 */
	protected boolean fireShellEvent(int type)
	{
		Event ev= new Event();
		ev.display= getDisplay();
		ev.widget= getInternalShell();

		ev.doit= true;
		ShellEvent sev= new ShellEvent(ev);
		for (int i= 0; i < shellListeners.length; i++)
		{
			switch (type)
			{
			case SWT.Activate:
				shellListeners[i].shellActivated(sev);
				break;
			case SWT.Deactivate:
				shellListeners[i].shellDeactivated(sev);
				break;
			case SWT.Close:
				try
				{
					// Exceptions from a close listener are printed and the loop goes on; for the
					// other event types they propagate to the caller.
					shellListeners[i].shellClosed(sev);
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
				break;
			case SWT.Iconify:
	            shellListeners[i].shellIconified(sev);
	            break;
			case SWT.Deiconify:
	            shellListeners[i].shellDeiconified(sev);
	            break;
			}
			if (!sev.doit)
			{
				break;
			}
		}
		return sev.doit;
	}
}
