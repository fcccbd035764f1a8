package com.genexus.internet;

/**
 * A collection of strings: the values a text field with suggestions offers (the AWT and Swing
 * text fields take it and show no suggestions).
 */
public class StringCollection
{
}
