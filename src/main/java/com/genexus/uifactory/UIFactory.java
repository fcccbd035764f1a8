/*
 * Loads one toolkit back end lazily and routes the static widget, font, colour, key and threading
 * calls to it. getFactory reads the ui system property once, creates the subclass by reflection
 * and caches it with its name, so every later call reaches the same back end. The protected
 * abstract hooks at the bottom are what each back end fills in. Only getColor(int, int, int),
 * isWFC and getClientPreferences skip the back end. The setFont helpers rebuild a whole new font
 * from the component's current one and change just one attribute.
 */
package com.genexus.uifactory;

import com.genexus.Application;
import com.genexus.ClientPreferences;
import com.genexus.ui.GXPanel;
import com.genexus.ui.PopupMenu;

/**
 * Static facade over the user interface back end. The system property "ui" names it: SWT (the
 * default), JFC (Swing) or AWT; the back end is the class com.genexus.uifactory.NAME.NAMEUIFactory
 * (NAME in lower case for the package), loaded on first use.
 */
public abstract class UIFactory
{
	/**
	 * Single back end shared by all static methods; it is assigned only inside the synchronized
	 * getFactory.
	 */
	private static UIFactory factory;
	/**
	 * Upper-case property value that produced factory. It is set only after instantiation
	 * succeeds, so it stays null while factory is null.
	 */
	private static String uiName;

	/**
	 * The method is synchronized, so concurrent first calls create just one instance. Later calls
	 * still take the lock but only return the cached object.
	 */
	private static synchronized UIFactory getFactory()
	{
		if (factory == null)
		{
			// Trimmed and upper-cased, so a value of " jfc " becomes JFC; when the property is
			// unset it is SWT.
			String name = System.getProperty("ui", "SWT").trim().toUpperCase();
			try
			{
				// Package is the lower-case name and class is the upper-case name plus UIFactory:
				// JFC loads com.genexus.uifactory.jfc.JFCUIFactory. The class needs an accessible
				// no-argument constructor.
				factory = (UIFactory) Class.forName("com.genexus.uifactory." + name.toLowerCase() + "." + name + "UIFactory").getDeclaredConstructor().newInstance();
			}
			catch (Exception e)
			{
				// A missing class, a failed cast or a constructor error all become
				// IllegalStateException. factory stays null, so the next call tries to load the
				// back end again.
				throw new IllegalStateException("Unknown user interface '" + name + "' (system property ui: SWT, JFC or AWT)", e);
			}
			uiName = name;
		}
		return factory;
	}

	public static String getUIName()
	{
		// Called only for its side effect, which makes sure uiName is filled before it is read.
		getFactory();
		return uiName;
	}

	public static boolean isSWT()
	{
		// Compares with the normalized name, so a property value of swt also counts.
		return getUIName().equals("SWT");
	}

	public static boolean isWFC()
	{
		// Static and so not overridable by a back end; it always returns false.
		return false;
	}

	/**
	 * Windows system colour index (5 window, 6 frame, 8 window text, 15 button face, 18 button
	 * text) as 0xRRGGBB.
	 */
	public static int getColor(int systemColor)
	{
		return getFactory().systemColor(systemColor);
	}

	public static int getColor(int red, int green, int blue)
	{
		// Each channel is masked to 8 bits before shifting: getColor(255, 128, 0) gives 0xFF8000,
		// while 256 for red contributes 0. No alpha byte is set.
		return ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
	}

	/**
	 * Style as java.awt.Font: 1 bold, 2 italic.
	 */
	public static IFont getFont(String name, int style, int size)
	{
		// Underline and strikethrough start off; setFontUnderline and setFontStrikethru below turn
		// them on.
		return getFactory().newFont(name, style, size, false, false);
	}

	/**
	 * Full line height of the font on the panel, never 0.
	 */
	public static int getFontHeight(GXPanel panel, IFont font)
	{
		// Clamped to at least 1, so dividing by the result cannot hit zero even when the back end
		// answers 0 or a negative value.
		return Math.max(1, getFactory().fontHeight(panel, font));
	}

	public static int getFontWidth(IFont font)
	{
		// Same clamp as the height: a width of 0 from the back end comes back as 1.
		return Math.max(1, getFactory().fontWidth(font));
	}

	public static IGXButton getGXButton(GXPanel panel, String caption, int x, int y, int width, int height, IFont font)
	{
		return getFactory().newGXButton(panel, caption, x, y, width, height, font);
	}

	/**
	 * back == Integer.MAX_VALUE: no background.
	 */
	public static ILabel getLabel(GXPanel panel, String caption, int border, int back, int fore, IFont font, boolean transparent, int alignment, int x, int y, int width, int height)
	{
		return getFactory().newLabel(panel, caption, border, back, fore, font, transparent, alignment, x, y, width, height);
	}

	public static IGXImage getGXImage(GXPanel panel, String file, int x, int y, int width, int height)
	{
		return getFactory().newGXImage(panel, file, x, y, width, height);
	}

	public static IGXRectangle getGXRectangle(GXPanel panel, int thickness, int x, int y, int width, int height, int fill, int line, int style)
	{
		return getFactory().newGXRectangle(panel, thickness, x, y, width, height, fill, line, style);
	}

	public static ITextArea getTextArea(String text, int rows, int columns, int scroll, GXPanel panel, int style)
	{
		return getFactory().newTextArea(text, rows, columns, scroll, panel, style);
	}

	public static IPasswordField getPasswordField(GXPanel panel, int x, int y, int width, int height, int length, int style)
	{
		return getFactory().newPasswordField(panel, x, y, width, height, length, style);
	}

	public static ITextArea getTextField(GXPanel panel, int x, int y, int width, int height, int length, int style)
	{
		// Same back end call as getTextFieldSuggest, with the final suggest flag false instead of
		// true.
		return getFactory().newTextField(panel, x, y, width, height, length, style, false);
	}

	public static ITextArea getTextFieldSuggest(GXPanel panel, int x, int y, int width, int height, int length, int style)
	{
		return getFactory().newTextField(panel, x, y, width, height, length, style, true);
	}

	public static IList getList(GXPanel panel)
	{
		return getFactory().newList(panel);
	}

	/**
	 * A menu item to add to a menu of the back end.
	 */
	public static IMenuItem getMenuItem(String caption, String name)
	{
		return getFactory().newMenuItem(caption, name);
	}

	/**
	 * The context menu of a control of the back end.
	 */
	public static PopupMenu getPopupMenu(IComponent component)
	{
		return getFactory().newPopupMenu(component);
	}

	public static IKeyCodes getKeyCodes()
	{
		// Returns the back end's classifier; callers test key codes through its predicates.
		return getFactory().keyCodes();
	}

	public static IActionEvent getActionEvent(IComponent source, int id, String command)
	{
		return getFactory().newActionEvent(source, id, command);
	}

	public static IPanel getPanel()
	{
		return getFactory().newPanel();
	}

	/**
	 * A top-level frame, or a frame inside the back end's MDI container when mdi is true and that
	 * container is open.
	 */
	public static IFrame getFrame(boolean modal, boolean mdi)
	{
		return getFactory().newFrame(modal, mdi);
	}

	public static void invokeAndWait(Runnable runnable)
	{
		getFactory().runAndWait(runnable);
	}

	public static void invokeInEventThread(Object source, Runnable runnable)
	{
		getFactory().runInEventThread(source, runnable);
	}

	/**
	 * Dispatches the pending events of the user interface.
	 */
	public static void doEvents()
	{
		getFactory().dispatchEvents();
	}

	public static ClientPreferences getClientPreferences()
	{
		// Does not touch the back end; preferences come from Application directly.
		return Application.getClientPreferences();
	}

	public static void setFontBold(IComponent component, int bold)
	{
		// The component must already have a font: a null from getIFont would throw
		// NullPointerException on the next line.
		IFont font = component.getIFont();
		// Bold gives bit 1 and the current italic flag gives bit 2, so on an italic font
		// setFontBold(c, 1) asks for style 3. Name, size, underline and strikethrough are copied.
		setFont(component, font.getName(), (bold != 0 ? 1 : 0) | (font.getGXItalic() != 0 ? 2 : 0), font.getGXSize(), font.getGXUnderline() != 0, font.getGXStrikethru() != 0);
	}

	public static void setFontItalic(IComponent component, int italic)
	{
		IFont font = component.getIFont();
		// Mirror of setFontBold: the current bold flag keeps bit 1 and the italic argument sets
		// bit 2.
		setFont(component, font.getName(), (font.getGXBold() != 0 ? 1 : 0) | (italic != 0 ? 2 : 0), font.getGXSize(), font.getGXUnderline() != 0, font.getGXStrikethru() != 0);
	}

	public static void setFontSize(IComponent component, int size)
	{
		IFont font = component.getIFont();
		// Only the size changes; style(font) carries bold and italic over.
		setFont(component, font.getName(), style(font), size, font.getGXUnderline() != 0, font.getGXStrikethru() != 0);
	}

	public static void setFontUnderline(IComponent component, int underline)
	{
		IFont font = component.getIFont();
		setFont(component, font.getName(), style(font), font.getGXSize(), underline != 0, font.getGXStrikethru() != 0);
	}

	public static void setFontStrikethru(IComponent component, int strikethru)
	{
		IFont font = component.getIFont();
		setFont(component, font.getName(), style(font), font.getGXSize(), font.getGXUnderline() != 0, strikethru != 0);
	}

	public static void setFontName(IComponent component, String name)
	{
		IFont font = component.getIFont();
		setFont(component, name, style(font), font.getGXSize(), font.getGXUnderline() != 0, font.getGXStrikethru() != 0);
	}

	private static int style(IFont font)
	{
		// Rebuilds the java.awt.Font style number from the two flags: bold alone gives 1, italic
		// alone 2, both 3, neither 0.
		return (font.getGXBold() != 0 ? 1 : 0) | (font.getGXItalic() != 0 ? 2 : 0);
	}

	private static void setFont(IComponent component, String name, int style, int size, boolean underline, boolean strikethru)
	{
		// Every change goes through newFont with all five values, so a back end always builds a
		// complete font.
		component.setIFont(getFactory().newFont(name, style, size, underline, strikethru));
	}

	// The back end.

	protected abstract int systemColor(int systemColor);
	/**
	 * style uses the java.awt.Font bits, 1 bold and 2 italic, as getFont and style() pass it.
	 */
	protected abstract IFont newFont(String name, int style, int size, boolean underline, boolean strikethru);
	protected abstract int fontHeight(GXPanel panel, IFont font);
	protected abstract int fontWidth(IFont font);
	protected abstract IGXButton newGXButton(GXPanel panel, String caption, int x, int y, int width, int height, IFont font);
	protected abstract ILabel newLabel(GXPanel panel, String caption, int border, int back, int fore, IFont font, boolean transparent, int alignment, int x, int y, int width, int height);
	protected abstract IGXImage newGXImage(GXPanel panel, String file, int x, int y, int width, int height);
	protected abstract IGXRectangle newGXRectangle(GXPanel panel, int thickness, int x, int y, int width, int height, int fill, int line, int style);
	protected abstract ITextArea newTextArea(String text, int rows, int columns, int scroll, GXPanel panel, int style);
	protected abstract IPasswordField newPasswordField(GXPanel panel, int x, int y, int width, int height, int length, int style);
	/**
	 * suggest is true only when called from getTextFieldSuggest.
	 */
	protected abstract ITextArea newTextField(GXPanel panel, int x, int y, int width, int height, int length, int style, boolean suggest);
	protected abstract IList newList(GXPanel panel);
	protected abstract IMenuItem newMenuItem(String caption, String name);
	protected abstract IKeyCodes keyCodes();
	protected abstract PopupMenu newPopupMenu(IComponent component);
	protected abstract IActionEvent newActionEvent(IComponent source, int id, String command);
	protected abstract IPanel newPanel();
	protected abstract IFrame newFrame(boolean modal, boolean mdi);
	protected abstract void runAndWait(Runnable runnable);
	protected abstract void runInEventThread(Object source, Runnable runnable);
	protected abstract void dispatchEvents();
}
