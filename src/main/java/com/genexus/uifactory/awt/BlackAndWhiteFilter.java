/*
 * Turns images gray by replacing each pixel's red, green and blue with their average while keeping
 * its alpha.
 */
package com.genexus.uifactory.awt;

import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;

public class BlackAndWhiteFilter extends RGBImageFilter
{
   public BlackAndWhiteFilter()
   {
      // The result does not depend on x or y, so an indexed image can be filtered through its
      // palette.
      canFilterIndexColorModel = true;
  }

  public int filterRGB(int x, int y, int rgb)
  {
	  DirectColorModel dcm = (DirectColorModel) ColorModel.getRGBdefault();

     int alpha = dcm.getAlpha(rgb);
     int red = dcm.getRed(rgb);
     int green = dcm.getGreen(rgb);
     int blue = dcm.getBlue(rgb);

     // Integer division truncates, so (30, 60, 91) becomes 60.
     int gray = (red + green + blue)/3;
     red = gray;
     green = gray;
     blue = gray;
     return (alpha << 24) | (red << 16) | (green << 8) | blue;

  }
}
