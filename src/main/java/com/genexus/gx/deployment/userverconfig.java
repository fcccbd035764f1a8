/*
 * GXStart loads each setting through ServerPreferences into the AV fields, VariablesToControls and
 * ControlsToVariables copy them to and from the edit boxes built in screen(), and saveSettings
 * turns them into text for save, which rewrites only those keys inside the section. Boolean
 * settings are held and saved as the digits 1 and 0, and text settings are trimmed before saving.
 * The keys array drives both the row labels and the file keys, so its order must match the rows
 * built in screen() and the values array built in saveSettings.
 */
package com.genexus.gx.deployment;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.genexus.Application;
import com.genexus.GXTypeConstants;
import com.genexus.ModelContext;
import com.genexus.ServerPreferences;
import com.genexus.ui.GUIObject;
import com.genexus.ui.GUIObjectInt;
import com.genexus.ui.GUIObjectString;
import com.genexus.ui.GXEdit;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.UIFactory;

/**
 * The server configuration window: the settings of section [Server] of a server configuration
 * file that ServerPreferences reads, one field each, named as in the file. Save writes them back
 * into the file and closes the window; Cancel closes it. It is modal, so execute() returns only
 * when the window closes.
 */
public final class userverconfig extends GXWorkpanel
{
	/**
	 * Index i is both the label of row i in screen() and the key written with values[i] in
	 * saveSettings; adding a setting needs an entry here, a field row and a value, all at the same
	 * index.
	 */
	private static final String[] keys = {"ServerProtocol", "NAME_HOST", "Location", "IsNameServer", "RemoteAdminEnabled", "RemoteAdminPort", "LogEnabled", "LogToConsole", "ORB_LOG"};

	/**
	 * Path from the caller; GXStart reads the settings from it and save rewrites it.
	 */
	protected String fileName;
	/**
	 * One field per key, filled by GXStart and then by ControlsToVariables; the int fields for
	 * boolean settings start as 1 for true and 0 for false.
	 */
	protected int AV1Protocol;
	protected String AV2Namehost;
	protected String AV3Location;
	protected int AV4Nameserver;
	protected int AV5Adminenabled;
	protected int AV6Adminport;
	protected int AV7Logenabled;
	protected int AV8Logconsole;
	protected String AV9Orblog;

	protected GXPanel GXPanel1;
	/**
	 * Wrappers around the edit boxes made by field(): the int ones back numeric settings, the
	 * string ones text settings.
	 */
	protected GUIObjectInt edtavProtocol;
	protected GUIObjectString edtavNamehost;
	protected GUIObjectString edtavLocation;
	protected GUIObjectInt edtavNameserver;
	protected GUIObjectInt edtavAdminenabled;
	protected GUIObjectInt edtavAdminport;
	protected GUIObjectInt edtavLogenabled;
	protected GUIObjectInt edtavLogconsole;
	protected GUIObjectString edtavOrblog;
	protected IGXButton bttSave;
	protected IGXButton bttCancel;

	public userverconfig( int remoteHandle , String fileName )
	{
		super( remoteHandle , new ModelContext( userverconfig.class ));
		// Only stored here; the settings are read later, in GXStart.
		this.fileName = fileName;
	}

	protected String getFrmTitle( )
	{
		return "Server Configuration";
	}

	protected GXMenuBar getMenuBar( )
	{
		return null;
	}

	protected int getFrmTop( )
	{
		return 0;
	}

	protected int getFrmLeft( )
	{
		return 0;
	}

	protected int getFrmWidth( )
	{
		return 330;
	}

	protected int getFrmHeight( )
	{
		return 264;
	}

	protected int getFrmBackground( )
	{
		return UIFactory.getColor( 15);
	}

	protected int getFrmForeground( )
	{
		return UIFactory.getColor( 6);
	}

	protected boolean isMainProgram( )
	{
		return false;
	}

	protected boolean isModal( )
	{
		return true;
	}

	protected int getRefreshTimeout( )
	{
		return 0;
	}

	protected int getBorderStyle( )
	{
		return 3;
	}

	protected boolean getMaxButton( )
	{
		return false;
	}

	protected boolean getMinButton( )
	{
		return true;
	}

	protected boolean getCtrlBox( )
	{
		return true;
	}

	protected boolean getShowInTaskbar( )
	{
		return true;
	}

	protected String getFormIcon( )
	{
		return "";
	}

	public void execute( )
	{
		start();
	}

	protected void GXRefresh( )
	{
	}

	/**
	 * Reads the settings from the file.
	 */
	protected void GXStart( )
	{
		// Built from the window's file name, so the fields show that file's settings.
		ServerPreferences preferences = new ServerPreferences( fileName);
		AV1Protocol = preferences.getServerProtocol();
		AV2Namehost = preferences.getNAME_HOST();
		AV3Location = preferences.getLocation();
		// Booleans become 1 or 0 to fit the one-digit numeric boxes; saveSettings writes whatever
		// digit is there back as is.
		AV4Nameserver = preferences.getIsNameServer() ? 1 : 0;
		AV5Adminenabled = preferences.getRemoteAdminEnabled() ? 1 : 0;
		AV6Adminport = preferences.getRemoteAdminPort();
		AV7Logenabled = preferences.getLogEnabled() ? 1 : 0;
		AV8Logconsole = preferences.getLogToConsole() ? 1 : 0;
		AV9Orblog = preferences.getORB_LOG();
	}

	/**
	 * Writes the settings into the file and closes the window; if the file cannot be written, the
	 * window stays open.
	 */
	protected void saveSettings( )
	{
		// Pulls the current edits into the fields first; without it the values GXStart read would
		// be the ones written.
		ControlsToVariables();
		// Ints become text by concatenation and text settings are trimmed, e.g. protocol 10 and a
		// name host of " srv " are written as "10" and "srv".
		String[] values = {"" + AV1Protocol, AV2Namehost.trim(), AV3Location.trim(), "" + AV4Nameserver, "" + AV5Adminenabled, "" + AV6Adminport, "" + AV7Logenabled, "" + AV8Logconsole, AV9Orblog.trim()};
		try
		{
			// values follows keys index for index, so both arrays must keep the same order.
			save( fileName, "Server", keys, values);
		}
		catch (IOException e)
		{
			// The failure is only printed to standard error; returning here skips cleanup so the
			// edits remain for another try.
			System.err.println( "Cannot write " + fileName + ": " + e);
			return;
		}
		// Reached only after a successful write.
		cleanup();
	}

	/**
	 * Sets keys of a section of an INI file. A key's line is replaced; a missing key is added after
	 * the section's last setting, a missing section at the end. Other lines stay as they are.
	 */
	static void save( String fileName, String section, String[] keys, String[] values ) throws IOException
	{
		File file = new File( fileName);
		// A missing file starts as an empty list, so the file is created holding just this
		// section; a file that is not valid UTF-8 makes readAllLines throw, which saveSettings
		// reports.
		List<String> lines = file.isFile() ? Files.readAllLines( file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
		// found[k] marks keys already replaced inside the section; the others are inserted after
		// the scan.
		boolean[] found = new boolean[keys.length];
		// start is the header's index, -1 until found, and end is the index of the next header, or
		// the list size when the section runs to the end.
		int start = -1, end = lines.size();
		for (int i = 0; i < lines.size(); i++)
		{
			String line = lines.get( i).trim();
			// Any bracketed line is a header; the first header after the wanted one ends the scan.
			if (line.startsWith( "[") && line.endsWith( "]"))
			{
				if (start >= 0)
				{
					end = i;
					break;
				}
				// Header names are trimmed and compared without case, so "[ server ]" matches
				// section "Server".
				if (line.substring( 1, line.length() - 1).trim().equalsIgnoreCase( section))
				{
					start = i;
				}
			}
			else if (start >= 0 && line.indexOf( '=') > 0 && !line.startsWith( ";") && !line.startsWith( "#"))
			{
				// Inside the section, only lines with an '=' after at least one character and not
				// starting with ';' or '#' count as settings; the key is the trimmed text before
				// the first '='.
				String key = line.substring( 0, line.indexOf( '=')).trim();
				for (int k = 0; k < keys.length; k++)
				{
					// Keys match without case, but the line is rewritten with the casing from keys
					// and any spacing dropped, e.g. " location = old " becomes "Location=" plus
					// the new value; a key listed twice in the section has both lines replaced.
					if (key.equalsIgnoreCase( keys[k]))
					{
						lines.set( i, keys[k] + "=" + values[k]);
						found[k] = true;
					}
				}
			}
		}
		// With no such section, a header is appended and start and end both point just past it, so
		// every key is added after it at the end of the file.
		if (start < 0)
		{
			lines.add( "[" + section + "]");
			start = end = lines.size();
		}
		// Blank and comment lines before the next section belong to it.
		while (end - 1 > start && (lines.get( end - 1).trim().length() == 0 || lines.get( end - 1).trim().startsWith( ";") || lines.get( end - 1).trim().startsWith( "#")))
		{
			// E.g. header at index 0, settings at 1 to 3, a blank at 4 and the next header at 5:
			// end steps from 5 to 4 and stops, so new keys go in at 4, right after the last
			// setting; the loop never passes start.
			end--;
		}
		for (int k = 0; k < keys.length; k++)
		{
			if (!found[k])
			{
				// end++ puts each further missing key after the one just inserted, keeping the
				// order of keys.
				lines.add( end++, keys[k] + "=" + values[k]);
			}
		}
		// The whole list replaces the file in UTF-8, each line followed by the platform line
		// separator.
		Files.write( file.toPath(), lines, StandardCharsets.UTF_8);
	}

	/**
	 * Builds one form row: a label showing keys[row] and an edit box beside it, numeric or text,
	 * with rows 25 pixels apart, e.g. row 2 has y = 8 + 25 * 2 = 58. The caller casts the result
	 * to GUIObjectInt when number is true and to GUIObjectString otherwise.
	 */
	private GUIObject field( int row, boolean number, int length, String picture, String varName )
	{
		IFont font = UIFactory.getFont( "Courier New", 0, 9);
		int y = 8 + 25 * row;
		UIFactory.getLabel( GXPanel1,  keys[row] ,  0,  Integer.MAX_VALUE, UIFactory.getColor( 8), UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8),  false,  0,  8,  y + 4,  130,  13);
		GXEdit edit = new GXEdit( length, picture, font, 140, y, 180, 21, GXPanel1, false, 2, number ? GXTypeConstants.NUMERIC : GXTypeConstants.VARCHAR, false, true);
		if (number)
		{
			return new GUIObjectInt( edit, GXPanel1, 140, y, 180, 21, UIFactory.getColor( 5), UIFactory.getColor( 8), font, true, varName);
		}
		return new GUIObjectString( edit, GXPanel1, 140, y, 180, 21, UIFactory.getColor( 5), UIFactory.getColor( 8), font, true, varName);
	}

	protected void screen( )
	{
		GXPanel1 = new GXPanel( this, 3 , 21 , 330 , 264);
		setIBackground( UIFactory.getColor( 15));
		setIForeground( UIFactory.getColor( 6));
		GXPanel1.refreshFrame();
		// Picture shared by the three text boxes, each 80 characters long.
		String text = "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX";
		// Each row number must equal the index of its key, since field() labels the row with
		// keys[row]; lengths give the digits allowed: 2 for the protocol, 1 for each flag, 5 for
		// the port.
		edtavProtocol = (GUIObjectInt) field( 0, true, 2, "Z9", "AV1Protocol");
		edtavNamehost = (GUIObjectString) field( 1, false, 80, text, "AV2Namehost");
		edtavLocation = (GUIObjectString) field( 2, false, 80, text, "AV3Location");
		edtavNameserver = (GUIObjectInt) field( 3, true, 1, "9", "AV4Nameserver");
		edtavAdminenabled = (GUIObjectInt) field( 4, true, 1, "9", "AV5Adminenabled");
		edtavAdminport = (GUIObjectInt) field( 5, true, 5, "ZZZZ9", "AV6Adminport");
		edtavLogenabled = (GUIObjectInt) field( 6, true, 1, "9", "AV7Logenabled");
		edtavLogconsole = (GUIObjectInt) field( 7, true, 1, "9", "AV8Logconsole");
		edtavOrblog = (GUIObjectString) field( 8, false, 80, text, "AV9Orblog");
		bttSave = UIFactory.getGXButton( GXPanel1,  "&Save" ,  168,  233,  71,  23,  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8) );
		// Both buttons report to this window, and actionEventDispatch tells them apart by source.
		bttSave.addActionListener( this);
		bttCancel = UIFactory.getGXButton( GXPanel1,  "&Cancel" ,  249,  233,  71,  23,  UIFactory.getFont( "MS Sans Serif", Font.PLAIN, 8) );
		bttCancel.addActionListener( this);
		// Tab order follows the rows from top to bottom, then Save and Cancel.
		focusManager.setControlList( new IFocusableControl[] {
			edtavProtocol, edtavNamehost, edtavLocation, edtavNameserver, edtavAdminenabled, edtavAdminport, edtavLogenabled, edtavLogconsole, edtavOrblog, bttSave, bttCancel
		}
		);
	}

	protected void setFocusFirst( )
	{
		setFocus( edtavProtocol, true);
	}

	protected void VariablesToControls( )
	{
		edtavProtocol.setValue( AV1Protocol );
		edtavNamehost.setValue( AV2Namehost );
		edtavLocation.setValue( AV3Location );
		edtavNameserver.setValue( AV4Nameserver );
		edtavAdminenabled.setValue( AV5Adminenabled );
		edtavAdminport.setValue( AV6Adminport );
		edtavLogenabled.setValue( AV7Logenabled );
		edtavLogconsole.setValue( AV8Logconsole );
		edtavOrblog.setValue( AV9Orblog );
	}

	protected void ControlsToVariables( )
	{
		AV1Protocol = edtavProtocol.getValue() ;
		AV2Namehost = edtavNamehost.getValue() ;
		AV3Location = edtavLocation.getValue() ;
		AV4Nameserver = edtavNameserver.getValue() ;
		AV5Adminenabled = edtavAdminenabled.getValue() ;
		AV6Adminport = edtavAdminport.getValue() ;
		AV7Logenabled = edtavLogenabled.getValue() ;
		AV8Logconsole = edtavLogconsole.getValue() ;
		AV9Orblog = edtavOrblog.getValue() ;
	}

	protected void actionEventDispatch( Object eventSource )
	{
		// Save closes the window itself, and only when the write succeeds.
		if ( bttSave.isEventSource(eventSource) )
		{
			saveSettings();
			return;
		}
		// Cancel closes only when canCleanup allows, and nothing typed is written.
		if ( bttCancel.isEventSource(eventSource) && canCleanup() )
		{
			cleanup();
		}
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	protected void updateAttributes( Object eventSource )
	{
	}

	public void mouseEventDispatch( Object eventSource , int modifier )
	{
	}

	public boolean keyEventDispatch( Object eventSource , int keyCode )
	{
		return triggerEventEnter( eventSource, keyCode);
	}

	public IGXButton getCancelButton( )
	{
		return bttCancel;
	}

	protected void cleanup( )
	{
		// When cleanedUp is already set nothing runs, so the base cleanup and Application.cleanup
		// are not repeated.
		if (  cleanedUp )
		{
			return  ;
		}
		super.cleanup();
		Application.cleanup(context, this, remoteHandle);
	}

	public void initialize( )
	{
		// The text fields start as empty strings rather than null.
		AV2Namehost = "";
		AV3Location = "";
		AV9Orblog = "";
	}
}
