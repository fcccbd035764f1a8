/*
 * Draws and drives a hand-painted title bar for a WorkspaceShell: window icon, title text, and
 * optional close, maximize and minimize buttons. The canvas is sized to the whole window and sent
 * to the bottom of the drawing order, so besides the title strip it also receives mouse events on
 * the window's border. mouseDown decides between a button press, a move and a resize. mouseMove
 * applies the drag to the window's bounds or updates the hover cursor, and mouseUp fires a button
 * action or ends the drag. Colors, cursors, font and default icon are static and shared by all
 * instances.
 */
package com.genexus.uifactory.swt.mdi;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;

public class MenuTop extends Canvas implements PaintListener, MouseListener, MouseMoveListener
{
	/**
	 * Per-instance 16x16 icon copy, owned by this control and disposed when replaced or when the
	 * control is disposed.
	 */
	Image img;
	WorkspaceShell window;
	
	/**
	 * The title starts right of the icon, which is drawn at x=1 and is ICON_SIDE wide.
	 */
	public int titleDisplacementX = 20;
	public int titleDisplacementY = 1;
	static Color backColor;
	static Color backColorInactive;
	static Color foreColor;
	static Color buttonColor1;
	static Color buttonColor2;
	static Color buttonColor3;
	static Color buttonColor4;
	static Color buttonForegroundActive;
	static Color buttonForegroundInactive;
	static Cursor moveCursor;
	static Cursor normalCursor;
	static Cursor resizeCursorUL;
	static Cursor resizeCursorU;
	static Cursor resizeCursorUR;
	static Cursor resizeCursorDL;
	static Cursor resizeCursorD;
	static Cursor resizeCursorDR;
	static Cursor resizeCursorL;
	static Cursor resizeCursorR;
	/**
	 * Indexed by a resizing-type bitmask; the table is built in the constructor.
	 */
	static Cursor[] resizeCursors;
	static Font titleFont;
	static Image defaultImage;

	int style;
	boolean hasMaximize;
	boolean hasMinimize;
	boolean hasClose;
	/**
	 * Distance leftward from the window's right edge to each button's left edge, filled in by
	 * setupControlButtonDisplacement.
	 */
	int minimizeDisplacement = 0;
	int maximizeDisplacement = 0;
	int closeDisplacement = 0;
	int totalButtonsDisplacement = 0;
	
	public static final int ICON_SIDE = 16;
	/**
	 * Height of the title strip; presses inside it, away from the border, start a move, and
	 * resizing never shrinks the window below it.
	 */
	public int MENU_HEIGHT = 19;
	public static int MIN_RESIZE_WIDTH = 72;
	public static int MINIMIZED_WIDTH = 128;
	boolean menuTopVisible = true;
	public void setImage(Image image){
		// Every call creates a new 16x16 scaled copy and frees the one it replaces.
		if (img != null)
			img.dispose();
		// Needs window already set, which is why the constructor assigns it before calling this.
		img = new Image(window.getDisplay(), image.getImageData().scaledTo(ICON_SIDE,ICON_SIDE));
	}
	
	/**
	 * Reports the window's full size at origin 0,0; painting and the button hit-tests take the
	 * right edge from this width.
	 */
	public Rectangle getBounds(){
		return new Rectangle(0, 0, window.getSize().x, window.getSize().y);
	}
	
	public MenuTop(WorkspaceShell parent, int style)
	{
		super(parent, SWT.NONE);
		Display disp = parent.getDisplay();
		// init shared static resources

		if (backColor == null) 
		{
			moveCursor = new Cursor(disp, SWT.CURSOR_SIZEALL);
			normalCursor = new Cursor(disp, SWT.CURSOR_ARROW);
			resizeCursorUL = new Cursor(disp, SWT.CURSOR_SIZENW);
			resizeCursorUR = new Cursor(disp, SWT.CURSOR_SIZENE);
			resizeCursorU = new Cursor(disp, SWT.CURSOR_SIZEN);
			resizeCursorDL = new Cursor(disp, SWT.CURSOR_SIZESW);
			resizeCursorD = new Cursor(disp, SWT.CURSOR_SIZES);
			resizeCursorDR = new Cursor(disp, SWT.CURSOR_SIZESE);
			resizeCursorL = new Cursor(disp, SWT.CURSOR_SIZEW);
			resizeCursorR = new Cursor(disp, SWT.CURSOR_SIZEE);
			// The index is the sum of RESIZING_* flags, so 16 entries cover every 4-bit mix. For
			// example, UP|LEFT = 4+1 = 5 gives the north-west cursor and DOWN|RIGHT = 8+2 = 10 the
			// south-east one, while 0 and mixes such as LEFT|RIGHT = 3 fall back to the arrow.
			Cursor cursors [] = {normalCursor, resizeCursorL, resizeCursorR, normalCursor
							   ,resizeCursorU, resizeCursorUL, resizeCursorUR, normalCursor
							   ,resizeCursorD, resizeCursorDL, resizeCursorDR, normalCursor
							   ,normalCursor, normalCursor, normalCursor, normalCursor};
			resizeCursors = cursors;
			backColor = disp.getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT);
			foreColor = disp.getSystemColor(SWT.COLOR_TITLE_FOREGROUND);
			backColorInactive = disp.getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND_GRADIENT);
			buttonColor1 = new Color(disp, new RGB(216, 208, 200));
			buttonColor2 = disp.getSystemColor(SWT.COLOR_BLACK);
			buttonColor3 = new Color(disp, new RGB(120, 96, 88));
			buttonColor4 = new Color(disp, new RGB(168, 152, 144));
			buttonForegroundActive = disp.getSystemColor(SWT.COLOR_BLACK);
			buttonForegroundInactive = disp.getSystemColor(SWT.COLOR_DARK_GRAY);
			FontData data = new FontData("Arial", 10, SWT.BOLD);
			titleFont = new Font(disp, data);
			// Fallback icon used until a caller supplies one through setImage.
			defaultImage = new Image(disp, new ImageData(2, 2, 8, new PaletteData(0x00FF,0x00FF,0x00FF), 2, new byte[]{(byte)0, (byte)255, (byte)255, (byte)0}));
		}

		this.style = style;
		window = parent;
		// Has to follow the assignment to window, since setImage reads the display from it.
		setImage(defaultImage);
		hasMaximize = (style & SWT.MAX) == SWT.MAX;
		hasMinimize = (style & SWT.MIN) == SWT.MIN;
		hasClose = (style & SWT.CLOSE) == SWT.CLOSE;
		// Runs after the three flags are read from style, since the offsets depend on which
		// buttons exist.
		setupControlButtonDisplacement();
		setFont(titleFont);
		setBackground(backColor);
		addMouseListener(this);
		addMouseMoveListener(this);
		addPaintListener(this);
		// Frees only the per-instance icon; the static shared resources stay alive for other title
		// bars.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				img.dispose();
			}
		});
		setLocation(0, 0);
		setWidth(window.getWidth());
		setVisible(true);
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		menuTopVisible = visible;
	}
	
	
	public boolean getMenuTopVisible(){
		return menuTopVisible;
	}
	
	/**
	 * Lays the buttons out right to left, close first, each BUTTON_DISPLACEMENT (15 + 2 = 17)
	 * further than the previous. With all three, close sits at 2 + 17 = 19, maximize at 36 and
	 * minimize at 53, for a total of 53; with only maximize, it sits at 17.
	 */
	protected void setupControlButtonDisplacement(){
		int displacement = 0;
		if (hasClose){
			displacement = RIGHT_BUTTON_GAP + BUTTON_DISPLACEMENT;
			closeDisplacement = displacement;
		}
		if (hasMaximize){
			displacement = displacement + BUTTON_DISPLACEMENT;
			maximizeDisplacement = displacement;
		}
		if (hasMinimize){
			displacement = displacement + BUTTON_DISPLACEMENT;
			minimizeDisplacement = displacement; 
		}
		totalButtonsDisplacement = displacement;
	}
	
	public void paintControl (PaintEvent pe)
	{
		// Recomputed on every paint so the bar follows the window's active state.
		setBackground(window.isActive() ? backColor : backColorInactive);
		GC gc = pe.gc;
		gc.setBackground(window.isActive() ? backColor : backColorInactive);
		gc.drawImage(img, 1, 2);
		// Buttons are painted before the clip is set, so they are not cut off; the clip then keeps
		// a long title from running into the button area.
		paintControlButtons(gc);
		gc.setClipping(0,0,getBounds().width - totalButtonsDisplacement, getBounds().height);
		gc.setForeground(foreColor);
		gc.drawString(window.getTitle(), titleDisplacementX, titleDisplacementY, true);
	}

	/**
	 * Each button first gets its bevel from paintButton, which leaves the glyph color set, and
	 * then its glyph; maximize and minimize switch to the restore glyph when the window is already
	 * in that state.
	 */
	private void paintControlButtons(GC gc) {
		int width = getBounds().width;
		if (hasClose){
			paintButton(gc, width - closeDisplacement);
			// Close
			gc.drawLine(width - closeDisplacement + 4, UP_BUTTON_GAP + 3, width - closeDisplacement + CONTROL_BUTTON_SIZE_X - 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 4);
			gc.drawLine(width - closeDisplacement + 5, UP_BUTTON_GAP + 3, width - closeDisplacement + CONTROL_BUTTON_SIZE_X - 4, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 4);
			gc.drawLine(width - closeDisplacement + 4, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 4, width - closeDisplacement + CONTROL_BUTTON_SIZE_X - 5, UP_BUTTON_GAP + 3);
			gc.drawLine(width - closeDisplacement + 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 4, width - closeDisplacement + CONTROL_BUTTON_SIZE_X - 4, UP_BUTTON_GAP + 3);
		}
		if (hasMaximize){
			paintButton(gc, width - maximizeDisplacement);
			if (window.isMaximized()){
				paintRestore(gc, width, maximizeDisplacement);
			}
			else{
				// Maximize
				gc.drawRectangle(width - maximizeDisplacement + 3, UP_BUTTON_GAP + 2, CONTROL_BUTTON_SIZE_X - 4 - 3, CONTROL_BUTTON_SIZE_Y - 4 - 1);
				gc.drawLine(width - maximizeDisplacement + 3, UP_BUTTON_GAP + 3, width - maximizeDisplacement + CONTROL_BUTTON_SIZE_X - 4, UP_BUTTON_GAP + 3);
			}
		}
		if (hasMinimize){
			paintButton(gc, width - minimizeDisplacement);
			if (window.isMinimized()){
				paintRestore(gc, width, minimizeDisplacement);
			}
			else{
				// Minimize
				gc.drawLine(width - minimizeDisplacement + 4, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 3, width - minimizeDisplacement + CONTROL_BUTTON_SIZE_X - 5 - 1, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 3);
				gc.drawLine(width - minimizeDisplacement + 4, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 4, width - minimizeDisplacement + CONTROL_BUTTON_SIZE_X - 5 - 1, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 4);
			}
		}
	}

	/**
	 * Draws the restore glyph with its origin at width - displacement, matching where paintButton
	 * placed the button.
	 */
	private void paintRestore(GC gc, int width, int displacement){
		gc.drawLine(width - displacement + 3, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 9, width - displacement + CONTROL_BUTTON_SIZE_X - 7, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 9);
		gc.drawRectangle(width - displacement + 3, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 8, 5, 4);
		gc.drawLine(width - displacement + 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 12, width - displacement + CONTROL_BUTTON_SIZE_X - 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 12);
		gc.drawLine(width - displacement + 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 11, width - displacement + CONTROL_BUTTON_SIZE_X - 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 11);
		gc.drawPoint(width - displacement + 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 10);
		gc.drawLine(width - displacement + CONTROL_BUTTON_SIZE_X - 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 10, width - displacement + CONTROL_BUTTON_SIZE_X - 5, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 7);
		gc.drawPoint(width - displacement + CONTROL_BUTTON_SIZE_X - 6, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 7);
	}
	
	/**
	 * Here displacement is the button's absolute x. Draws a raised bevel: light top and left
	 * edges, black bottom and right edges, a darker inner shadow and a filled face, then leaves
	 * the foreground set to the active or inactive glyph color for the caller.
	 */
	private void paintButton(GC gc, int displacement){
		gc.setForeground(buttonColor1);
		gc.drawLine(displacement, UP_BUTTON_GAP, displacement + CONTROL_BUTTON_SIZE_X, UP_BUTTON_GAP);
		gc.drawLine(displacement, UP_BUTTON_GAP, displacement, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y);
		gc.setForeground(buttonColor2);
		gc.drawLine(displacement, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y, displacement + CONTROL_BUTTON_SIZE_X, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y);
		gc.drawLine(displacement + CONTROL_BUTTON_SIZE_X, UP_BUTTON_GAP, displacement + CONTROL_BUTTON_SIZE_X, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y);
		gc.setForeground(buttonColor3);
		gc.drawLine(displacement + 1, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 1, displacement + CONTROL_BUTTON_SIZE_X - 1 , UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 1);
		gc.drawLine(displacement + CONTROL_BUTTON_SIZE_X - 1, UP_BUTTON_GAP + 1, displacement + CONTROL_BUTTON_SIZE_X - 1, UP_BUTTON_GAP + CONTROL_BUTTON_SIZE_Y - 2);
		gc.setBackground(buttonColor4);
		gc.fillRectangle(displacement + 1, UP_BUTTON_GAP + 1, CONTROL_BUTTON_SIZE_X - 2, CONTROL_BUTTON_SIZE_Y - 2);
		gc.setForeground(window.isActive() ? buttonForegroundActive : buttonForegroundInactive);
	}


	/**
	 * The canvas spans the whole window height, and moveBelow(null) puts it at the bottom of the
	 * drawing order so the window's other children stay on top of it.
	 */
	public void setWidth(int width)
	{
		setBounds(0, 0, width, window.getSize().y);
		super.moveBelow(null);
	}



	/**
	 * A left double-click toggles maximize, but only when the window has a maximize button.
	 */
	public void mouseDoubleClick (MouseEvent me)
	{
		if (me.button != Workspace.BUTTON_LEFT)
			return;
		if (hasMaximize)
			window.setMaximized (!window.isMaximized ());
	}

	/**
	 * Set by a press on a button and consumed by the next mouseUp.
	 */
	boolean isMinimizingButton = false;
	boolean isMaximizingButton = false;
	boolean isClosingButton    = false;
	
	public int RIGHT_BUTTON_GAP = 2;
	public int UP_BUTTON_GAP = 2;
	public int CONTROL_BUTTON_SIZE_X = 15;
	public int CONTROL_BUTTON_SIZE_Y = 13;
	
	/**
	 * Evaluated once at construction from the two fields above, giving 17 with the defaults;
	 * changing those fields later does not update it.
	 */
	public int BUTTON_DISPLACEMENT = CONTROL_BUTTON_SIZE_X + RIGHT_BUTTON_GAP;
	
	boolean isDragging;
	/**
	 * Bit flags combined with | in getResizingType; their sum indexes resizeCursors.
	 */
	public static final int RESIZING_NONE  = 0;
	public static final int RESIZING_LEFT  = 1;
	public static final int RESIZING_RIGHT = 2;
	public static final int RESIZING_UP    = 4;
	public static final int RESIZING_DOWN  = 8;
	int resizingType;
	boolean isMoving;
	int dragPosX, dragPosY;
	/**
	 * Copy of the window's bounds at press time; top and left resizes move the window origin, so
	 * mouseMove adds each step into this copy.
	 */
	Rectangle dragBounds;
	/**
	 * A press on a button only marks it. Otherwise it starts a move inside the title strip or a
	 * resize on the border, unless the window is maximized. The press position is kept as the drag
	 * origin.
	 */
	public void mouseDown (MouseEvent me)
	{
		if (me.button != Workspace.BUTTON_LEFT)
			return;
		
		dragPosX = me.x;
		dragPosY = me.y;
		
		int width = getBounds().width;
		
		if (hasClose && dragPosX > width - closeDisplacement && dragPosX < width - closeDisplacement + CONTROL_BUTTON_SIZE_X
				&& dragPosY > UP_BUTTON_GAP && dragPosY < UP_BUTTON_GAP+CONTROL_BUTTON_SIZE_Y){
			isClosingButton = true;
			return;
		}
		if (hasMaximize && dragPosX > width - maximizeDisplacement && dragPosX < width - maximizeDisplacement + CONTROL_BUTTON_SIZE_X
				&& dragPosY > UP_BUTTON_GAP && dragPosY < UP_BUTTON_GAP+CONTROL_BUTTON_SIZE_Y){
			isMaximizingButton = true;
			return;
		}
		if (hasMinimize && dragPosX > width - minimizeDisplacement && dragPosX < width - minimizeDisplacement + CONTROL_BUTTON_SIZE_X
				&& dragPosY > UP_BUTTON_GAP && dragPosY < UP_BUTTON_GAP+CONTROL_BUTTON_SIZE_Y){
			isMinimizingButton = true;
			return;
		}
		if (window.isMaximized())
			return;
		
		isDragging = true;
		int border = window.getBorderWidth();
		if (me.x > border && getSize().x - me.x > border && me.y > border && me.y < MENU_HEIGHT - border)
		{
			setCursor(moveCursor);
			isMoving = true;
		}
		else
		{
			// A minimized window can still be moved but not resized.
			if (window.isMinimized())
			{
				isDragging = false;
				return;
			}
			dragBounds = window.getBounds();
			resizingType = getResizingType(me);
			setCursor(resizeCursors[resizingType]);
		}
	}

	/**
	 * Classifies a canvas point into RESIZING_* flags, with corner zones reaching MENU_HEIGHT
	 * pixels along each edge. With border 4 and MENU_HEIGHT 19, point (10, 2) gets LEFT because x
	 * <= 19 and y <= 4, then UP, giving 5. Point (2, 10) gets LEFT, then UP because y < 19 and a
	 * flag is already set, again 5. Point (50, 10) inside the strip returns 0.
	 */
	public int getResizingType(MouseEvent me)
	{
		int ret = RESIZING_NONE;

		int border = window.getBorderWidth();
		if (me.x > border && (me.x > MENU_HEIGHT || me.y > border && (getSize().y - me.y > border)))
		{
			if (getSize().x - me.x <= border || (getSize().x - me.x <= MENU_HEIGHT && (me.y <= border || getSize().y - me.y <= border)) )
				ret |= RESIZING_RIGHT;
		}
		else
			ret |= RESIZING_LEFT;

		if (me.y > border && (me.y >= MENU_HEIGHT || ret == RESIZING_NONE))
		{
			if (getSize().y - me.y <= border || (getSize().y - me.y < MENU_HEIGHT && ret != RESIZING_NONE) )
				ret |= RESIZING_DOWN;
		}
		else
			ret |= RESIZING_UP;

		return ret;
	}

	public void mouseUp (MouseEvent me)
	{
		// The flags are copied and cleared first so a press never carries over to a later release.
		boolean wasMinimizing = isMinimizingButton, wasMaximizing = isMaximizingButton, wasClosing = isClosingButton;
		isMinimizingButton = false;
		isMaximizingButton = false;
		isClosingButton = false;
		// Button actions fire on release only if no drag began and the left press began on that
		// same button. The button branches in mouseDown return before isDragging is set, and this
		// code hit-tests again, so releasing off the button does nothing.
		if (!isDragging && !isMoving){
			dragPosX = me.x;
			dragPosY = me.y;
			
			int width = getBounds().width;
			
			if (wasClosing && hasClose && dragPosX > width - closeDisplacement && dragPosX < width - closeDisplacement + CONTROL_BUTTON_SIZE_X
					&& dragPosY > UP_BUTTON_GAP && dragPosY < UP_BUTTON_GAP+CONTROL_BUTTON_SIZE_Y){
				window.close();
				return;
			}
			if (wasMaximizing && hasMaximize && dragPosX > width - maximizeDisplacement && dragPosX < width - maximizeDisplacement + CONTROL_BUTTON_SIZE_X
					&& dragPosY > UP_BUTTON_GAP && dragPosY < UP_BUTTON_GAP+CONTROL_BUTTON_SIZE_Y){
				window.setMaximized(!window.isMaximized());
				return;
			}
			if (wasMinimizing && hasMinimize && dragPosX > width - minimizeDisplacement && dragPosX < width - minimizeDisplacement + CONTROL_BUTTON_SIZE_X
					&& dragPosY > UP_BUTTON_GAP && dragPosY < UP_BUTTON_GAP+CONTROL_BUTTON_SIZE_Y){
				window.setMinimized(!window.isMinimized());
			}
		}
		else
		{
			// Ends a move or resize: clears the drag state, restores the arrow and lets the
			// workspace recompute its scroll bars for the new window bounds.
			isDragging = false;
			isMoving = false;
			resizingType = RESIZING_NONE;
			setCursor(normalCursor);
			window.getWorkspace().updateScrollBars(true);
		}
	}

	/**
	 * With no drag, only the hover cursor is updated, and only when the zone changes. During a
	 * drag, the offset from the press point is applied to the window.
	 */
	public void mouseMove(MouseEvent me)
	{
		int resizingNewType;
		if (!isDragging)
		{
			if (window.isMinimized())
				return;
			resizingNewType = getResizingType(me);
			if (resizingNewType != resizingType)
			{
				resizingType = resizingNewType;
				setCursor(resizeCursors[resizingType]);
			}
		}
		else
		{
			// For a move or a top/left resize the canvas origin travels with the window, so this
			// is the step since the last event; for a right or bottom resize the origin stays put,
			// so it is the total change since the press.
			int newX = me.x - dragPosX;
			int newY = me.y - dragPosY;
			if (isMoving)
				window.setLocation(window.getLocation().x + newX, window.getLocation().y + newY);
			else
			{
				// Only the axes named in resizingType may change.
				if ( (resizingType & (RESIZING_UP|RESIZING_DOWN)) == RESIZING_NONE )
					newY = 0;
				if ( (resizingType & (RESIZING_LEFT|RESIZING_RIGHT)) == RESIZING_NONE )
					newX = 0;
				
				// We're resizing up..
				if ( (resizingType & RESIZING_UP) == RESIZING_UP)
				{
					// Keeps the height at least MENU_HEIGHT. With height 100 and newY 90, 100 - 90
					// = 10 <= 19, so newY becomes 81, y moves down 81 and the height ends at 19.
					if (dragBounds.height - newY <= MENU_HEIGHT)
						newY = dragBounds.height - MENU_HEIGHT;


					dragBounds.y += newY;
					dragBounds.height -= newY;
					if ( (resizingType & (RESIZING_LEFT)) == RESIZING_LEFT) {
						// Same clamp for the width against MIN_RESIZE_WIDTH when the left edge
						// moves.
						if (dragBounds.width - newX <= MIN_RESIZE_WIDTH)
							newX = dragBounds.width - MIN_RESIZE_WIDTH;

						dragBounds.x += newX;
						dragBounds.width -= newX;

						window.setBounds(dragBounds.x, dragBounds.y, dragBounds.width, dragBounds.height);
					}
					else
					{
						// A right-edge drag that would not leave the width above MIN_RESIZE_WIDTH
						// is skipped rather than clamped.
						if (dragBounds.width + newX > MIN_RESIZE_WIDTH)
							window.setBounds(dragBounds.x, dragBounds.y, dragBounds.width + newX, dragBounds.height);
					}
				}
				else
				{
					// Bottom-edge case: newY is raised so height + newY never drops below
					// MENU_HEIGHT; dragBounds.height keeps its press-time value because the origin
					// does not move.
					if (dragBounds.height + newY <= MENU_HEIGHT)
						newY = MENU_HEIGHT - dragBounds.height;
					if ( (resizingType & (RESIZING_LEFT)) == RESIZING_LEFT) {
						if (dragBounds.width - newX <= MIN_RESIZE_WIDTH)
							newX = dragBounds.width - MIN_RESIZE_WIDTH;
						dragBounds.x += newX;
						dragBounds.width -= newX;
						window.setBounds(dragBounds.x, dragBounds.y, dragBounds.width, dragBounds.height + newY);
					}
					else
					{
						if (dragBounds.width + newX > MIN_RESIZE_WIDTH)
							window.setBounds(dragBounds.x, dragBounds.y, dragBounds.width + newX, dragBounds.height + newY);
					}
				}
				// Resizes the canvas to match the window's new bounds.
				setWidth(window.getWidth());
			}
		}
	}
}
