/*
 * runDeveloperMenu runs the SWT loop and returns only when the menu closes, so the checks are
 * queued with asyncExec beforehand and run on the display thread once the menu is up.
 * GXWorkpanel.lastCaller gives the workpanel just opened: first the menu, then the wizard. The
 * checked flag proves the queued block ran to its end.
 */
package com.genexus.gx.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.genexus.ConfigFileFinder;
import com.genexus.db.Namespace;
import com.genexus.ui.GXWorkpanel;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.swt.SWTUIFactory;
import com.genexus.util.GxUtilsLoader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The developer menu (needs a display): its button opens the wizard; the menu blocks until it
 * closes.
 */
public class DeveloperMenuTest
{
	/**
	 * Sends a Selection event to the SWT button behind the component, as a click would.
	 */
	private static void press(IGXButton button)
	{
		((Button) button.getIComponent().getUIPeer()).notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void buttonOpensTheWizard()
	{
		boolean[] checked = {false};
		SWTUIFactory.getDisplay().asyncExec(() -> {
			udevelop menu = (udevelop) GXWorkpanel.lastCaller();
			assertEquals("Developer Menu", ((Shell) menu.getFrame().getUIPeer()).getText());
			press(menu.bttWizard);
			uwizard wizard = (uwizard) GXWorkpanel.lastCaller();
			Shell shell = (Shell) wizard.getFrame().getUIPeer();
			assertTrue(shell.isVisible());
			assertEquals("Deployment Wizard", shell.getText());
			press(wizard.bttCancel);
			assertTrue(shell.isDisposed());
			checked[0] = true;
			// Disposing the menu frame ends the loop, so runDeveloperMenu returns.
			menu.getFrame().dispose();
		});
		// Client settings are read from example/client.cfg, whose example namespace has
		// RemoteCalls 10 as asserted below.
		ConfigFileFinder.setConfigFilePrepend("example/client.cfg");
		GxUtilsLoader.runDeveloperMenu(new String[] {"nopackage"});
		assertTrue(checked[0]);
		// Without the package's GXcfg class the application still reads its client settings.
		assertEquals(10, Namespace.getNamespace("example").remoteCalls);
	}
}
