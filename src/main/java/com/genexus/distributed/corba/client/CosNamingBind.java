/*
 * Finds the application server through the CORBA naming service. An ORB is started with the
 * application's ORB properties, the NameService reference is resolved and narrowed, and a
 * one-component name is resolved and narrowed to ICorbaApplicationServerSolis. The work runs
 * inside a Runnable passed to executeWithPermissions, so it returns its result and any error
 * through the appServer and ex fields.
 */
package com.genexus.distributed.corba.client;

import com.genexus.Application;
import com.genexus.distributed.ApplicationServerConnectException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolisHelper;
import com.genexus.platform.NativeFunctions;

import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextOperations;

class CosNamingBind implements INameService
{
	protected ApplicationServerConnectException ex;
	protected String _address;
	protected ICorbaApplicationServerSolis appServer;

	public ICorbaApplicationServerSolis bind(final String address)  throws ApplicationServerConnectException
	{
		_address = address;
		NativeFunctions.getInstance().executeWithPermissions(
		new Runnable() {
			public void run()
			{

				try {
					// The glassfish ORB fails on Java 17 without it
					System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
					ORB orb;
					// When an applet is present, the applet form of ORB.init is used; otherwise no
					// command-line arguments are passed.
					if (Application.getApplet() != null)
						orb = ORB.init(Application.getApplet(), Application.getORBProperties());
					else
						orb = ORB.init((String[])null,Application.getORBProperties());
	                org.omg.CORBA.Object objRef =
	                    orb.resolve_initial_references("NameService");

					NamingContextOperations ctx = NamingContextHelper.narrow(objRef);
					// The id is the lowercased address plus a fixed suffix, so an address of Host1
					// resolves host1/GXApplicationServerSolis with kind appserver.
					NameComponent nc1 = new NameComponent(_address.toLowerCase()+"/GXApplicationServerSolis","appserver");
					NameComponent path[] = {nc1};
					org.omg.CORBA.Object sol = ctx.resolve(path);
					appServer = ICorbaApplicationServerSolisHelper.narrow(sol);
				} catch (UserException e)
				{
					// Only UserException is captured into ex, and runtime exceptions leave run
					// directly.
					ex = new ApplicationServerConnectException("UserException "+e.getMessage());
				}
			}
		},
		6);

		if (ex != null) throw ex;

		return appServer;
	}

}
