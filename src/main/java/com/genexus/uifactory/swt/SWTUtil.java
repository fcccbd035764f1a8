/*
 * Shares reference-counted SWT colors and fonts across the UI, and routes native window operations
 * to a platform helper chosen once when the class loads. getColor and getFont return a cached
 * resource for each RGB value or FontData key and raise its count. disposeColor and disposeFont
 * lower the count and drop the cache entry when it reaches zero, so each get should be matched by
 * one dispose. The static methods near the end forward to the singleton helper, whose base
 * versions are no-ops or return 0, apart from showing frames. With the debug property set, a
 * cleanup callback lists whatever is still cached.
 */
package com.genexus.uifactory.swt;

import com.genexus.Application;
import com.genexus.ICleanedup;
import com.genexus.platform.NativeFunctions;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.swt.win.SWTUtilWin;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SWTUtil
{
  private static SWTUtil instance;
  
  /**
   * True when the JVM is started with the system property debug or DEBUG set to true;
   * Boolean.getBoolean reads system properties, not environment variables.
   */
  public static final boolean  TraceLeakedObjects = Boolean.getBoolean("debug") || Boolean.getBoolean("DEBUG");
  /**
   * Maps each newly created Color to an Exception whose stack records where it was first
   * requested; it exists only when tracing, so every use is guarded by TraceLeakedObjects.
   */
  private static final Hashtable LeakedObjectsTraceMapping = TraceLeakedObjects ? new Hashtable() : null; 
  
  public static boolean DEBUG = TraceLeakedObjects;
  protected static boolean isWindows; 
  
  /**
   * Picks the platform helper: SWTUtilWin on Windows and the base class otherwise. If the platform
   * probe throws, isWindows is still reported as true, but the base no-op helper is used.
   */
  static
  {
      boolean isWindowsOS;
      try
	  {
	      isWindowsOS = NativeFunctions.isWindows();
	      
	      if (isWindowsOS)
	      {		  
	    	  instance = new SWTUtilWin();
	      } else {
	    	  instance = new SWTUtil();
	      }
		  
		  
	  } catch (Exception e)
	  { 
		  isWindowsOS = true;
		  instance = new SWTUtil();
  
	  }
      isWindows = isWindowsOS;
      
      
      
      // Registers a cleanup with Application that does nothing unless DEBUG is set. Otherwise it
      // disposes the shared colors and prints every cached font and color with its remaining
      // count, and, when tracing, the stack where each color was first requested.
      Application.addCleanup(new ICleanedup() {
      public void cleanup() {
	if (!DEBUG) {
	    return;
	}
	
	SWTColors.disposeColors();
	
	System.err.println("**************************** Listing Resources ****************************");
	System.err.println("Fonts: ");
	Enumeration fontKeys = fontsTable.keys();
	while (fontKeys.hasMoreElements()) {
	    FontData data = (FontData) fontKeys.nextElement();
	    RefData	 r    = (RefData) fontsTable.get(data);
	    System.err.println("\tFont: " + data.getName() + " - size: "+ data.getHeight() + " - style: " + data.getStyle() + " count: " + r.getCount());
	}
	System.err.println("Colors: ");
	Enumeration colorRefs = colorsTable.elements();
	while (colorRefs.hasMoreElements()) {
	    RefData  rf = (RefData) colorRefs.nextElement();
	    Color    c  = (Color) rf.getValue();
	    System.err.println("\tColor: " + c + " count: " + rf.getCount());
	    if (TraceLeakedObjects) {
		System.err.println("ObjectTrace: ");
		((Exception) LeakedObjectsTraceMapping.get(rf.getValue())).printStackTrace();
		System.err.println("(----(----(----(----(----(----(----(----(----(----(----(----(----(----(----(---");
		System.err.println();
		
	    }
	}
	
      }
  });
  
      
      
  }
  	
  public  static boolean isWindows() {
	return isWindows;
}
  
  
  /**
   * Caches keyed by a 24-bit RGB Integer and by FontData respectively, each value a RefData
   * holding the resource and its count. These initializers run after the static block above, which
   * works because the cleanup callback reads them only later.
   */
  private static Hashtable colorsTable = new Hashtable();
  private static Hashtable fontsTable = new Hashtable();

 
  /**
   * Static, so every helper instance shares it: the MDI desktop shell is shown only for the first
   * MDI frame made visible.
   */
  private static boolean mdiJustOpened = true;
  


  public SWTUtil() {
	  
  }
  /**
   * Returns true only when the loaded SWT Widget class has a GXWidgetVersion method; getMethod
   * throws rather than returning null when it is absent, and the catch turns that into false. The
   * warning is skipped when the ignoreSWT system property is set to any value.
   */
  public static boolean checkModifiedClasses() {
    boolean ret = false;
    try {
      if (org.eclipse.swt.widgets.Widget.class.getMethod("GXWidgetVersion") != null) {
        ret = true;
      }
    }
    catch (Throwable e) {
    }

    if (!ret && System.getProperty("ignoreSWT") == null) {
      System.err.println("Warning: Using untested SWT.jar: " + SWT.getPlatform() + " - " + SWT.getVersion());
      System.err.println("Use SystemProperty 'ignoreSWT=true' to avoid this message");

    }
    return ret;
  }

  /**
   * Packs the color as 0xRRGGBB; for example RGB(255, 128, 0) gives 0xFF8000, and getRGB(int)
   * below reverses it.
   */
  public static int getRGB(final RGB rgb) {
    return ((rgb.red << 16) | (rgb.green << 8) | (rgb.blue));
  }

  public static int getRGB(final Color color) {
    return getRGB(color.getRGB());
  }

  public static RGB getRGB(int value) {
    return new RGB((value >> 16) & 0xff, (value >> 8) & 0xff, (value) & 0xff);
  }

  public static Color getColor(final int colorPar) {
    // Bits above the low 24 are dropped, so 0x12FF8000 and 0xFF8000 share one cached Color.
    int color = colorPar & 0xFFFFFF;
    Integer key = new Integer(color);
    RefData data = (RefData) colorsTable.get(key);

    // Cache hit: the caller now shares the existing Color and owes one more disposeColor.
    if (data != null) {
      data.incCount();

      return (Color) data.getValue();
    }

    // Not found: create it
    Color ret = new Color(SWTUIFactory.getDisplay(), getRGB(color));
    colorsTable.put(key, new RefData(ret));
    if (TraceLeakedObjects) {
	LeakedObjectsTraceMapping.put(ret, new Exception("First requested: " + (new Date()).toString()));
    }
    return ret;
  }

  /**
   * Looks the Color up by its RGB value, so any Color with the same RGB releases the same cache
   * entry. Unknown black colors are ignored silently; other unknown colors print a message only
   * when DEBUG is set.
   */
  public static void disposeColor(Color colorPar) {
    if (colorPar == null) {
      return;
    }

    Integer key = new Integer(getRGB(colorPar));
    RefData data = (RefData) colorsTable.get(key);

    if (data == null) {
      if (getRGB(colorPar) == 0x000000) {

	return;
      }
      if (DEBUG) {
	System.err.println(new Error("Trying to dispose an unknown color: " + colorPar).toString());
      }
      return;
    }

    // Dec the count
    data.decCount();

    // Once the entry is removed, the next getColor for this RGB creates a new Color.
    if (data.countIsZero()) {
      colorsTable.remove(key);
      if (TraceLeakedObjects) {
	LeakedObjectsTraceMapping.remove(data.getValue());
      }
    }
  }

  public static Font getFont(String fontname, int style, int size) {
    return getFont(fontname, style, size, false, false);
  }

  public static Font getFont(String fontname, int style, int size, boolean isStrikeOut, boolean isUnderline) {
    // Style bit 0x1 adds SWT.BOLD and bit 0x2 adds SWT.ITALIC; for example style 3 yields BOLD |
    // ITALIC, and any other bits are ignored.
    FontData fontData = new FontData(fontname, size, ((style & 0x1) > 0 ? SWT.BOLD : 0) | ((style & 0x2) > 0 ? SWT.ITALIC : 0));
    if (isStrikeOut || isUnderline) {
    // Sets the strike-out or underline byte on the font record reached through the FontData field
    // named data. Where that field or its members do not exist, the exception is only printed and
    // a plain font is returned.
    try {
      if (isStrikeOut) {
	Object logFont = FontData.class.getField("data").get(fontData); // Windows SWT only
	logFont.getClass().getField("lfStrikeOut").setByte(logFont, (byte) 1);
      }
      if (isUnderline) {
	Object logFont = FontData.class.getField("data").get(fontData);
	logFont.getClass().getField("lfUnderline").setByte(logFont, (byte) 1);

      }

    } catch (Exception e) {
      System.err.println("Unable to set underline or strikeout (probably on a non-Windows platform). " + e);
    }
    }
    RefData data = null;
    Font ret = null;
    // The FontData itself is the cache key, so two requests share a Font only when their FontData
    // objects are equal.
    data = (RefData) fontsTable.get(fontData);
    if (data != null) {
      // Found: inc count
      data.incCount();
      ret = ((Font) data.getValue());
    } else {
      // Not Found: create a new one
      ret = new Font(SWTUIFactory.getDisplay(), fontData);
      fontsTable.put(fontData, new RefData(ret));
    }
    return ret;
  }

  public static void disposeFont(Font font) {
    if (font == null) {
      return;
    }

    // Rebuilds the lookup key from the name, height and style of the font's first FontData, using
    // the same FontData constructor as getFont.
    FontData  fdfont = font.getFontData()[0] ;
    FontData fdkey = new FontData(fdfont.getName(), fdfont.getHeight(), fdfont.getStyle());
    Object key = 	fdkey;
    Object fontRefData = fontsTable.get(key);
    if (fontRefData == null) {

      if (DEBUG) {
	System.err.println(new Error("Trying to dispose an unknown font:" + key.toString()).toString());
      }
      return;
    }

    RefData data = (RefData) fontRefData;

    // Dec the count
    data.decCount();

    if (data.countIsZero()) {
 
        fontsTable.remove(key);
    }
  }

  public static void disposeFont(IFont font) {
    if (font == null) {
      return;
    }
    disposeFont((Font) font.getUIPeer());
  }

  public static int getStringWidth(GC gc, String s) {
    return gc.stringExtent(s).x;
  }

  /**
   * Prints up to the given number of lines of the current call stack to stderr, headed by msg. It
   * captures the stack by throwing and catching an Error, renders it into a byte buffer and skips
   * the first two lines, which are the message line and this method's own frame. Any failure along
   * the way is swallowed.
   */
  public static void printStackTrace(String msg, int lines) {
    try {
      throw new Error(msg);
    } catch (Throwable t) {
      try {
	ByteArrayOutputStream st = new ByteArrayOutputStream();
	t.printStackTrace(new PrintStream(st, true));
	st.close();

	BufferedReader bf = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(st.toByteArray())));
	bf.readLine();
	bf.readLine();

	System.err.println("*** Showing " + lines + " lines of trace [" + msg + "]");
	for (int i = 0; i < lines; i++) {
	  String s = bf.readLine();
	  if (s == null) {
	    break;
	  } else {
	    System.err.println(s);

	  }
	}
	bf.close();

      } catch (Throwable t2) {
	// No trace
      }
    }
  }

  /**
   * APIS for native stuff
   */

  public  SWTUtil getInstance() {
	  return instance;
  }
  
  /**
   * Static facade: each call here is forwarded to the helper picked at class load, so Windows
   * overrides apply without callers checking the platform.
   */
  public static int getHandle(final Control control) {
	
	 return instance.getNativeHandle(control);
	 
  }
  
  public static void setDesktopWindowActive() {
	  instance.nativeSetDesktopWindowActive();
  }
  
  public static void setMDIParent(final Control control, int labelHandle) {
	  
	  instance.setMDIParentHandle(control, labelHandle);
	  
  }
  
  public static void setFrameVisibleFirstTime(final SWTFrame frame) {
	  instance.nativeSetFrameVisibleFirstTime(frame);
  }
  
  public static void processPaintMessages()
  {
	  instance.nativeProcessPaintMessages();
  }
  
  /**
   * The base helper has no native handle and reports 0.
   */
  public  int getNativeHandle(final Control control) {
	  
	  return 0;
  }
  public  void setMDIParentHandle(final Control control, int labelHandle) {
	  
	  return ;
  }
  
  public  void nativeSetDesktopWindowActive() {
	  return ;
  }
  
  /**
   * For an MDI frame, the desktop shell is made visible before the first such frame is shown, and
   * later MDI frames skip that step; the frame itself is shown in every case.
   */
  public void nativeSetFrameVisibleFirstTime(final SWTFrame frame) {
	Control control = (Control) frame.getUIPeer();
			
	if (frame.isMdi()) {
		Shell desktop = SWTUIFactory.getMDIInstance().getUIPeer();
		if (mdiJustOpened) {
		    desktop.setVisible(true);
		    mdiJustOpened= false;
		}
		
	}
	frame.setVisible(true);
	
}
  public  void nativeProcessPaintMessages()
  {
	  return ;
  }

}
