/*
 * Shows a single-selection SWT tree that stands in for a combo box list, under a fixed root node
 * captioned with the title. The items vector holds every added node in insertion order, and its
 * positions are the indexes used by select, removeItem and changeItemAt. The root is never in it.
 * selectedNode is the parent for the next addItem and follows user clicks through widgetSelected,
 * so clicking a node and then adding builds nested children. Item listeners live in the vector
 * taken from the combo's SWTChoice, so they are shared with it.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXComboBox;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IItemListener;
import com.genexus.uifactory.IList;
import com.genexus.util.FastVector;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class SWTTreeControl extends SWTComponentBase
    implements IList, SelectionListener
{


	/**
	 * A child always comes after its parent here, because it can only be added once the parent is
	 * selectedNode.
	 */
	FastVector items=new FastVector();
	 
	Tree tree;
	TreeItem root; 
	TreeItem selectedNode =null;
	private boolean isSelectingState = false;
	Vector itemList =new Vector();
	IGXButton menuItems[];
	String title;

    public SWTTreeControl(GXPanel parent,String title,GXComboBox combo,IGXButton menuItems[],GXWorkpanel wkp)
    {
        super(parent);
		this.menuItems=menuItems;
 		tree=new Tree((Composite)(parent.getIPanel().getUIPeer()),SWT.SINGLE );
 		super.initializeBase(tree);
		root=new TreeItem(tree,SWT.NONE,0 );
		root.setText(title);
		this.title=title;
		selectedNode=root;
 	 	tree.setVisible( true);
 		tree.addSelectionListener(this);
		if (menuItems!=null && menuItems.length!=0)
		{
			
			// Each popup entry carries its SWTGXButton as data, and picking one hands that
			// button's UI peer to the workpanel, so the entry acts like pressing the button.
			SelectionListener selectionListener =  new SelectionListener(){
				public void widgetDefaultSelected(SelectionEvent event){}
				public void widgetSelected(SelectionEvent event)
				 {
					Object obj=event.getSource();
					//MenuItem
					obj=((MenuItem)obj).getData();
					//SWTGXButton
					obj=((SWTGXButton)obj).getUIPeer();
					wkp.buttonActionPerformed(obj);
					
				 }
			};

			Menu popup=new Menu(tree);
			tree.setMenu(popup);
			for (int i=0;i<menuItems.length;i++)
		  	{
  				MenuItem mi=new MenuItem(popup,SWT.CASCADE);
				mi.addSelectionListener(selectionListener);
  				SWTGXButton swtgxbutton=(SWTGXButton)(menuItems[i].getIComponent());
  				mi.setData(swtgxbutton);
  				mi.setText(swtgxbutton.getCaption());
 			}
		} 		
		//Listeners del SWTChoice
		itemList = ((SWTChoice)((combo).getIComponent())).itemList;
	}
     

    public  int getSelectedIndex()
	{
    	try
    	{
 			// With SWT.SINGLE the selection holds at most one node, and an empty selection throws
 			// here and yields -1.
 			TreeItem entry=tree.getSelection()[0];
  			return  items.indexOf(entry);
    	}
    	catch(Throwable t)
    	{
    		return -1;
    	}
 	}

	public void removeItem(int index)
	{
 		TreeItem entry = (TreeItem)items.elementAt(index); 
		// Disposing an item disposes its children too, so their entries go with it, and a disposed
		// parent node falls back to the root.
		removeChildEntries(entry);
		entry.dispose();
		// Descendants sit after the entry in items, so removing them first leaves this index still
		// pointing at the entry: for [A, B under A, C], removeItem(0) drops B and then A, leaving
		// [C].
		items.removeElementAt(index);
		if (selectedNode.isDisposed())
			selectedNode=root;
	}

	private void removeChildEntries(TreeItem entry)
	{
		// This must run before dispose, since the children of a disposed item can no longer be
		// read.
		TreeItem[] children = entry.getItems();
		for (int i = 0; i < children.length; i++)
		{
			removeChildEntries(children[i]);
			items.removeElementAt(items.indexOf(children[i]));
		}
	}

	public void removeAll()
	{  
 		// Clearing the tree disposes the root as well, so a fresh root is created and made both
 		// the insert parent and the visible selection.
 		tree.removeAll();
  		root=new TreeItem(tree,SWT.NONE,0 );
		root.setText(title);
		selectedNode=root;
		tree.setSelection(new TreeItem [] { root });
        items.removeAllElements();
		
	}

	public void changeItemAt(int index, String text)
	{
		TreeItem entry= (TreeItem)items.elementAt(index);
		entry.setText(text);
	}

	public void select (int index)
	{
		if (index==-1)
		{
			// This only resets the parent for later addItem calls and leaves the tree's visible
			// selection as it is.
			selectedNode=root;
		}
		/*
		 * Evita un bug de SWT al hacer tree.setSelection(new TreeItem [] { selectedNode });
		 * Se produce una recursion infinita:
		 * tree.setSelection -> widgetSelected -> select -> tree.setSelection -> etc.
		 */
  		else
        {
 		 	if (isSelectingState) return;
 			isSelectingState=true;
	 		TreeItem entry=(TreeItem)items.elementAt(index);
			if (entry==null)return;
			selectedNode=entry;
			tree.setSelection(new TreeItem [] { selectedNode });
  			isSelectingState=false;
		}
	}
	boolean isSelectingState()
	{
		return isSelectingState;
	}

	public void addItem(String text)
	{
		TreeItem entry = new TreeItem(selectedNode,SWT.NONE );
  		entry.setText(text);
		items.addElement(entry);
 		//Expansionar el nodo padre
		selectedNode.setExpanded(true);
 	 	
	}

	public void insertItemAt(int index,String str)
	{
		// Delegates to addItem, so the entry is appended to items under the selected node.
		addItem(str);
	}
	public boolean isEventSource(Object obj) 
	{
        return obj == tree;
    }
 
	public Object getUIPeer()
	{
		return tree;
	}

	public void setSorted(boolean sorted){}//TODO Pendiente.
	// addItemListener() 
	// Instala un IItemListener.
	public void addItemListener(IItemListener listener) 
	{
		itemList.addElement(listener);
	}


	public void widgetDefaultSelected(SelectionEvent e)
	{
		
	}

	public void widgetSelected(SelectionEvent event)
	{

		// A clicked node becomes the parent for later addItem calls, and a click on the root
		// updates it but notifies no listener.
		selectedNode =tree.getSelection()[0];
		if (selectedNode ==root) 
		{
			return;
		}

		Enumeration e = itemList.elements();
		 
		while( e.hasMoreElements())
		{
			IItemListener itemListener = (IItemListener) e.nextElement();
			SWTItemEvent evt = new SWTItemEvent(event.getSource() );
			itemListener.itemStateChanged( evt );
		}
	}
	
	
    
 
}
