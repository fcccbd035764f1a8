/*
 * Wraps an SWT Button as a GeneXus button, either a text button with a given style or an image
 * button loaded by name. Each selection of the button is passed to every registered
 * IActionListener as an SWTActionEvent. On Windows, a disabled image button gets a darkened
 * grayscale copy of its image, drawn by its own paint listener. widgetDisposed frees the button's
 * icon and disabled image.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IActionListener;
import com.genexus.uifactory.IComponent;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class SWTGXButton extends SWTComponentBase implements IGXButton,
		IComponent, SelectionListener, PaintListener {
	/**
	 * getDefault narrows this to a byte.
	 */
	private int def;
	private String imgName = "";
	protected Button button;
	protected boolean selection;
	protected boolean disposed = false;
	private Image img;
	private boolean isImageButton = false;
	private Image disabledImage = null;
	private Vector actionListeners = new Vector();
	private boolean firesEvents = true;
	public SWTGXButton(GXPanel panel, String text, int x, int y, int width,
			int height, IFont font) {
		this(panel, text, x, y, width, height, font, SWT.NONE);
	}
	/**
	 * Only this path sizes the button explicitly; the image constructor leaves the size to
	 * SWTComponentBase.
	 */
	public SWTGXButton(GXPanel panel, String text, int x, int y, int width,
			int height, IFont font, int style) {
		super(panel, x, y, width, height, font);
		button = new Button((Composite) panel
				.getIPanel().getUIPeer(), style);
		button.setSize(width, height);
		initializeBase(button);
		button.setText(text);
		button.addSelectionListener(this);
	}
	public SWTGXButton(GXPanel panel, String imgName, int x, int y,
			int width, int height) {
		super(panel, x, y, width, height);
		button = new Button((Composite) panel
				.getIPanel().getUIPeer(), SWT.NULL);
		initializeBase(button);
		this.imgName = imgName;
		img = SWTUIFactory.getImage(imgName);
		button.setImage(img);
		button.addSelectionListener(this);
		isImageButton = true;

	}
	/**
	 * The disabled image is built once and cached; if building it fails, the button just keeps
	 * SWT's default disabled look.
	 */
	public void setEnabled(boolean status) {
		// on Windows a darkened copy of the image is painted over disabled image buttons
		if (isImageButton && !status && SWTUtil.isWindows() && disabledImage == null) {
			try {
				Image iconImg = new Image(SWTUIFactory.getDisplay(), button.getImage(),
						SWT.IMAGE_GRAY);
				disabledImage = darkenImage(iconImg, 10);
				iconImg.dispose();
				button.addPaintListener(this);
			} catch (Exception e) {
			}
		}
		super.setEnabled(status);
		button.redraw();
	}

	/**
	 * Scales each raw pixel value above 25 by (100-pc)/100: with pc=10 the factor is 90, so a
	 * value of 200 becomes 180.
	 */
	private Image darkenImage(Image img, int pc) {
		// pc 0-100
		int factor = 100 - pc;
		ImageData id = img.getImageData();
		for (int y = 0; y < id.height; y++) {
			for (int x = 0; x < id.width; x++) {
				int pt = id.getPixel(x, y);
				if (pt > 25){
					pt = pt * factor / 100;
					id.setPixel(x, y, pt);
				}
			}
		}
		return new Image(SWTUIFactory.getDisplay(), id);
	}

	/**
	 * Draws only while the button is disabled, clipped 2 pixels inside its edge and centered: an
	 * 80x30 button with a 16x16 image draws at (32,7). On any error the listener is removed so the
	 * failure does not repeat on each paint.
	 */
	public void paintControl(PaintEvent pe) {
		try {
			if (button.isEnabled())
				return;
			GC gc = pe.gc;
			
			gc.setClipping(2, 2, button.getSize().x - 5, button
					.getSize().y - 5);
				
			int x = (button.getSize().x - disabledImage.getImageData().width)>>1;
			int y = (button.getSize().y - disabledImage.getImageData().height)>>1;
			gc.drawImage(disabledImage,x,y);
		} catch (Throwable t) {
			System.err.println("SWT Disabled Button: " + t.toString());
			button.removePaintListener(this);
		}
	}
	
	public void addActionListener(IActionListener l) {
		actionListeners.addElement(l);
	}
	public void removeActionListener(IActionListener l) {
		actionListeners.remove(l);
	}
	public void widgetDefaultSelected(SelectionEvent se) {

	}
	/**
	 * Each listener gets its own new SWTActionEvent.
	 */
	public void widgetSelected(SelectionEvent selectionEvent) {
		Enumeration enm = this.actionListeners.elements();
		while (enm.hasMoreElements())
			((IActionListener)enm.nextElement()).actionPerformed(new SWTActionEvent(this, selectionEvent));
	}
	/**
	 * Records the last selection state, then frees both images this button created.
	 */
	public void widgetDisposed(DisposeEvent e) {
		disposed = true;
		selection = button.getSelection();
		if (img != null)
			img.dispose();
		if (disabledImage != null)
			disabledImage.dispose();
	}
	public void setCaption(String str) {
		button.setText(str);
		button.setAlignment(SWT.CENTER);
	}

	public String getCaption() {
		return button.getText();
	}

	public String getBitmap() {
		return imgName;
	}

	/**
	 * Drops the old disabled image and reapplies the enabled state so a new darkened copy is built
	 * for the new image. The old icon is freed only after its replacement is set, and the panel is
	 * refreshed even if loading fails.
	 */
	public void setBitmap(String name) {
		Image old = img;
		try {
			img = SWTUIFactory.getImage(name);
			button.setImage(img);
			imgName = name;
			isImageButton = true;
			button.removePaintListener(this);
			if (disabledImage != null) {
				disabledImage.dispose();
				disabledImage = null;
			}
			setEnabled(isEnabled());
			if (old != null)
				old.dispose();
		} catch (Exception e) {
		}
		super.panel.refresh();
	}
	public void setDefault(int value) {
		def = value;
	}
	public byte getDefault() {
		return (byte) def;
	}
	public void setFiresEvents(boolean firesAction) {
		firesEvents = firesAction;		
	}
	public boolean firesEvents() {
		return firesEvents;
	}
}
