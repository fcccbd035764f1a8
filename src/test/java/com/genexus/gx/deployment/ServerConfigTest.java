/*
 * Writes a temporary settings file, runs ServerConfig.main on it and edits the window through a
 * block queued on the default Display. That block records the shown protocol and admin port, types
 * a new port and presses Save. The saved file is then read back through ServerPreferences and
 * IniFile. The assertions need main to return after the queued block has run.
 */
package com.genexus.gx.deployment;

import static org.junit.Assert.assertEquals;

import com.genexus.ServerConfig;
import com.genexus.ServerPreferences;
import com.genexus.ui.GXWorkpanel;
import com.genexus.util.IniFile;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * ServerConfig (needs a display): shows the file's server settings and saves an edited one where
 * ServerPreferences reads it.
 */
public class ServerConfigTest
{
	@Test
	public void showsAndSavesTheServerSettings() throws Exception
	{
		File cfg = File.createTempFile("server", ".cfg");
		cfg.deleteOnExit();
		// The file has no LogToConsole key, and it has a comment and a Namespaces section that
		// must survive the save.
		Files.write(cfg.toPath(), "[Server]\nServerProtocol=10\nRemoteAdminPort=17009\n\n; namespaces\n[Namespaces]\nNames=example\n".getBytes());
		String[] shown = new String[2];
		org.eclipse.swt.widgets.Display.getDefault().asyncExec(() -> {
			userverconfig window = (userverconfig) GXWorkpanel.lastCaller();
			shown[0] = ((Text) window.edtavProtocol.getIComponent().getUIPeer()).getText().trim();
			Text port = (Text) window.edtavAdminport.getIComponent().getUIPeer();
			shown[1] = port.getText().trim();
			// Only the admin port is changed; the protocol must still read 10 after the save.
			port.setText("17425");
			((Button) window.bttSave.getIComponent().getUIPeer()).notifyListeners(SWT.Selection, new Event());
		});
		ServerConfig.main(new String[] {cfg.getPath()});
		assertEquals("10", shown[0]);
		assertEquals("17009", shown[1]);
		ServerPreferences saved = new ServerPreferences(cfg.getPath());
		assertEquals(17425, saved.getRemoteAdminPort());
		assertEquals(10, saved.getServerProtocol());
		// The saved file reads true here though the written file had no such key.
		assertEquals(true, saved.getLogToConsole());
		assertEquals("example", new IniFile(cfg.getPath()).getProperty("Namespaces", "Names", ""));
	}
}
