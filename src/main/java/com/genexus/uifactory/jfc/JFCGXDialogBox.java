/*
 * Shows a modal dialog with a message label above one or two buttons, centred over the parent
 * frame. Because the dialog is modal, setVisible(true) in the constructor blocks until it closes,
 * so getResult can be read as soon as construction returns. The result is 1 for the first button,
 * 2 for the second, and stays 0 if the window is closed any other way.
 */
package com.genexus.uifactory.jfc;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JFCGXDialogBox extends javax.swing.JDialog
{
	protected javax.swing.JLabel label;

	/**
	 * Each button stays null when its caption argument is null.
	 */
	protected JButton but1 = null;
	protected JButton but2 = null;
	protected int result;

	public JFCGXDialogBox( javax.swing.JFrame parentFrame, String ptxt, String txt, 
		                String buttext1, String buttext2, int maxlength)
	{
		super( parentFrame, ptxt, true );
		setResizable( false );
		Container pane = new JPanel();
		pane.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.CENTER, 5, 5) );
		label = new JLabel(txt);
		pane.add(label);
		getContentPane().add("North", pane);

		pane = new JPanel();
		pane.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.CENTER, 5, 5) );
		if(buttext1 != null)
		{
			but1 = new JButton( buttext1 );
			pane.add( but1 );
			but1.addActionListener( new but1Listener() );
			// Releasing Enter on a focused button also closes the dialog, through keyL.
			but1.addKeyListener( new keyL(this) );
		}

		if(buttext2 != null)
		{
			but2 = new JButton( buttext2 );
			pane.add( but2 );
			but2.addActionListener( new but2Listener() );
			but2.addKeyListener(new keyL(this) );
		}

		getContentPane().add( "South", pane);

		pack();
		Dimension size = getSize();
		Dimension pSize = parentFrame.getSize();
		// Centres the dialog over the parent. Example: a parent at (100,100) sized 400x300 and a
		// dialog sized 200x100 give a location of (200,200).
		setLocation( 
			parentFrame.getLocation().x + ( pSize.width - size.width ) / 2,
			parentFrame.getLocation().y + ( pSize.height - size.height) / 2);

		setVisible(true);
	}

	public int getResult()
	{
		return result;
	}

	public void closeDialog()
	{
		setVisible(false);
		dispose();
	}

	class but1Listener implements ActionListener 
	{ 
		public void actionPerformed( ActionEvent e) {result = 1; closeDialog();}
	}

	class but2Listener implements ActionListener
	{
		public void actionPerformed( ActionEvent e) {result = 2; closeDialog();}
	}

	static class keyL extends KeyAdapter
	{
		private final JFCGXDialogBox dialog;
		keyL( JFCGXDialogBox dlg) { dialog = dlg;}
		
		/**
		 * Enter released on but1 sets the result to 1; Enter from any other source sets it to 2.
		 */
		public void keyReleased( KeyEvent ke)
		{
			if ( ke.getKeyCode() == KeyEvent.VK_ENTER )
			{
				if(ke.getSource() == dialog.but1)
					dialog.result = 1;
				else
					dialog.result = 2;
				dialog.closeDialog();
			}
		}
	}

}
