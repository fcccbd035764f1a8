/*
 * Manages a set of internal frame shells inside one scrolling composite: it tracks which frame is
 * active, cycles between frames, keeps a stack of frame lists for modal frames, and scrolls the
 * view by moving the frames. A display-wide filter feeds key, mouse, focus and traverse events
 * into handleEvent, which switches, closes or activates frames. Activation goes through
 * setActiveShell, which updates the client's menu and tool bars and pulls the active frame into
 * view. shells holds every registered frame, while availableWindowList holds only the frames at
 * the current modal level, in selection order. Scrolling shifts every frame by the change in
 * scrollbar selection, after which updateScrollBars recomputes both bars from the frames' combined
 * bounds.
 */
package com.genexus.uifactory.swt.mdi;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

public class Workspace extends Composite
	implements SelectionListener, Listener 
{
	public static int BUTTON_LEFT = 1; 
	public WorkspaceShell activeShell;
	/**
	 * Subtracted from the usable region for each bar that is currently visible.
	 */
	public static int SCROLLBAR_SIZE = 15;
	/**
	 * Used as a set of every registered frame, with the same shell as key and value, including
	 * frames disabled by a modal one; computing the scroll bounds, maximizing and scrolling all
	 * iterate it.
	 */
	Hashtable shells = new Hashtable();
	ScrollBar horBar, verBar;
	MDIClient mdiClient;
	Shell desktop;
	/**
	 * Frames selectable at the current modal level. Order matters: next and previous selection
	 * rotate it, and a mouse click moves the clicked frame to the end.
	 */
	Vector availableWindowList = new Vector();

	/**
	 * Window lists that were current before each modal frame was set; unsetModal pops the top one
	 * back.
	 */
	Vector modalFramesStack = new Vector();
	private static int FRAME_OFFSET = 20;
	/**
	 * Left edge (minX) of the frame outline at the last scrollbar update, used to correct
	 * scrollBarsLocation.x when positions are recalculated.
	 */
	protected int oldScrollingLeft = 0;
	protected int oldScrollingTop = 0;
	/**
	 * Set on FocusIn and cleared on FocusOut seen by the filter; while it is false, getActiveShell
	 * reports no active frame.
	 */
	boolean workspaceHasFocus = true;
	boolean isMaximized;
	/**
	 * Current horizontal and vertical scroll selections; frames are moved by the difference
	 * whenever these change.
	 */
	Point scrollBarsLocation = new Point(0, 0);
	MDICanvas bitmap;

	public Workspace(MDIClient rootContainer)
	{
		super(rootContainer.getDesktop(), SWT.H_SCROLL | SWT.V_SCROLL);
		this.mdiClient = rootContainer;
		desktop = rootContainer.getDesktop();
		setLayout(new WorkspaceLayout(this));
		setBackground(getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		horBar = getHorizontalBar();
		verBar = getVerticalBar();
		horBar.addSelectionListener(this);
		verBar.addSelectionListener(this);

		// Register filters
		Display display = desktop.getDisplay();
		// Display filters see these events for every widget before delivery, so handleEvent has to
		// drop events from outside this workspace's desktop shell.
		display.addFilter(SWT.FocusIn, this);
		display.addFilter(SWT.FocusOut, this);
		display.addFilter(SWT.MouseDown, this);
		display.addFilter(SWT.Traverse, this);
		display.addFilter(SWT.KeyDown, this);

		// Prevent automatic focus when WorkspaceShell0 is bring to top on create.
		setTabList(new Control[0]);
		// No frames are registered yet, so the computed range equals the visible region and both
		// bars end up hidden.
		updateScrollBars(false);
	}

	public void handleEvent(Event event)
	{
		// Skips events on other top-level shells and events that another handler has already
		// vetoed.
		if (((event.widget instanceof Shell) && event.widget != desktop) || (!event.doit))
			return;
		if (!(event.widget instanceof Control)
			|| ((Control) event.widget).getShell() != desktop)
			return;
		if(event.widget.isDisposed())
		{
			return;
		}
		try
		{
			switch (event.type)
			{
				case SWT.KeyDown :
				{
					// Ctrl+Tab is consumed as a key press; frame cycling with Ctrl arrives through
					// the Traverse case below.
					if (event.keyCode == SWT.TAB && (((event.stateMask & SWT.CTRL) == SWT.CTRL)))
					{
						event.doit = false;
						return;
					}

					// F6 selects the next shell, Shift+F6 the previous one
					//
					if (event.keyCode == SWT.F6
						&& (event.stateMask & (SWT.ALT | SWT.CTRL)) == 0)
					{
						if ((event.stateMask & SWT.SHIFT) == SWT.SHIFT)
							selectPreviousShell();
						else
							selectNextShell();
						event.doit = false;
					}
					// Ctrl+F4 closes the active shell
					if (event.keyCode == SWT.F4 && event.stateMask == (SWT.CTRL))
					{
						event.doit = false;
						// getActiveShell returns null while the workspace lacks focus, so Ctrl+F4
						// then closes nothing.
						WorkspaceShell frame = getActiveShell();
						if (frame != null)
						{
							Event e = new Event();
							e.type = SWT.Close;
							e.detail = SWT.NONE;
							e.doit = true;
							e.widget = frame;
							getDisplay().post(e);
							if (e.doit)
								frame.close();
						}
					}
					break;
				}
				case SWT.MouseDown :
				{
					// remember selected frame
					WorkspaceShell frame = getWorkspaceShell((Control) event.widget);
					if (frame != null)
					{
						if (!frame.equals(getActiveShell()))
						{
							// Moving the clicked frame to the end keeps the list ordered by most
							// recent click.
							setActiveShell(frame);
							availableWindowList.remove(frame);
							availableWindowList.addElement(frame);
						}
					}
					break;
				}
				case SWT.FocusIn :
				{
					workspaceHasFocus = true;
					if (this.activeShell != null)
						this.activeShell.getMenuTop().redraw();
					break;
				}
				case SWT.FocusOut :
				{
					workspaceHasFocus = false;
					if (this.activeShell != null)
						this.activeShell.getMenuTop().redraw();
					break;
				}
				case SWT.Traverse :
				{
					// Ctrl with a tab traversal cycles frames, and the traversal is vetoed so
					// focus does not move between controls.
					if ((event.stateMask & SWT.CTRL) == SWT.CTRL)
					{
						switch (event.detail)
						{
							case SWT.TRAVERSE_TAB_PREVIOUS :
								selectPreviousShell();
								break;
							case SWT.TRAVERSE_TAB_NEXT :
								selectNextShell();
								break;
						}
						event.doit = false;
					}
					break;
				}
			}
		} catch (SWTException exc) {
			// ignore widget disposed errors
			if (exc.code != SWT.ERROR_WIDGET_DISPOSED)
			{
						throw (exc);
			}

		}
	}

	// We re-arrange all the windows, so that they re-occupy as little 
	// area as possible. 
	protected void tileShells()
	{
		WorkspaceShell shellList[] = new WorkspaceShell[availableWindowList.size()];
		availableWindowList.toArray(shellList);
		// Side of a square grid: for 5 shells sqrt is about 2.24, plus .95 gives 3, so a 3x3 grid;
		// 4 shells give 2.95, so 2x2; no shells give 0 and return.
		int columns = (int) (Math.sqrt(shellList.length) + .95);
		if (columns == 0)
			return;
		int sizeY = (getBounds().height -4)/ columns;
		int sizeX = (getBounds().width -4) / columns;
		try
		{
			// Cells are filled column by column, with i choosing x and j choosing y. When the grid
			// has more cells than shells, the lookup past the last shell throws and the method
			// returns; 5 shells fill column 0 and two cells of column 1.
			for (int i = 0; i < columns; i++)
				for (int j = 0; j < columns; j++)
				{
					shellList[i * columns + j].setBounds(
						i * sizeX,
						j * sizeY,
						sizeX,
						sizeY);
				}
		} catch (ArrayIndexOutOfBoundsException e)
		{
			return;
		}
	}

	protected void cascadeShells()
	{
		WorkspaceShell shellList[] = new WorkspaceShell[availableWindowList.size()];
		int startX = 0, startY = 0;
		availableWindowList.toArray(shellList);
		// Frames are capped so the most offset one still fits: with 3 frames and a height of 400,
		// maxHeight is 400 - 5 - 60 = 335.
		int maxHeight = getBounds().height - 5 - shellList.length * FRAME_OFFSET;
		int maxWidth = getBounds().width - 5 - shellList.length * FRAME_OFFSET;
		// Iterates from the end, so the last frame in the list is placed at 0,0 and each earlier
		// one 20 pixels further right and down.
		for (int i = shellList.length - 1; i >= 0; i--)
		{
			if (maxWidth < shellList[i].getWidth())
			{
				shellList[i].getInternalShell().setSize(
					maxWidth,
					shellList[i].getHeight());
			}
			if (maxHeight < shellList[i].getHeight())
			{
				shellList[i].getInternalShell().setSize(
					shellList[i].getWidth(),
					maxHeight);
			}
			shellList[i].getInternalShell().setLocation(startX, startY);
			startX += FRAME_OFFSET;
			startY += FRAME_OFFSET;
		}
	}

	protected Vector getActiveWindows()
	{
		return availableWindowList;
	}

	protected void updateMenuBar()
	{
		mdiClient.updateMenuBar((activeShell == null)?null:activeShell.getMenuBar());
		mdiClient.updateToolBar( (activeShell == null) ? null : activeShell.getToolBar());
	}

	protected void removeToolBar(ToolBar tb)
	{
		mdiClient.removeToolBar(tb);
	}
	
	protected void statusMsg(String message)
	{
		mdiClient.getStatusBar().statusMsg(message);
	}

	protected void removeShell(WorkspaceShell shell)
	{
		// Removal happens before unsetModal, so a closing modal frame is not carried back into the
		// restored list.
		availableWindowList.remove(shell);
		this.shells.remove(shell);

		// If modal then restore the previous window list
		if (shell.isModal())
		{
			unsetModal(shell);
		}

		// Selection moves to another frame only when the removed one is the active frame as
		// getActiveShell reports it, which requires workspace focus.
		if (getActiveShell() == shell)
		{
			setActiveShell(null);
			selectNextShell();
		}
		updateScrollBars(false);
	}

	protected void addShell(WorkspaceShell shell, int style)
	{
		shells.put(shell, shell);

		// Any modal style makes the shell modal
		if ((style & (SWT.APPLICATION_MODAL | SWT.SYSTEM_MODAL | SWT.PRIMARY_MODAL)) != 0)
		{
			setModal(shell);
		}

		// A new modal shell is not yet in the list when setModal runs, so setModal leaves an empty
		// list and this append makes the modal shell its only entry.
		availableWindowList.addElement(shell);
	}

	//We push the actual window list and set a new one, where only the modal
	// window appears
	protected void setModal(WorkspaceShell shell)
	{
		if (shell.isModal())
			return;
		shell.setModal(true);
		// The current list itself is pushed and the modal shell is then removed from it, so the
		// saved level never contains the modal frame; every frame left there is marked disabled.
		modalFramesStack.addElement(availableWindowList);
		boolean isCurrent = availableWindowList.remove(shell);
		Enumeration enumerator = availableWindowList.elements();
		while (enumerator.hasMoreElements())
			((WorkspaceShell) enumerator.nextElement()).setDisabledByModal(true);
		availableWindowList = new Vector();
		// The new level holds only the modal frame, and only if it was already selectable.
		if (isCurrent)
			availableWindowList.addElement(shell);
	}

  // in this case we replace the modal window list with the last in the stack
	protected void unsetModal(WorkspaceShell shell)
	{
		if (!shell.isModal())
			return;
		shell.setModal(false);
		// Pops the top saved level, re-enables its frames, and appends the frames the modal level
		// held, such as frames added while it was current, so they stay selectable.
		Vector aux = availableWindowList;
		availableWindowList = (Vector) modalFramesStack.lastElement();
		modalFramesStack.remove(availableWindowList);
		Enumeration enumerator = availableWindowList.elements();
		while (enumerator.hasMoreElements())
			((WorkspaceShell) enumerator.nextElement()).setDisabledByModal(false);
		enumerator = aux.elements();
		while (enumerator.hasMoreElements())
			availableWindowList.addElement(enumerator.nextElement());

	}

	public String toString()
	{
		return "Workspace { id: " + System.identityHashCode(this) + " }";
	}

	protected void updateScrollBars(boolean updateWindowsPosition)
	{
		if (isMaximized)
		{
			horBar.setVisible(false);
			verBar.setVisible(false);
			return;
		}

		// Loop to find outer limits of all visible frames.
		Rectangle frameOutline;
		// These start values let any visible frame replace them; with no visible frame, the clamps
		// below reduce the range to exactly the visible region, so no bar is shown.
		int maxX = Integer.MIN_VALUE + 1, maxY = Integer.MIN_VALUE + 1;
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE;
		Enumeration e = shells.keys();

		while (e.hasMoreElements())
		{
			Control frame = (WorkspaceShell) e.nextElement();
			if (frame.isVisible())
			{
				frameOutline = frame.getBounds();
				if (frameOutline.x < minX)
				{
					minX = frameOutline.x;
				}
				if ((frameOutline.x + frameOutline.width) > maxX)
				{
					maxX = frameOutline.x + frameOutline.width;
				}
				if (frameOutline.y < minY)
				{
					minY = frameOutline.y;
				}
				if ((frameOutline.y + frameOutline.height) > maxY)
				{
					maxY = frameOutline.y + frameOutline.height;
				}
			}
		}

		// Obtain region sizes for workspace and desktop.
		Point workspace = getSize();

		desktop.getBounds();

		int regionWidth = workspace.x;
		int regionHeight = workspace.y;

		// Space already taken by a visible bar is excluded: a 600-wide workspace with the vertical
		// bar shown leaves 585.
		if (verBar.isVisible())
		{
			regionWidth -= SCROLLBAR_SIZE;
		}
		if (horBar.isVisible())
		{
			regionHeight -= SCROLLBAR_SIZE;
		}

		// Compute scroll parameters.
		if (minX > 0)
			minX = 0;
		if (maxX < regionWidth)
			maxX = regionWidth;
		if (minY > 0)
			minY = 0;
		if (maxY < regionHeight)
			maxY = regionHeight;
		int size;

		int allowed;
		int increment;
		int pageIncrement;

		if ((maxX - minX) > regionWidth)
		{
			// Horizontal scrollbar needed
			if (!horBar.isVisible() || updateWindowsPosition)
			{
				// Compute increment and page increment for horizontal
				// scrollbar
				int shift = 6;
				increment = 0;
				while (increment == 0)
				{
					allowed = (maxX - minX) - regionWidth;
					increment = allowed >> shift--;
				}
				shift = 3;
				pageIncrement = 0;
				while (pageIncrement == 0)
				{
					allowed = (maxX - minX) - regionWidth;
					pageIncrement = allowed >> shift--;
				}

				if (updateWindowsPosition)
					// window resize or maximized/restored. Need to recalculate
					// frames positions.
					scrollBarsLocation.x -= minX - oldScrollingLeft;

				oldScrollingLeft = minX;
				size = (maxX - minX);
				int pad = 0;
			
				// The thumb passed is size minus overflow minus selection: a range of 0..1000 in a
				// 600 region at selection 0 gives a thumb of 600.
				int thumb = scrollBarsLocation.x;
				if (maxX > regionWidth)
				{
					thumb += maxX - regionWidth;
				}
								
				horBar.setValues(scrollBarsLocation.x, 0, size, size - thumb, increment, pageIncrement);
				horBar.setVisible(true);
			} else
			{
				oldScrollingLeft = minX;
			}
		} else
		{
			// No horizontal scroll needed
			scrollBarsLocation.x = 0;
			oldScrollingLeft = 0;
			horBar.setVisible(false);
		}

		// Same computation as the horizontal bar, using y and height.
		if ((maxY - minY) > regionHeight)
		{
			// Vertical scrollbar needed
			if (!verBar.isVisible() || updateWindowsPosition)
			{
				//  Compute increment and page increment for vertical
							// scrollbar
				int shift = 6;
				increment = 0;
				while (increment == 0)
				{
					allowed = (maxY - minY) - regionHeight;
					increment = allowed >> shift--;
				}
				shift = 3;
				pageIncrement = 0;
				while (pageIncrement == 0)
				{
					allowed = (maxY - minY) - regionHeight;
					pageIncrement = allowed >> shift--;
				}
					
				if (updateWindowsPosition)
					// window resize or maximized/restored. Need to recalculate
					// frames positions.
					scrollBarsLocation.y -= minY - oldScrollingTop;

				oldScrollingTop = minY;
				size = (maxY - minY);
				int pad = 0;
				int thumb = scrollBarsLocation.y;
				if (maxY > regionHeight)
				{
					thumb += maxY - regionHeight;
				}
				verBar.setValues(scrollBarsLocation.y, 0, size, size - thumb, increment, pageIncrement);
				verBar.setVisible(true);
			} else
			{
				oldScrollingTop = minY;
			}
		} else
		{
			// No vertical scroll needed
			scrollBarsLocation.y = 0;
			oldScrollingTop = 0;
			verBar.setVisible(false);
		}

		// Only a recalculation of positions pulls the active frame into view; ordinary refreshes
		// leave the viewport alone.
		if (updateWindowsPosition)
			updateViewport();
	}

	public WorkspaceShell getActiveShell()
	{
		// Reports no active frame while the workspace lacks focus, and clears the field once the
		// frame has been disposed.
		if (workspaceHasFocus && activeShell != null)
		{
			if (activeShell.isDisposed())
				activeShell = null;
			return activeShell;
		}
		return null;
	}

	protected WorkspaceShell getWorkspaceShell(Control ctrl)
	{
		Control parent = ctrl;
		while (parent != null)
		{
			if (parent instanceof WorkspaceShell)
				return (availableWindowList.contains(parent))?(WorkspaceShell) parent:null;
			else
				parent = parent.getParent();
		}
		return null;
	}

	protected boolean setActive(WorkspaceShell frame)
	{
		// Frames never registered through addShell are refused.
		if (shells.containsKey(frame))
			return frame.setActive();
		else
			return false;
	}

	protected void selectNextShell()
	{
		WorkspaceShell shell;
		int len = availableWindowList.size();
		// Rotating the active frame to the end first keeps it from being picked first: with
		// [A,B,C] and A active, the list becomes [B,C,A], then B is moved to the end and tried,
		// giving [C,A,B].
		if (len > 1 && availableWindowList.firstElement() == activeShell)
			availableWindowList.addElement(availableWindowList.remove(0));
		// Each frame is tried at most once; the first whose setActive returns true is selected,
		// and if none does, the list ends in the order it had before the loop.
		for (int i = 0; i < len; i++)
		{
			shell = (WorkspaceShell) availableWindowList.remove(0);
			availableWindowList.addElement(shell);
			if (this.setActive(shell))
				return;

		}
	}

	protected void selectPreviousShell()
	{
		WorkspaceShell shell;
		int len = availableWindowList.size();
		// Mirror of selectNextShell: with [A,B,C] and C active, C moves to the front, then B is
		// moved to the front and tried, giving [B,C,A].
		if (len > 1 && availableWindowList.lastElement() == activeShell)
			availableWindowList.insertElementAt(availableWindowList.remove(len - 1), 0);
		for (int i = 0; i < len; i++)
		{
			shell = (WorkspaceShell) availableWindowList.remove(len - 1);
			availableWindowList.insertElementAt(shell, 0);
			if (this.setActive(shell))
				return;

		}
	}

	protected void updateViewport()
	{
		if (getActiveShell() == null)
			return;
		Rectangle workspace = getBounds();
		Rectangle frame = activeShell.getBounds();
		int moveX = 0, moveY = 0;
		if (horBar.isVisible())
		{
			// Frame positions are relative to the visible range, which starts at 0. Scrolls only
			// when the active frame lies entirely outside it. All frames then shift by the change
			// in scroll position.
			if (frame.x > workspace.width || frame.x + frame.width < 0)
			{
				horBar.setSelection(frame.x + scrollBarsLocation.x);
				// The selection is read back from the bar, which may clamp it, so the move matches
				// the real position; scrolling right by 100 shifts every frame 100 pixels left.
				moveX = scrollBarsLocation.x - horBar.getSelection();
				scrollBarsLocation.x = horBar.getSelection();
			}
		}
		if (verBar.isVisible())
		{
			if (frame.y > workspace.height || frame.y + frame.height < 0)
			{
				verBar.setSelection(frame.y + scrollBarsLocation.y);
				moveY = scrollBarsLocation.y - verBar.getSelection();
				scrollBarsLocation.y = verBar.getSelection();
			}
		}
		if ((moveX != 0) || (moveY != 0))
		{
			updateWindowsLocation(true, moveX, moveY);
			// Moving frames changes their outline, so the bars are refreshed, this time without
			// another viewport pass.
			updateScrollBars(false);
		}
	}

	protected void setActiveShell(WorkspaceShell shell)
	{
		// Frames outside the current modal level cannot become active. Null leaves no frame active.
		if (shell != null && !availableWindowList.contains(shell))
			return;
		if (activeShell != shell)
		{
			WorkspaceShell prev = activeShell;
			activeShell = shell;
			updateMenuBar();
			if (activeShell != null)
			{
				// Scrolls the newly active frame into view before redrawing its menu top.
				updateViewport();
				activeShell.getMenuTop().redraw();
			}

			if (prev != null)
			{
				prev.getMenuTop().redraw();
			}
		}

		// Focus and raising happen even when the frame was already active, so activating it again
		// brings it forward again.
		if (activeShell != null)
		{
			activeShell.setFocus();
			activeShell.moveAbove(null);
		}
	}

	public void setMaximized(boolean maximized)
	{
		if (isMaximized == maximized)
			return;

		this.isMaximized = maximized;
		Enumeration e = shells.keys();
		while (e.hasMoreElements())
		{
			final WorkspaceShell shell = (WorkspaceShell) e.nextElement();
			// Each frame saves its bounds when maximizing and gets them back when restoring; the
			// layout call below then stretches every frame to the workspace while maximized.
			shell.updateGaps();
			if (maximized)
			{
				shell.saveNonMaximizedBounds();
			} else
			{
				shell.restoreNonMaximizedBounds();
			}
		}
		updateScrollBars(true);
		layout(true);
	}

	public Enumeration getShells()
	{
		return shells.keys();
	}

	public boolean isMaximized()
	{
		return isMaximized;
	}

	protected void updateWindowsLocation(boolean checkForEmptySpace, int horVal, int verVal)
	{
		if (horVal == 0 && verVal == 0)
			return;
		// Redraw is suspended while the frames move, so they repaint once.
		if (checkForEmptySpace)
			setRedraw(false);
		Enumeration e = shells.keys();
		Control frame;
		while (e.hasMoreElements())
		{
			frame = (WorkspaceShell) e.nextElement();
			frame.setLocation(frame.getLocation().x + horVal, frame.getLocation().y + verVal);
		}
		if (checkForEmptySpace)
			setRedraw(true);
	}
	public void widgetSelected(SelectionEvent e)
	{
		// Any other source is taken as the vertical bar, since the two bars are the only widgets
		// registered with this listener here.
		if (e.widget == horBar)
		{
			if (!horBar.isVisible())
			{
				e.doit = false;
				return;
			}
			// Dragging the thumb right by 30 gives moveX = -30, so every frame shifts 30 pixels
			// left.
			int moveX = scrollBarsLocation.x - horBar.getSelection();
			scrollBarsLocation.x = horBar.getSelection();
			updateWindowsLocation(true, moveX, 0);
		} else
		{
			if (!verBar.isVisible())
			{
				e.doit = false;
				return;
			}
			int moveY = scrollBarsLocation.y - verBar.getSelection();
			scrollBarsLocation.y = verBar.getSelection();
			updateWindowsLocation(true, 0, moveY);
		}
		updateScrollBars(false);
	}
	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	protected void setBackgroundImage(Image image, int mapMethod)
	{
		// The previous canvas is disposed so that only one background canvas exists.
		if (bitmap != null)
			bitmap.dispose();	
		bitmap = new MDICanvas(this, image, mapMethod);
		bitmap.redraw();
	}

     static class MDICanvas
      extends
      org
      .eclipse
      .swt
      .widgets
      .Canvas
      implements
      org
      .eclipse
      .swt
      .events
      .PaintListener  
    {

        Image image;

        // 1 scales the image to the client area, anything else centers it
        int type;
		
		/**
		 * Image actually drawn: for type 1 a scaled copy owned by this canvas, otherwise the given
		 * image itself.
		 */
		Image img;
		private final Workspace workspace;
        public MDICanvas(Workspace workspace,
            Image image,
            int type)
        {
            super(workspace, SWT.NONE);
			this.workspace = workspace;
            this.image = image;
            this.type = type;
			this.addPaintListener(this);
            // Disabled so it takes no mouse or keyboard input.
            setEnabled(false);
            if (type == 1)
            {
                super.setSize(this.workspace.getClientArea().width,this.workspace.getClientArea().height);
                // The copy is scaled to the workspace's outer size, while the canvas is sized to
                // its client area.
                img = new Image(this.getDisplay(), image.getImageData().scaledTo(this.workspace.getSize().x, this.workspace.getSize().y));
            }
            else
            {
                super.setSize(image.getImageData().width, image.getImageData().height);
                // Shifting right by one halves the spare space to center the image: a shell width
                // of 800 and an image width of 200 give x = 300.
                super.setLocation((this.workspace.getShell().getSize().x
                    - image.getImageData().width) >> 1, (this.workspace.getShell().getSize().y - image.getImageData().height) >> 1);
                img = image;
            }
            super.setVisible(true);
        } 
		
		public void relocate()
		{
            if (type == 1)
            {
				// Rescales only when the client area has changed, disposing the previous scaled
				// copy; the given image itself is not disposed here.
				if (img != null &&
					(this.getSize().x != this.workspace.getClientArea().width || this.getSize().y != this.workspace.getClientArea().height))
				{
					super.setSize((this.workspace.getClientArea().width),(this.workspace.getClientArea().height));
					img.dispose();
					img = new Image(this.getDisplay(), image.getImageData().scaledTo(this.getSize().x, this.getSize().y));
				}
			}
			else
			{
				super.setLocation((this.workspace.getShell().getSize().x
                	- image.getImageData().width) >> 1, (this.workspace.getShell().getSize().y - image.getImageData().height) >> 1);
			}

		}
        public void paintControl(PaintEvent e)
        {
            if (!isVisible())
                return;
			
			// Position and scaling are refreshed on every paint, so the background follows
			// workspace resizes.
			relocate();

            GC gc = e.gc;
            switch (type)
            {
                
                default :
                    gc.drawImage(img, 0, 0);
            }
        }

    }



}
