package com.genexus.ui;

/**
 * Base of the check box controls.
 */
public abstract class GXCheckBox implements GXComponent
{
}
