/*
 * Opens the About window under SWT and checks its caption and labels. It then fires a Selection on
 * the button that closes it and checks that the shell is gone and that no work panel remains as
 * last caller. Finally it reads one key from a message bundle.
 */
package com.genexus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.genexus.Application;
import com.genexus.Messages;
import com.genexus.PrivateUtilities;
import com.genexus.distributed.ORBClientFactory;
import com.genexus.uifactory.swt.SWTUIFactory;

import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The About window under SWT (needs a display: run under Xvfb).
 */
public class WaboutTest
{
	@Test
	public void showsItsTextsAndClosesOnOk()
	{
		wabout about = new wabout(-1);
		about.execute();
		Shell shell = (Shell) about.getFrame().getUIPeer();
		assertTrue(shell.isVisible());
		// The caption is compared with the message after removeMnemonicKey strips its mnemonic
		// marker.
		assertEquals(PrivateUtilities.removeMnemonicKey(Application.getClientMessages().getMessage("mnuAbout")), shell.getText());
		assertEquals("Using SWT, " + ORBClientFactory.getORBName(), about.lblLbl3.getCaption());
		assertEquals("Generator Build 9.0.6.019", about.lblLbl2.getCaption());

		// The closing button is the one held in bttCancel.
		Button ok = (Button) about.bttCancel.getIComponent().getUIPeer();
		ok.notifyListeners(SWT.Selection, new Event());
		// One dispatch pass lets the close triggered by the selection run before the shell is
		// checked.
		SWTUIFactory.getDisplay().readAndDispatch();
		assertTrue(shell.isDisposed());
		// Once the window is closed, GXWorkpanel keeps no last caller.
		assertNull(GXWorkpanel.lastCaller());

		// The Traditional Chinese bundle holds the window's caption key.
		assertEquals("關於(&A)", new Messages(new Locale("zh", "CT")).getMessage("mnuAbout"));
	}
}
