/*
 * Keeps each registered JFrame in one of two groups, frames with scope and frames without, and
 * while any frame is modal it consumes key and input-method events aimed outside the in-scope
 * frames. add puts a transparent ModalLayer into the frame's layered pane and starts the frame in
 * scope. setModal moves every frame out of scope when the first modal frame appears and moves them
 * back when the last one leaves, and setupModalFrames pushes that state to each layer. One shared
 * instance is built lazily by getInstance, and dispose unregisters it.
 */
package com.genexus.uifactory.jfc;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class JFCFramesManager implements AWTEventListener
{
	/**
	 * Set on the first getInstance call and cleared by dispose, so the next getInstance builds a
	 * new manager that registers its own AWT listener.
	 */
	private static JFCFramesManager manager = null;

	/**
	 * Maps each added frame to its ModalLayer; setModal and setupModalFrames cast these lookups,
	 * so a frame must go through add before it is used there.
	 */
	private Hashtable framesData = new Hashtable();
	/**
	 * Frames that accept input; every added frame starts here and is moved to framesWithoutScope
	 * while another frame is modal.
	 */
	private Vector framesWithScope = new Vector();
	private Vector framesWithoutScope = new Vector();
	/**
	 * Frames currently modal, in the order they became modal; scope is restored to all frames only
	 * when this becomes empty.
	 */
	private Vector framesModal = new Vector();
	
	/**
	 * True exactly while framesModal is non-empty, which lets eventDispatched return at once in
	 * the common case.
	 */
	private boolean isModal = false;

	public static JFCFramesManager getInstance()
	{
		if(manager == null)
			manager = new JFCFramesManager();
		return manager;
	}

	private JFCFramesManager()
	{
		// Registers for key and input-method events across the whole application, not only for one
		// frame.
		Toolkit.getDefaultToolkit().addAWTEventListener( this, AWTEvent.KEY_EVENT_MASK |
																		AWTEvent.INPUT_METHOD_EVENT_MASK);
	}

	public void dispose()
	{
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		manager = null;
	}

	public void add(JFrame frame)
	{
		Container pane = frame.getLayeredPane();
		ModalLayer modalLayer = new ModalLayer(this, frame);
		
		modalLayer.hasScope( true );
		
		// Layer 199 sits above JLayeredPane's palette layer (100) and just below its modal layer
		// (200), so the blocking layer covers ordinary frame content.
		pane.add(modalLayer, modalLayer.getLayerDepth());
		
		framesData.put(frame, modalLayer);
		framesWithScope.addElement(frame);
	}

	public synchronized void setModal( JFrame frame, boolean modal )
	{
		if(modal)
		{
			// The first modal frame moves all in-scope frames out before it is put back. Example:
			// frames A, B and C with setModal(B, true) gives withScope [B], withoutScope [A, C]
			// and modal [B].
			if(framesModal.isEmpty())
			{
				Enumeration frames = framesWithScope.elements();
				while(frames.hasMoreElements())
					framesWithoutScope.addElement( frames.nextElement() );

				framesWithScope.removeAllElements();
				isModal = true;
				setupModalFrames();
			}

			framesWithoutScope.removeElement( frame );
			framesWithScope.addElement( frame );
			framesModal.addElement( frame );
		}
		else
		{
			framesModal.removeElement( frame );
			// Scope is restored only when the last modal frame is removed; while other modal
			// frames remain, nothing else changes.
			if( framesModal.isEmpty() )
			{
				Enumeration frames = framesWithoutScope.elements();
				while(frames.hasMoreElements())
					framesWithScope.addElement( frames.nextElement() );

				framesWithoutScope.removeAllElements();
				isModal = false;
				setupModalFrames();
			}
		}

		((ModalLayer) framesData.get( frame )).hasScope( true );
	}

	private void setupModalFrames()
	{
		Enumeration frames = framesWithScope.elements();
		while(frames.hasMoreElements())
			((ModalLayer) framesData.get(frames.nextElement())).hasScope(true);

		frames = framesWithoutScope.elements();
		while(frames.hasMoreElements())
			((ModalLayer) framesData.get(frames.nextElement())).hasScope(false);
	}

	/**
	 * Events whose source lies inside any in-scope frame pass through, and all other key and
	 * input-method events are consumed.
	 */
	public void eventDispatched(AWTEvent event)
	{
		if(!isModal)
			return;

		Component targetParent = (Component) event.getSource();

		Enumeration frames = framesWithScope.elements();
		while(frames.hasMoreElements())
		{
 			if(SwingUtilities.isDescendingFrom(targetParent, (Component) frames.nextElement()))
 				return;
		}

		if(event instanceof KeyEvent)
			((KeyEvent) event).consume();
		if(event instanceof InputMethodEvent)
			((InputMethodEvent) event).consume();
	}

	static class ModalLayer extends JComponent implements WindowListener
	{
		private JFrame theFrame;
		private final JFCFramesManager owner;

		public ModalLayer(JFCFramesManager owner, JFrame theFrame)
		{
			this.owner = owner;
			this.theFrame = theFrame;
			// Sized to the maximum so the layer covers the whole layered pane at any frame size.
			setSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setLocation(0,0);
			setOpaque(false);
			
			// Empty listeners make the layer a target for mouse and key events, so while it is
			// visible, clicks do not reach the components beneath it.
			addMouseListener(new MouseAdapter(){});
			addKeyListener(new KeyAdapter(){});
			
			hasScope( true );
			
			theFrame.addWindowListener( this );
		}

		public Integer getLayerDepth()
		{
			return new Integer(199);
		}
		
		/**
		 * With scope, the frame comes to the front, the layer is hidden and the frame is enabled.
		 * Without scope, the frame goes to the back, the layer covers its content and the frame is
		 * disabled.
		 */
		public void hasScope( boolean scope )
		{
			if(scope)
				theFrame.toFront();
			else
				theFrame.toBack(); //This will trigger a WINDOW_DEACTIVATED event (which we'll handle).

			setVisible( !scope );
			theFrame.setEnabled( scope );
		}
		
		/**
		 * Acts only while the layer is visible, that is, while the frame is out of scope.
		 * Deactivation is ignored because toBack itself raises it. Any other window event rebuilds
		 * the native peer and sends the frame back again.
		 */
		public void handleWindowEvent(int type)
		{
			if(!isVisible())
				return;

			if(type == WINDOW_DEACTIVATED)
				return;

			theFrame.removeNotify();
			theFrame.addNotify();
			theFrame.toBack();
		}
		
		public void windowClosed(WindowEvent e){ handleWindowEvent( WINDOW_CLOSED ); }
		public void windowOpened(WindowEvent e) { handleWindowEvent( WINDOW_OPENED ); }
		public void windowClosing(WindowEvent e) { handleWindowEvent( WINDOW_CLOSING ); }
		public void windowIconified(WindowEvent e) { handleWindowEvent( WINDOW_ICONIFIED ); }
		public void windowDeiconified(WindowEvent e) { handleWindowEvent( WINDOW_DEICONIFIED ); }
		public void windowActivated(WindowEvent e) { handleWindowEvent( WINDOW_ACTIVATED ); }
		public void windowDeactivated(WindowEvent e) { handleWindowEvent( WINDOW_DEACTIVATED ); }
	}

	/**
	 * Codes the WindowListener methods pass to handleWindowEvent; of these, only
	 * WINDOW_DEACTIVATED is tested.
	 */
	protected static final int WINDOW_CLOSED = 1;
	protected static final int WINDOW_OPENED = 2;
	protected static final int WINDOW_CLOSING = 3;
	protected static final int WINDOW_ICONIFIED = 4;
	protected static final int WINDOW_DEICONIFIED = 5;
	protected static final int WINDOW_ACTIVATED = 6;
	protected static final int WINDOW_DEACTIVATED = 7;

	public JFrame getNewFrame()
	{
		JFrame frame = new JFrame();
		add(frame);
		return frame;
	}
}
