/*
 * An AWT button whose captions are stored with mnemonic markers removed, and which places itself
 * on the given panel with the given bounds and font when it is built.
 */
package com.genexus.uifactory.awt;

import com.genexus.PrivateUtilities;
import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IFont;

public class GXButtonText extends AWTButton
{
	private String Text;
	private GXPanel panel;

	public GXButtonText(GXPanel GXPanel, String Caption, int x, int y, int w, int h, IFont font)
	{
		super(PrivateUtilities.removeMnemonicKey(Caption));
		panel = GXPanel;
		panel.add(this, x, y, w, h);
		this.setIFont(font);
	}

	public void setCaption (String _caption)
    {
		setLabel (PrivateUtilities.removeMnemonicKey (_caption));
	}
    
    public String getCaption ()
    {
		return getLabel();
	}
}
