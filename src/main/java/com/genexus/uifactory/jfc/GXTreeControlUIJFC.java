/*
 * Wraps the tree control in a combo box so it can be used where a combo is expected; the given
 * combo supplies the hidden choice and receives a copyElements call with this wrapper.
 */
package com.genexus.uifactory.jfc;

import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.ITree;

import javax.swing.tree.DefaultMutableTreeNode;

public class GXTreeControlUIJFC extends GXComboBox implements ITree
{
	public GXTreeControlUIJFC(GXComboBox parent, String rootLabel, IGXButton menuItems[], GXWorkpanel wkp)
	{
		super(new GXTreeControlJFC(new DefaultMutableTreeNode(rootLabel, true), parent, menuItems, wkp));
		parent.copyElements(this);
	}
	public void selectRootNode() { ((GXTreeControlJFC)getIComponent()).select(-1); }

}
