import com.genexus.ApplicationContext;
import com.genexus.distributed.IORBClient;
import com.genexus.distributed.ORBClientFactory;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.wabout;
import com.genexus.ui.wwindowselect;
import com.genexus.uifactory.IFrame;
import com.genexus.uifactory.IInitializable;
import com.genexus.uifactory.IPanel;
import com.genexus.uifactory.UIFactory;
import com.genexus.uifactory.swt.SWTUIFactory;

/**
 * Example windows: opens the SWT MDI desktop (under JFC or AWT, top-level frames) with a few
 * frames and the About window; once About is closed, the Select Window list of the frames'
 * titles, then prints the one chosen; last, it connects to the stateless application server
 * NAME_HOST (first argument), with its messages in the windows.
 */
public class WindowsExample
{
	/**
	 * Opens the frames, shows About and waits for it to close, shows the Select Window list, then
	 * makes one call to the application server. Every step runs on this thread.
	 */
	public static void main(String[] args) throws Exception
	{
		String[] titles = {"Customers", "Invoices", "Products"};
		// The desktop is created before the first frame so that the frames below can open inside
		// it.
		if (UIFactory.isSWT())
			SWTUIFactory.getMDIInstance();
		for (int i = 0; i < titles.length; i++)
		{
			IFrame frame = UIFactory.getFrame(false, true);
			frame.setBorderType(2);
			if (frame instanceof IInitializable)
				((IInitializable) frame).initialize(null);
			IPanel panel = UIFactory.getPanel();
			((IInitializable) panel).initialize(frame.getUIPeer());
			panel.setBounds(0, 0, 320, 160);
			frame.setTitle(titles[i]);
			// Each frame sits 40 pixels lower and further right than the one before: 20,20, then
			// 60,60, then 100,100.
			frame.setSizeAndPosition(20 + 40 * i, 20 + 40 * i, 320, 160, null);
			frame.showFrame(null);
		}

		// The About window does not block: events run here until OK closes it.
		new wabout(-1).execute();
		// Without the sleep this loop would spin at full speed while About is open.
		while (GXWorkpanel.lastCaller() != null)
		{
			UIFactory.doEvents();
			Thread.sleep(10);
		}

		wwindowselect.setData(titles);
		wwindowselect.selectWindow();
		// getDone is false when the list is closed without a choice.
		if (wwindowselect.getDone())
			System.out.println("Selected window " + wwindowselect.getSelectedIndex() + ": " + wwindowselect.getSelectedWindow());
		else
			System.out.println("No window selected");

		// Messages go to the windows: a call that fails shows the error dialog (Retry sends it
		// again); a server that asks for Basic authorization, the Server Authorization window.
		ApplicationContext.getInstance().setMsgsToUI(true);
		// Used when no host is given on the command line.
		String nameHost = args.length > 0 ? args[0] : "tcp://127.0.0.1:17002";
		try
		{
			IORBClient client = ORBClientFactory.getORBClient(nameHost, 9, "example", 5);
			System.out.println("Connected to " + nameHost + ": handle " + client.getNewHandle("example", true));
		}
		catch (Exception e)
		{
			System.out.println("Call given up: " + e);
		}
		// Ends the program even while windows are still open.
		System.exit(0);
	}
}
