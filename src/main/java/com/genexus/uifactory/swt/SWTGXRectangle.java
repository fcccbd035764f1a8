/*
 * Draws a rectangle or line shape as a lightweight SWT component on a panel, with an optional
 * caption label across its top edge. The constructor resolves the line and fill colours, creates
 * the hidden label and registers the shape's bounds with the panel. paint then uses the style,
 * fill style, thickness and colours to pick one of four drawings: a solid fill, a sunken 3D bevel,
 * an etched frame, or a flat line or frame drawn one pixel ring at a time. Caption and font
 * setters forward to the label once it exists and keep their own copies for the getters.
 */
package com.genexus.uifactory.swt;

import com.genexus.ui.GXPanel;
import com.genexus.uifactory.IFont;
import com.genexus.uifactory.IGXRectangle;
import com.genexus.uifactory.UIFactory;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class SWTGXRectangle extends SWTLightweightComponent implements IGXRectangle {

	protected static int _defaultThickness = 2;
	public static final int STYLE_3D = 2;
	public static final int STYLE_SINGLE = 1;
	public static final int STYLE_NONE = 0;
	public static final int FILLSTYLE_SOLID = 0;
	public static final int FILLSTYLE_TRANSPARENT = 1;
	public static final int FILLSTYLE_HORIZONTAL_LINE = 2;
	public static final int FILLSTYLE_VERTICAL_LINE = 3;
	public static final int FILLSTYLE_UPWARD_DIAGONAL = 4;
	public static final int FILLSTYLE_DOWNWARD_DIAGONAL = 5;
	public static final int FILLSTYLE_CROSS = 6;
	public static final int FILLSTYLE_DIAGONAL_CROSS = 7;
	private int x;
	private int y;
	private int absx;
	private int absy;
	private int w;
	private int h;
	private int thick;
	private Color lineColor;
	private Color fillColor;
	private int style;
	private int fillStyle;
	private GXPanel panel;
	private SWTGXLabel label;

	private String p_Tag = "";
	private String caption = "";
	private byte p_fontBold;
	private byte p_fontItalic;
	private String p_fontName;
	private byte p_fontUnderline;
	private byte p_fontStrikethru;
	private byte p_fontSize;

	public SWTGXRectangle(GXPanel panel, int thick, int absx, int absy, int w, int h, int fillRGB, int lineRGB, int style) {
		super(absx, absy, w, h);
		setParent((SWTPanel)panel.getIPanel());
		this.panel = panel;
		lineColor = SWTUtil.getColor(lineRGB); 
		// The value 0x7fffffff gives no fill colour, and the fill style below then becomes
		// transparent.
		fillColor = (fillRGB == 0x7fffffff)? null: SWTUtil.getColor(fillRGB);
		this.style = style;

		x = 0;
		y = 0;
		this.w = w;
		this.h = h;
		this.absx = absx;
		this.absy = absy;

		// Only the local bounds passed to setShape are raised to at least the thickness; the w and
		// h fields keep the caller's values, which getRealFillColor compares with thick.
		if (w < thick)
			w = thick;
		if (h < thick)
			h = thick;

		setFocusTraversable(false);

		fillStyle = (fillColor == null)? FILLSTYLE_TRANSPARENT: FILLSTYLE_SOLID;

		// setIBackground goes through setLineColor, so a non-zero lineRGB sets both the line
		// colour and the foreground; the label does not exist yet, so no label colour changes
		// here.
		if (lineRGB != 0)
			this.setIBackground(lineRGB);

		// Runs after the background call, so the foreground ends up as fillRGB.
		this.setIForeground(fillRGB);
		setLabel();
		panel.setShape(this, absx, absy, w, h);

		// The 3D style fixes the thickness at 2 whatever was passed; other styles keep the
		// argument.
		switch (style) {
		case STYLE_SINGLE:
			thick = thick;
			break;
		case STYLE_3D:
			thick = 2;
			break;
		default:
			break;
		}

		this.thick = thick;


	}
	public void setCaptionFont(IFont font){
		if (label != null){
			label.setIFont(font);
		}
	}
	public void setCaptionForeground(int rgb){
		if (label != null){
			label.setIForeground(rgb);
		}
	}
	public void setCaptionBackground(int rgb){
		if (label != null){
			label.setIBackground(rgb);
		}
	}
	/**
	 * Creates the caption label once; later calls return at once. It sits 6 pixels right of and 7
	 * above the shape's corner, so it overlaps the top edge. It is brought in front of the shape,
	 * made bold and auto-sized, and left hidden until setCaption gives it text.
	 */
	protected void setLabel() {
		if (label != null)
			return;
		if (this.getIForeground() == 0x7fffffff)
			UIFactory.getColor(18);

		label = new SWTGXLabel(this.panel, "", 0, this.panel.getIPanel().getIBackground(), 18, UIFactory.getFont("MS Sans Serif",0,8),
				false, 0, this.absx + 6, this.absy - 7, 0, 22);

		((SWTPanel)panel.getIPanel()).moveLightweightToFront(label);

		this.setFontBold(1);
		label.setAutoresize(1);
		label.setVisible(false);

	}

	public int getThickness() {
		return this.thick;
	}

	public void setThickness(int thickness) {
		this.thick = thickness;
	}

	public void setLineColor(int colorRGB) {
		SWTUtil.disposeColor(lineColor);
		lineColor = SWTUtil.getColor(colorRGB); 
		this.setIForeground(colorRGB);
	}
	/**
	 * Mirrors the foreground colour onto the caption label, if created, and repaints.
	 */
	public void setIForeground(int colorRGB){
		super.setIForeground(colorRGB);
		if (label != null){
			label.setIForeground(colorRGB);
		}
		invalidate();
	}
	/**
	 * Setting the background also replaces the line colour through setLineColor, which in turn
	 * sets the foreground and the label's text colour to the same value.
	 */
	public void setIBackground(int colorRGB){
		super.setIBackground(colorRGB);
		this.setLineColor(colorRGB);
		if (label != null){
			label.setIForeground(colorRGB);
		}
		invalidate();
	}

	/**
	 * Releases the previous fill colour before taking the new one.
	 */
	public void setFillColor(int colorRGB) {
		SWTUtil.disposeColor(fillColor);
		fillColor = SWTUtil.getColor(colorRGB); 
		fireFillParentChanged();
	}

	public void setFillstyle(int fillstyle) {
		fillStyle = fillstyle;
		invalidate();
	}

	public byte getFillstyle() { return (byte) fillStyle; }

	/**
	 * A shape whose width or height equals the thickness is a line, so it takes the line colour.
	 * Otherwise a transparent fill style takes the component's back colour, and any other style
	 * takes the fill colour, which may be null.
	 */
	private Color getRealFillColor() {
		if ((h != thick) && (w != thick)) {
			if (fillStyle == FILLSTYLE_TRANSPARENT)
				return getBackColor();
			return getFillColor();
		}
		return getLineColor();
	}

	/**
	 * Falls back to light gray the first time no line colour is set; setLineColor also updates the
	 * foreground.
	 */
	public Color getLineColor() {
		if (lineColor == null)
			this.setLineColor(SWTUtil.getRGB(SWTColors.LIGHTGRAY)); // Default Shape Line Color
		return lineColor;
	}

	public Color getFillColor() {
		return fillColor;
	}

	/**
	 * Reparents to the IPanel's UI peer, whereas the constructor casts the IPanel itself; a null
	 * panel is stored without changing the parent.
	 */
	public void setPanel(GXPanel panel) {
		this.panel = panel;
		if (panel != null)
			setParent((SWTPanel)panel.getIPanel().getUIPeer()); 
	}

	/**
	 * An invisible shape, or one whose paint rectangle cannot be obtained, paints nothing.
	 */
	public void paint(GC g) {		
		if(!isVisible())
			return;
		int px, py, pw, ph;
		try {			
			
			Rectangle paintRect = getPaintRect();
			py = paintRect.y;
			px = paintRect.x;
			pw = paintRect.width;
			ph = paintRect.height;						
			
		}
		catch (Exception e) {
			return;
		}

		g.setLineWidth(1);
		// Fills only non-transparent shapes that are not lines. The fill stops one pixel short on
		// each axis and restores the GC's background afterwards; with no fill colour an outline is
		// drawn instead.
		if((this.getFillstyle() != SWTGXRectangle.FILLSTYLE_TRANSPARENT) && (this.getThickness() != pw) && (this.getThickness() != ph)){
			if (this.getRealFillColor() != null) {
				Color background = g.getBackground();
				g.setBackground(this.getRealFillColor());
				g.fillRectangle(px, py, pw-1, ph-1);
				g.setBackground(background);
			}
			else
				g.drawRectangle(px, py, pw-1, ph-1);
		}


		// Sunken bevel: gray and black lines along the top and left, light gray and white along
		// the bottom and right. With off at 0, the outer lines lie on the paint rectangle's edges.
		if (this.style == SWTGXRectangle.STYLE_3D && (this.getFillstyle() != SWTGXRectangle.FILLSTYLE_TRANSPARENT) && ph > 1) {
			int off = 0;
			g.setForeground(SWTColors.GRAY);

			// Linea superior del extremo
			g.drawLine(px , py + off, px + pw , py + off);

			g.setForeground(SWTColors.BLACK);

			// Linea superior
			g.drawLine(px , py + 1, px + pw , py +1);

			g.setForeground(SWTColors.LIGHTGRAY);

			// Linea inferior
			g.drawLine(px, py + ph - 1, px + pw , py + ph - 1);

			g.setForeground(SWTColors.WHITE);
			// Linea inferior del extremo
			g.drawLine(px, py + ph - off, px + pw , py + ph + off);

			g.setForeground(SWTColors.GRAY);
			// Laterales 
			g.drawLine(px + off, py, px + off, py + ph);

			g.setForeground(SWTColors.BLACK);
			g.drawLine(px + 1, py + 1, px + 1, py + ph - 1);

			g.setForeground(SWTColors.WHITE);
			g.drawLine(px + pw, py , px + pw, py + ph + 1);
			g.setForeground(SWTColors.LIGHTGRAY);
			// Laterales 
			g.drawLine(px + pw - off - 1, py + 1, px + pw - off - 1, py + ph - off);
		}
		else {
			// Pintado normal 'plano'.			

			if (this.style != SWTGXRectangle.STYLE_3D) {
				g.setForeground(this.getLineColor());

				// A vertical line is centred on px: for thickness 3 and px 10, px becomes 9 and
				// lines are drawn at x 9, 10 and 11.
				if (pw == this.getThickness()) { // Vertical Line
					px = px - this.getThickness() / 2;
					for (int i = 0; i < this.getThickness(); i++) 
						g.drawLine(px + i, py, px + i, py + ph -1);
				} else if (ph == this.getThickness()) { // Horizontal Line
					py = py - this.getThickness() / 2;
					for (int i = 0; i < this.getThickness(); i++) 
						g.drawLine(px, py + i, px + pw -1 , py + i);
				} else {
					// Pinta lineas de ancho mayor a 1
					int lw = pw - (2 - this.getThickness());
					int lh = ph - (2 - this.getThickness());
					px = px - this.getThickness() / 2;
					py = py - this.getThickness() / 2;
					// lw and lh are the size plus thickness minus 2, so pw 50 gives lw 49 for
					// thickness 1 and 51 for thickness 3. Ring i is drawn i pixels inside the
					// shifted origin; when lw is not positive, only vertical lines are drawn.
					for (int i = 0; i < this.getThickness(); i++) {
						if (lw > 0) {
							g.drawLine(px, py + i, px + lw, py + i);
							if (lh > 0) {
								g.drawLine(px, py + lh - i, px + lw, py + lh - i);					
								g.drawLine(px + i, py + i, px + i, py + lh - i);
								g.drawLine(px + lw - i, py + i, px + lw - i, py + lh - i);
							}
						}
						else {
							g.drawLine(px + i, py, px + i, py + lh);
						}
					}
				}
			} else {

				// Reached for the 3D style with a transparent fill or a height of 1 or less, which
				// are drawn as an etched frame in dark gray.
				paintEtched(g, new Rectangle (px, py, pw, ph) , 1, SWTColors.DARKGRAY);
			}
		}
	}
	/**
	 * ww and hh are the size less one, so the dark frame fits inside the rectangle while the white
	 * bottom and right lines fall one pixel outside it.
	 */
	public void paintEtched(GC g, Rectangle r, int thickness, Color col) {
		// Draws an etched frame: lines in the given color, with white
		// lines offset by one pixel.
		if (g != null)
			{
			int xx = r.x;
			int yy = r.y;
			int ww = r.width - 1;
			int hh = r.height - 1;

			g.setForeground(col);

			// Top grey line
			g.drawLine(xx, yy, xx + ww - 1, yy);

			g.drawLine(xx, yy, xx, yy + hh);

			// Bottom grey line (frame under first etch)
			g.drawLine(xx + 1, yy + hh, xx + ww, yy + hh);

			g.drawLine(xx + ww, yy, xx + ww, yy + hh + 1);

			g.setForeground(SWTColors.WHITE);

			// Top white line
			g.drawLine(xx + 1, yy + 1, xx + ww - 1, yy + 1);

			g.drawLine(xx + 1, yy + 1, xx + 1, yy + hh - 1);

			g.drawLine(xx + ww + 1, yy + 1, xx + ww + 1, yy + hh);

			// Bottom white line
			g.drawLine(xx + 1, yy + hh + 1, xx + ww + 1, yy + hh + 1);
			}
	}


	/**
	 * The label follows the visibility only when a caption is set, so an empty caption keeps it
	 * hidden.
	 */
	public void setGXVisible(int val) {
		this.setVisible((val == 0)? false : true);
		if (!caption.equals(""))
			label.setGXVisible(val);
	}

	public byte getGXVisible() { return (this.isVisible())? (byte) 1:(byte) 0; }

	public void setTag(String tag) { p_Tag = tag; }

	public String getTag() { return p_Tag; }

	/**
	 * setLabel makes sure the label exists before it is used. An empty caption hides it; a
	 * non-empty one shows it only if the shape is visible, and otherwise setGXVisible shows it
	 * later.
	 */
	public void setCaption(String caption) {
		this.caption = caption;

		this.setLabel();

		if (this.caption.equals("")) {
			label.setVisible(false);
			label.setCaption(this.caption);
		}
		else {
			label.setCaption(this.caption);
			if (this.isVisible()) {
				label.setVisible(true);
			}
		}
	}

	public String getCaption() { return caption; }

	/**
	 * Each font setter forwards to the label when it exists and stores the value, cut to a byte,
	 * for its getter; setLabel sets bold to 1 during construction.
	 */
	public void setFontBold(int bold)
	{
		if (label != null)
			label.setFontBold(bold);

		p_fontBold = (byte) bold;
	}

	public byte getFontBold() { return p_fontBold; }

	public void setFontItalic(int italic)
	{
		if (label != null)
			label.setFontItalic(italic);

		p_fontItalic = (byte) italic;
	}

	public byte getFontItalic() { return p_fontItalic; }

	public void setFontName(String fontName)
	{
		if (label != null)
			label.setFontName(fontName);

		p_fontName = fontName;
	}

	public String getFontName() { return p_fontName; }

	public void setFontSize(int fontSize)
	{
		if (label != null)
			label.setFontSize(fontSize);

		p_fontSize = (byte) fontSize;
	}

	public byte getFontSize() { return p_fontSize; }

	public void setFontUnderline(int underline)
	{
		if (label != null)
			label.setFontUnderline(underline);

		p_fontUnderline = (byte) underline;
	}

	public byte getFontUnderline() { return p_fontUnderline; }

	public void setFontStrikethru(int strikethru)
	{
		if (label != null)
			label.setFontStrikethru(strikethru);

		p_fontStrikethru = (byte) strikethru;
	}

	public byte getFontStrikethru() { return p_fontStrikethru; }

	/**
	 * Releases both colours this shape obtained from SWTUtil after the component itself is
	 * disposed.
	 */
	public void dispose(){
		super.dispose();
		SWTUtil.disposeColor(lineColor);
		SWTUtil.disposeColor(fillColor);
	}
}
