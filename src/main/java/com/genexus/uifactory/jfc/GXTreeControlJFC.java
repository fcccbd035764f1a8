/*
 * Presents a list interface as a Swing tree inside a scroll pane, with a hidden two-entry choice
 * control acting as the event source for selection. Item indices refer to the items vector, which
 * records nodes in the order they were added, not their position in the tree; select,
 * getSelectedIndex, changeItemAt and removeItem all map through it. Each new item is inserted
 * under whichever node is selected at that moment, so callers build nesting by selecting a parent
 * before adding. A user selection of any non-root node flips the hidden choice between its two
 * entries, and isSelectingState keeps programmatic selection from doing so.
 */
package com.genexus.uifactory.jfc;

import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IFocusListener;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IKeyListener;
import com.genexus.uifactory.IList;
import com.genexus.uifactory.IMouseListener;
import com.genexus.uifactory.awt.AWTFocusListener;
import com.genexus.uifactory.awt.AWTItemEvent;
import com.genexus.uifactory.awt.AWTKeyListener;
import com.genexus.util.FastVector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class GXTreeControlJFC extends JScrollPane implements IList, ActionListener
{
	/**
	 * Nodes in insertion order; the root is never stored here, so it has no item index.
	 */
	FastVector items = new FastVector();
	/**
	 * Hidden choice given two entries by the constructor; its selection is toggled to signal tree
	 * selection changes, and mouse listeners are registered on it.
	 */
	JFCChoice parent;
	/**
	 * Buttons mirrored by the popup menu; menu item positions match array positions, which
	 * actionPerformed relies on.
	 */
	IGXButton menuItems[];
	JTree tree;
	DefaultTreeModel treeModel;
	/**
	 * Null when no buttons are given, and in that case no PopupListener is attached, so the
	 * listener never reads a null menu.
	 */
	JPopupMenu menu;
	GXWorkpanel wkp;

	private boolean focusTraversable;
	private IFont font;
	private int borderType;
	private boolean isSelectingState; // Prevents select from firing the selection listener.

	private AWTFocusListener FocusListener;
	private AWTKeyListener KeyListener;
	/**
	 * IItemListener objects that valueChanged notifies.
	 */
	private Vector itemList;


	public GXTreeControlJFC(DefaultMutableTreeNode rootNode, GXComboBox parent, IGXButton menuItems[], GXWorkpanel wkp)
	{
		this.focusTraversable = true;
		this.isSelectingState = false;
		itemList = new Vector();
		treeModel = new DefaultTreeModel(rootNode);
		tree = new JTree(treeModel);
		tree.setShowsRootHandles(true);
		tree.setAutoscrolls(true);
		treeModel.setAsksAllowsChildren(false);
		setViewportView(tree);
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		this.menuItems = menuItems;
		this.wkp = wkp;
		super.setVisible(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(
			new TreeSelectionListener()
			{
				public void valueChanged(TreeSelectionEvent e)
				{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
					// Toggle the hidden choice so that its listeners see a selection change
					if (node != null && node != treeModel.getRoot() && !isSelectingState)
						try
						{
							// 1 - index maps 0 to 1 and 1 to 0, so every accepted selection
							// changes the choice whatever its current entry; any failure here is
							// swallowed.
							GXTreeControlJFC.this.parent.setSelectedIndex(1 - GXTreeControlJFC.this.parent.getSelectedIndex());
						}
						catch(Throwable throwable) { }
				}

			}
		);
		// The menu and its mouse listener are created only when buttons are given; each menu item
		// copies the button text at this moment and sends clicks to actionPerformed.
		if (menuItems != null && menuItems.length != 0)
		{
			menu = new JPopupMenu();
			for (int i = 0; i < menuItems.length; i++)
			{
				// The cast requires each button's component to be a JFCButton.
				AbstractButton button = (JFCButton)menuItems[i].getIComponent();
				JMenuItem mi = new JMenuItem(button.getText());
				mi.addActionListener(this);
				menu.add(mi);
			}

			tree.addMouseListener(new PopupListener(this));
		}
		// Selecting the root fires the selection listener before this.parent is assigned below;
		// the listener ignores the root, so the null field is not read. It also makes the first
		// addItem calls insert directly under the root.
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)treeModel.getRoot()).getPath()));
		this.parent = (JFCChoice) parent.getIComponent();
		// The two entries give the toggle in the selection listener something to switch between.
		this.parent.addItem("1");
		this.parent.addItem("2");
	}

	public void actionPerformed(ActionEvent e)
	{
		// Menu items were added in the same order as menuItems, so the clicked item's position in
		// the menu is its button's index; that button must be a JFCGXButton.
		JFCGXButton button = (JFCGXButton)menuItems[menu.getComponentIndex((Component)e.getSource())];
		wkp.buttonActionPerformed(button.getIComponent());
	}

	public void requestFocus() { super.requestFocus(); }

	public void setSorted(boolean b) { }

	public boolean isFocusTraversable()
	{
		return focusTraversable;
	}

	public void setFocusTraversable(boolean b)
	{
		focusTraversable = b;
	}

	public void setBorderType(int type)
	{
		// Type 0 removes the border, 1 draws a one-pixel line in the current foreground colour, 2
		// uses the shared 3D border; any other value is stored but leaves the border as it was.
		// The line colour is read now, so later foreground changes do not alter it.
		switch(borderType = type)
		{
		case 0:
			super.setBorder(JFCUIFactory.BorderNone);
			break;

		case 1:
			super.setBorder(new LineBorder(getForeground(), 1));
			break;

		case 2:
			super.setBorder(JFCUIFactory.Border3d);
			break;
		}
	}

	/**
	 * setUserObject alone sends no model event to the tree.
	 */
	public void changeItemAt(int i, String s)
	{
		((DefaultMutableTreeNode)items.elementAt(i)).setUserObject(s);
	}

	/**
	 * The index is ignored: the string is added as by addItem, under the selected node, and takes
	 * the next index in items.
	 */
	public void insertItemAt(int i, String s)
	{
		addItem(s);
	}

	/**
	 * Any error thrown during the lookup yields -1.
	 */
	public int getSelectedIndex()
	{
		try
		{
			return items.indexOf(tree.getLastSelectedPathComponent());
		}
		catch(Throwable throwable)
		{
			return -1;
		}
	}

	/**
	 * -1 selects the root, which the selection listener ignores anyway. For other indices the flag
	 * is raised around the call so the listener does not toggle the hidden choice, and a call
	 * arriving while it is raised is dropped.
	 */
	public void select(int i)
	{
		if (i == -1)
		{
			tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)treeModel.getRoot()).getPath()));
			return;
		}
		if (isSelectingState)
			return;
		isSelectingState = true;
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)items.elementAt(i)).getPath()));
		isSelectingState = false;
	}

	/**
	 * Example: with the root selected, adding A puts A at index 0 under the root; after select(0),
	 * adding B puts B at index 1 under A. With nothing selected the node goes after the root's
	 * last child.
	 */
	public void addItem(String s)
	{
		DefaultMutableTreeNode selected = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(s);
		items.addElement(child);
		child.setAllowsChildren(true);
		if (selected != null)
			treeModel.insertNodeInto(child, selected, selected.getChildCount());
		else
			treeModel.insertNodeInto(child, (DefaultMutableTreeNode)treeModel.getRoot(), treeModel.getChildCount(treeModel.getRoot()));
		super.repaint();
	}

	/**
	 * Events reported through the hidden choice count as coming from this control.
	 */
	public boolean isEventSource(Object obj)
	{
		return obj == this || obj == parent;
	}

	public Object getUIPeer()
	{
		return this;
	}

	public void removeItem(int i)
	{
		// Detaches the node from the displayed model and drops its entry from items.
		treeModel.removeNodeFromParent((DefaultMutableTreeNode)items.elementAt(i));
		items.removeElementAt(i);
	}

	/**
	 * The root keeps its label but loses all children; reload is needed because removeAllChildren
	 * works on the nodes directly and sends no model event.
	 */
	public void removeAll()
	{
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
		rootNode.removeAllChildren();
		rootNode.removeFromParent();
		items.removeAllElements();
		treeModel.reload();
		tree.repaint();
	}

	/**
	 * Integer.MAX_VALUE is returned when there is no container to take a colour from.
	 */
	public int getParentIBackground()
	{
		if (super.getParent() != null)
			return super.getParent().getBackground().getRGB();
		else
			return Integer.MAX_VALUE;
	}

	public int getIBackground()
	{
		return super.getBackground().getRGB();
	}

	public int getIForeground()
	{
		return super.getForeground().getRGB();
	}

	public void setIBackground(int i)
	{
		super.setBackground(new Color(i));
	}

	public void setIForeground(int i)
	{
		super.setForeground(new Color(i));
	}

	public IFont getIFont()
	{

		return font;
	}

	public void setIFont(IFont f)
	{
		font = f;
		super.setFont((Font)f.getUIPeer());
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
	}

	public boolean isEnabled()
	{
		return super.isEnabled();
	}

	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
	}

	public boolean isVisible()
	{
		return super.isVisible();
	}

	/**
	 * Created on first use; the same adapter then holds every focus listener added or removed.
	 */
	private AWTFocusListener getFocusListener()
	{
		if (FocusListener == null)
			FocusListener = new AWTFocusListener(this);
		return FocusListener;
	}

	public void removeFocusListener(IFocusListener listener)
	{
		getFocusListener().removeListener(listener);
	}

	public void addFocusListener(IFocusListener listener)
	{
		getFocusListener().addListener(listener);
	}

	private AWTKeyListener getKeyListener()
	{
		if (KeyListener == null)
			KeyListener = new AWTKeyListener(this);
		return KeyListener;
	}

	public void removeKeyListener(IKeyListener listener)
	{
		getKeyListener().removeListener(listener);
	}

	public void addKeyListener(IKeyListener listener)
	{
		getKeyListener().addListener(listener);
	}

	/**
	 * Mouse listeners go to the hidden choice, not to the tree.
	 */
	public void addMouseListener(IMouseListener listener)
	{
		parent.addMouseListener(listener);
	}

	/**
	 * Returns the empty string when nothing is selected, and the root's label when the root is.
	 */
	public String getSelectedItem()
	{
		DefaultMutableTreeNode selected = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		if (selected == null)
			return "";
		else
			return selected.getUserObject().toString();
	}

	public void addItemListener(IItemListener listener)
	{
		itemList.addElement(listener);
	}

	/**
	 * Each registered item listener receives its own event wrapping the list event's source, in
	 * registration order.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		for (Enumeration enumeration = itemList.elements(); enumeration.hasMoreElements();)
		{
			IItemListener listener = (IItemListener)enumeration.nextElement();
			listener.itemStateChanged(new AWTItemEvent(e.getSource()));
		}

	}

	public void setTooltip(String s)
	{
		super.setToolTipText(s);
	}

	public String getTooltip()
	{
		return super.getToolTipText();
	}

	static class PopupListener extends MouseAdapter
	{
		PopupListener(GXTreeControlJFC treeControl)
		{
			this.treeControl = treeControl;
		}

		public void mousePressed(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		/**
		 * The popup trigger is tested on both press and release because platforms differ in which
		 * one carries it. Any other press or release selects the row under the pointer; on empty
		 * space the path is null, which clears the selection, so the next addItem goes under the
		 * root.
		 */
		private void maybeShowPopup(MouseEvent e)
		{
			if (e.isPopupTrigger())
			{
				treeControl.menu.show(e.getComponent(), e.getX(), e.getY());
			}
			else
			{
				TreePath path = treeControl.tree.getPathForLocation(e.getPoint().x, e.getPoint().y);
				treeControl.tree.setSelectionPath(path);
			}
		}

		private final GXTreeControlJFC treeControl;
	}

}
