/*
 * Lays out the workspace's frames: while the workspace is maximized, every registered shell is
 * placed at the origin with the workspace's full width and height; otherwise layout moves nothing.
 * The preferred size is always the workspace's client-area size, whatever the hints.
 */
package com.genexus.uifactory.swt.mdi;

import java.util.Enumeration;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

public class WorkspaceLayout extends Layout {
	Workspace workspace;
	
	public WorkspaceLayout(Workspace parent) {
		this.workspace = parent;
	}
	
	public void layout(Composite composite, boolean flushCache) {
	  if (workspace.isMaximized()) {
		int maxWidth = workspace.getBounds().width;
		int maxHeight = workspace.getBounds().height;
				
		Enumeration enumerator = workspace.getShells();
		WorkspaceShell currentShell;
		while (enumerator.hasMoreElements()) {
		  currentShell = (WorkspaceShell)enumerator.nextElement();
				currentShell.setBounds(0,0, maxWidth, maxHeight);
		  
	  
	  }
	  
		return;
	  }
	}

	protected Point computeSize(Composite composite, int wHint,
								int hHint, boolean flushCache) {
	  Rectangle clientArea = workspace.getClientArea();
	  return new Point(clientArea.width, clientArea.height);
	}
}
