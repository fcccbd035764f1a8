package com.genexus.ui;

/**
 * Base of the toolkits' status bars.
 */
public abstract class GXStatusBar
{
}
