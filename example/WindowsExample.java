import com.genexus.ApplicationContext;
import com.genexus.distributed.stateless.transport.TCPTransport;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.wabout;
import com.genexus.ui.wwindowselect;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.swt.SWTUIFactory;

/**
 * Example windows: opens the SWT MDI desktop with a few frames and the About window; once About is
 * closed, the Select Window list of the frames' titles, then prints the one chosen; then the
 * error dialog of a call to the application server on 127.0.0.1 (port: first argument).
 */
public class WindowsExample
{
	public static void main(String[] args) throws Exception
	{
		String[] titles = {"Customers", "Invoices", "Products"};
		SWTUIFactory.getMDIInstance();
		for (int i = 0; i < titles.length; i++)
		{
			IFrame frame = UIFactory.getFrame(false, true);
			frame.setBorderType(2);
			((IInitializable) frame).initialize(null);
			IPanel panel = UIFactory.getPanel();
			((IInitializable) panel).initialize(frame.getUIPeer());
			panel.setBounds(0, 0, 320, 160);
			frame.setTitle(titles[i]);
			frame.setSizeAndPosition(20 + 40 * i, 20 + 40 * i, 320, 160, null);
			frame.showFrame(null);
		}

		// The About window does not block: events run here until OK closes it.
		new wabout(-1).execute();
		while (GXWorkpanel.lastCaller() != null)
		{
			UIFactory.doEvents();
			Thread.sleep(10);
		}

		wwindowselect.setData(titles);
		wwindowselect.selectWindow();
		if (wwindowselect.getDone())
			System.out.println("Selected window " + wwindowselect.getSelectedIndex() + ": " + wwindowselect.getSelectedWindow());
		else
			System.out.println("No window selected");

		// Errors go to the error dialog: a call to an application server that is not listening
		// asks Retry or Quit; start the server (or anything listening on the port), then Retry.
		ApplicationContext.getInstance().setMsgsToUI(true);
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8250;
		byte[] reply = new TCPTransport("127.0.0.1", port).send(0, new byte[][] {});
		System.out.println(reply == null ? "Call abandoned (Quit)" : "Server answered " + reply.length + " bytes");
		System.exit(0);
	}
}
