/*
 * Creates an SWT menu bar (SWT.BAR) on the workpanel's shell. For MDI workpanels this is the
 * shared MDI window's peer; otherwise it is the frame's peer. Top-level SWTMenu objects added
 * through add are initialized directly into this bar.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IMenu;
import com.genexus.uifactory.IMenuBar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Decorations;
import org.eclipse.swt.widgets.Menu;

public class SWTMenuBar implements IMenuBar
{
  private Decorations shell;
  private Menu menuBar;
  public static int TOOLBAR_HEIGHT = 19;
  GXWorkpanel parent;
  public SWTMenuBar(GXWorkpanel parent)
  {
     this.parent = parent;
    if(parent.isMDI())
      shell = SWTUIFactory.getMDIInstance().getUIPeer();
    else
      shell = (Decorations)parent.getFrame().getUIPeer();
      
      menuBar = new Menu(shell, SWT.BAR);
  }
    /**
     * Returns TOOLBAR_HEIGHT (19) only for a non-MDI frame that has a toolbar, and 0 otherwise.
     */
    public int getClientHeight()
    {
      if (parent.isMDI())
        return 0;
      else if(((SWTFrame)parent.getFrame()).hasToolBar())
      	return TOOLBAR_HEIGHT;
      else
        return 0;
    }

  public IMenu add(IMenu menu)
  {
    ((SWTMenu)menu).initialize(menuBar);
    return menu;
  }
  public Object getUIPeer()
  {
    return menuBar;
  }
  protected Menu getMenu()
  {
    return menuBar;
  }
  public void dispose()
  {
    menuBar.dispose();
  }
}
