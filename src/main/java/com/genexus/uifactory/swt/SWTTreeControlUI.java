/*
 * Puts a tree in place of a combo box: the tree control is built on the combo's panel with the
 * combo's listeners, and the combo's current elements are copied in. selectRootNode makes later
 * items top-level.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.ITree;

public 
class SWTTreeControlUI extends GXComboBox
	implements ITree
{

	public SWTTreeControlUI(GXComboBox combo,String title,IGXButton[] menuItems,GXWorkpanel wkp )
	{
		super(new SWTTreeControl(((SWTComponentBase)combo.getIComponent()).getPanel(),title ,combo, menuItems, wkp));
		combo.copyElements(this);
 	}
	public void selectRootNode()
	{
 		((SWTTreeControl)getIComponent()).select(-1);
  	}
}
