/*
 * Static helpers that show SWT file, directory, font and color dialogs and hand back the choice.
 * Each one parents its dialog on the frame of the last calling workpanel; when that frame can't be
 * resolved, it makes a hidden Shell and disposes it once the dialog closes. The file helpers turn
 * a '|'-separated filter into SWT filter extensions and return full paths, or a single empty
 * string on cancel. The other helpers fill out-parameter arrays and return 1 when something was
 * chosen and 0 on cancel.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXWorkpanel;

import java.io.File;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.Shell;

public class SWTCommonDialogs
{
	/**
	 * Any exception while resolving the last caller's frame yields null, which makes each caller
	 * create its own Shell.
	 */
	protected static Shell getLastShell()
	{
		try
		{
			return (Shell)GXWorkpanel.lastCaller().getFrame().getUIPeer();
		}
		catch (Exception ex)
		{
			return null;
		}
	}
	public static String[] gxnewfile(String directory, String fileName, String filter, String title)
	{
		String[] files = new String[1];
		files[0] = "";

		boolean shellCreated = false;
		Shell shell = getLastShell();
		if (shell == null)
		{
			shell = new Shell(SWTUIFactory.getDisplay());
			shell.setVisible(false);
			shellCreated = true;
		}

		FileDialog selector = new FileDialog(shell, SWT.SAVE);
		selector.setFilterPath(directory.trim());
		// The filter is split on '|': no token gives "*.*", one token is used as is, and more are
		// joined in pairs, so "Text|*.txt|All|*.*" becomes "Text ; *.txt" and "All ; *.*".
		StringTokenizer st = new StringTokenizer(filter, "|", false);
		String[] filterExt = null;
		switch (st.countTokens()) {
			case 0:
				filterExt = new String[] { "*.*" };
				break;
			case 1:
				filterExt = new String[] { st.nextToken().trim() };
				break;
			default:
				try {
					// An odd token count, e.g. 3, sizes the array to 1; after one pair, the next
					// nextToken throws NoSuchElementException, which ends the loop and drops the
					// last token.
					filterExt = new String[st.countTokens() / 2];

					for (int i = 0; st.hasMoreTokens(); i++) {
						filterExt[i] = st.nextToken().trim() + " ; " + st.nextToken().trim();
					}
				} catch (NoSuchElementException nse) {
					break;
				}
		}

		selector.setFilterExtensions(filterExt);

		selector.setText(title);
		selector.setFileName(fileName.trim());
		// open returns null on cancel, which leaves files as the single empty string.
		String file = selector.open();
		if (file != null)
		{
			// prefix every selected file name with the directory of the returned path
			String path = new File(file).getAbsoluteFile().getParent();
			if (path == null)
				path = "";
			else if (!path.endsWith(File.separator))
				path += File.separator;
			// getFileNames gives bare names, so open returning "/data/a.txt" with names a.txt and
			// b.txt yields "/data/a.txt" and "/data/b.txt".
			files = selector.getFileNames();
			for (int i = 0; i < files.length; i++)
			{
				files[i] = path + files[i];
			}
		}
		// Only a Shell made here is disposed; a borrowed workpanel frame stays open.
		if (shellCreated)
			shell.dispose();
		return files;
	}

	public static String[] gxselmulfiles(String directory, String filter, String title, String allowed, long lastUpdate, boolean multiple)
	{
		String[] files = new String[1];
		files[0] = "";
		boolean shellCreated = false;

		Shell shell = getLastShell();

		if (shell == null)
		{
			shell = new Shell(SWTUIFactory.getDisplay());
			shell.setVisible(false);
			shellCreated = true;

		}
		// SWT.MULTI is added only when multiple is true, which lets the dialog return more than
		// one name.
		FileDialog selector = new FileDialog(shell, SWT.OPEN | (multiple ? SWT.MULTI : SWT.NULL));


		String  [] filterExt = null;
		StringTokenizer  st = new StringTokenizer(filter, "|", false);
		selector.setFilterPath(directory.trim());

		switch (st.countTokens())
		{
			case 0: //no format specified
				filterExt = new String[1];
				filterExt[0] = "*.*";
			break;

			case 1: //single pattern
				filterExt = new String[1];
				filterExt[0] = st.nextToken().trim();
			break;

			default:    //pairs of tokens joined with " ; "
				try
				{
					// Same pairing as in gxnewfile: on an odd token count the catch keeps the
					// pairs already filled and drops the last token.
					filterExt = new String[st.countTokens()/2];

					for (int i=0; st.hasMoreTokens(); i++)
						filterExt[i] = st.nextToken().trim() + " ; " + st.nextToken().trim();
				}
				catch (NoSuchElementException e) {}
			break;
		}

		selector.setFilterExtensions(filterExt);

		selector.setText(title);

		String file = selector.open();
		if (file != null)
		{
			// prefix every selected file name with the directory of the returned path
			String path = new File(file).getAbsoluteFile().getParent();
			if (path == null)
				path = "";
			else if (!path.endsWith(File.separator))
				path += File.separator;
			files = selector.getFileNames();
			for (int i = 0; i < files.length; i++)
			{
				files[i] = path + files[i];
			}
		}

		if (shellCreated)
			shell.dispose();

		return files;
	}

	public static int gxseldir(String[] dir, String inidir, String title)
	{
		boolean shellCreated = false;
		// dir is an out-parameter; it is cleared first so a cancel leaves an empty string.
		dir[0] = "";



		Shell shell = getLastShell();
		if (shell == null)
		{
			shell = new Shell(SWTUIFactory.getDisplay());
			shell.setVisible(false);
			shellCreated = true;
		}

		DirectoryDialog selector = new DirectoryDialog(shell, SWT.NULL);
		selector.setFilterPath(inidir);
		selector.setMessage(title);
		String path = selector.open();

		int ret = 1;
		if (path != null)
		{
			dir[0] = path;
		}
		else
			ret = 0;

		if (shellCreated)
			shell.dispose();

		return ret;
	}

	public static int gxselfont(String[] fontname, double[] fontsize,
	    String[] fontstyle)
	{
		boolean shellCreated = false;
		fontname[0] = "";
		fontstyle[0] = "";
		// All outputs are reset first, so a cancel leaves name and style empty and size 0.
		fontsize[0] = 0;

		Shell shell = getLastShell();
		if (shell == null)
		{
			shell = new Shell(SWTUIFactory.getDisplay());
			shell.setVisible(false);
			shellCreated = true;
		}

		FontDialog selector = new FontDialog(shell, SWT.NULL);
		FontData font = selector.open();

		int ret = 1;
		if (font != null)
		{
			fontname[0] = font.getName();
			// The font height in points is stored as a double.
			fontsize[0] = font.getHeight();

			// Style letters are appended in order, giving "B", "I", "BI" or an empty string for a
			// plain font.
			if( (font.getStyle() & SWT.BOLD) != 0)
				fontstyle[0] = fontstyle[0] + "B";
			if( (font.getStyle() & SWT.ITALIC) != 0)
				fontstyle[0] = fontstyle[0] + "I";
		}
		else
			ret = 0;

		if (shellCreated)
			shell.dispose();

		return ret;
	}

	/** Shows a color dialog; returns 1 if a color was chosen, 0 otherwise */
	public static int gxselcolor(int[] color, int initcolor)
	{
		boolean shellCreated = false;
		color[0] = 0;

		Shell shell = getLastShell();
		if (shell == null)
		{
			shell = new Shell(SWTUIFactory.getDisplay());
			shell.setVisible(false);
			shellCreated = true;
		}

		ColorDialog selector = new ColorDialog(shell, SWT.NULL);
		// The int color is converted to an RGB for the dialog, and the picked RGB is converted
		// back with the matching SWTUtil.getRGB overload.
		selector.setRGB(SWTUtil.getRGB(initcolor));
		RGB rgbcolor = selector.open();

		int ret = 1;
		if (rgbcolor != null)
		{
			color[0] = SWTUtil.getRGB(rgbcolor);
		}
		else
			ret = 0;

		if (shellCreated)
			shell.dispose();

		return ret;
	}
}
