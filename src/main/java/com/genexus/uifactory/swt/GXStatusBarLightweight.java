/*
 * Adapts a GXStatusBar to the MDI client's shared IStatusBar. Colour, font and visibility setters
 * write straight through to that status bar's SWT control, and the int colours and IFont are kept
 * in fields for the getters. Status text is posted with statusMsg, and clear posts an empty
 * message. The constructor must fetch the status bar from the MDI client before applying the
 * default font, because setTextFont reads it.
 */
package com.genexus.uifactory.swt;

import com.genexus.GXutil;
import com.genexus.platform.NativeFunctions;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXStatusBar;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.swt.mdi.IStatusBar;
import com.genexus.uifactory.swt.mdi.MDIClient;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class GXStatusBarLightweight extends GXStatusBar
{
	private GXPanel 	sPanel;
	private MDIClient	mdiClient;
	private ISWTMDIFrame	instance;
	private IStatusBar statusBar;
	int				background;
	int				foreground;
	IFont				font;

	public GXStatusBarLightweight(MDIClient mdiClient, GXWorkpanel w)
	{
		super();
		this.mdiClient = mdiClient;
		// A GXPanel at 0,0 on the factory panel is what getGXPanel hands out. The status bar
		// itself is reached through mdiClient.
		this.sPanel = new GXPanel(UIFactory.getPanel(), 0, 0);
		this.instance = SWTUIFactory.getMDIInstance();
		// The font name is the default for the workpanel's language, with "Arial" passed as the
		// fallback.
		String name = GXutil.getDefaultFontName(w.localUtil._language, "Arial");
		statusBar = mdiClient.getStatusBar();
		// This call does not set the font field, so getIFont returns null until setIFont is
		// called.
		setTextFont(name, 0, 10);
	}


	public com.genexus.ui.GXPanel getGXPanel(){
		return sPanel;
	}


	public void setWidth( int w){}

	public Object getUIPeer(){
		// The peer is the MDI client's desktop, not the status bar control.
		return mdiClient.getDesktop();
	}

	public void setIBackground ( int color){
		background = color;
		statusBar.getControl().setBackground(SWTUtil.getColor( background));
	}

	public int getIBackground(){
		return background;
	}

	public void setIForeground ( int color){
		foreground = color;
		statusBar.getControl().setForeground(SWTUtil.getColor( foreground));


	}

	public int getIForeground(){
		return foreground;
	}

	public void setIFont ( IFont font){
		this.font = font;
		// The style is always 0 here, and the size comes from getGXSize.
		setTextFont ( font.getName(), 0, font.getGXSize() );
	}

	public void setTextFont(String fName, int fStyle, int fSize){
		Font ft = SWTUtil.getFont(fName, fStyle, fSize);
		// The control must be a Composite, or this cast fails. Only its direct Text children get
		// the font.
		Control[] children = ((Composite)statusBar.getControl()).getChildren();
		for (int i =0; i<children.length; i++)
			if (children[i] instanceof Text )
				((Text) children[i]).setFont( ft);

	}

	public IFont getIFont(){
		return font;
	}

	public void setVisible( boolean show){
		statusBar.getControl().setVisible( show);
	}

	public boolean getVisible(){
		return statusBar.getControl().isVisible();
	}

	public void addStatusPanel(double x){
	}
	public void setStatusPanelText(int index, String text){
		// The text goes to the one status message of the shared bar.
		statusBar.statusMsg(text);
		//TODO: Queue events instead of doing this
		UIFactory.doEvents();
		NativeFunctions.getInstance().doEvents();

	}

	public void clear() {
		statusBar.statusMsg("");
	}

}
