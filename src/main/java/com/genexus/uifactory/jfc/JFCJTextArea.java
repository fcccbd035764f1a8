package com.genexus.uifactory.jfc;

import javax.swing.JTextArea;

/**
 * The Swing text area inside a JFCTextArea.
 */
public class JFCJTextArea extends JTextArea
{
	public JFCJTextArea(String text, int rows, int columns)
	{
		// Takes the initial text, then the visible rows and columns, as JTextArea does.
		super(text, rows, columns);
	}
}
