package com.genexus.uifactory.jfc;

import com.genexus.ui.GXPanel;
import com.genexus.ui.PopupMenu;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IGXImage;
import com.genexus.uifactory.IList;
import com.genexus.uifactory.IPasswordField;
import com.genexus.uifactory.ITextArea;
import com.genexus.uifactory.awt.AWTFrame;
import com.genexus.uifactory.awt.AWTUIFactory;

import java.awt.ContainerOrderFocusTraversalPolicy;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

/**
 * The Swing back end: the Swing buttons, text controls, lists and images, on the AWT back end's
 * panel, labels, rectangles, fonts, key codes and events. Its frames are JFrames kept by
 * JFCFramesManager, which blocks the other frames while a modal one is open.
 */
public class JFCUIFactory extends AWTUIFactory
{
	/**
	 * These borders are shared by every control; neither keeps state for a component.
	 */
	public static final Border BorderNone = BorderFactory.createEmptyBorder();
	public static final Border Border3d = BorderFactory.createLoweredBevelBorder();

	protected IGXButton newGXButton(GXPanel panel, String caption, int x, int y, int width, int height, IFont font)
	{
		return new JFCGXButton(panel, caption, x, y, width, height, font);
	}

	protected IGXImage newGXImage(GXPanel panel, String file, int x, int y, int width, int height)
	{
		return new JFCGXImage(panel, file, x, y, width, height);
	}

	protected ITextArea newTextArea(String text, int rows, int columns, int scroll, GXPanel panel, int style)
	{
		return new JFCTextArea(text, rows, columns, scroll, panel);
	}

	protected IPasswordField newPasswordField(GXPanel panel, int x, int y, int width, int height, int length, int style)
	{
		JFCTextField field = new JFCTextField(length);
		// A nonzero value hides the typed text.
		field.setIsPassword(1);
		return field;
	}

	/**
	 * JFCTextField is a password field: a plain one shows its text (echo character 0).
	 */
	protected ITextArea newTextField(GXPanel panel, int x, int y, int width, int height, int length, int style, boolean suggest)
	{
		JFCTextField field = new JFCTextField(length);
		field.setIsPassword(0);
		return field;
	}

	protected IList newList(GXPanel panel)
	{
		return new JFCList();
	}

	protected PopupMenu newPopupMenu(IComponent component)
	{
		return new JFCPopupMenu(component);
	}

	protected IFrame newFrame(boolean modal, boolean mdi)
	{
		final JFCFramesManager manager = JFCFramesManager.getInstance();
		final JFrame frame = manager.getNewFrame();
		// The close box alone does nothing; the frame closes only when its window listeners
		// dispose it.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// Tab follows the order the controls were made in, as under SWT and AWT, not their places.
		frame.setFocusTraversalPolicy(new ContainerOrderFocusTraversalPolicy());
		return new AWTFrame(frame, modal)
		{
			// Modality goes through the manager, which blocks or frees the other frames, rather
			// than through the frame.
			protected void setModalScope(boolean modal)
			{
				manager.setModal(frame, modal);
			}
		};
	}
}
