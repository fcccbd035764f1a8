/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: the ORB (org.omg.CORBA.ORBClass). Objects
 * are found in the CosNaming service the ORB's initial references name; when the ORB properties
 * name no initial host, the agent address (ORBagentAddr, host or host:port) takes its place.
 * bind(repId, name, ...) resolves the name and checks the object's type; bind(poaName, oid, ...)
 * resolves the path poaName/oid.
 */
package com.inprise.vbroker.orb;

import com.inprise.vbroker.CORBA.BindOptions;

import java.util.Properties;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class ORB extends com.sun.corba.ee.impl.orb.ORBImpl implements com.inprise.vbroker.CORBA.ORB
{
	public ORB()
	{
	}

	protected void set_parameters(String[] args, Properties props)
	{
		super.set_parameters(args, agentProperties(props));
	}

	private static Properties agentProperties(Properties props)
	{
		Properties p = new Properties();
		if (props != null)
			p.putAll(props);
		String agent = System.getProperty("ORBagentAddr");
		if (agent != null && agent.length() > 0 && p.getProperty("org.omg.CORBA.ORBInitialHost") == null)
		{
			int colon = agent.lastIndexOf(':');
			p.put("org.omg.CORBA.ORBInitialHost", colon == -1 ? agent : agent.substring(0, colon));
			if (colon != -1)
				p.put("org.omg.CORBA.ORBInitialPort", agent.substring(colon + 1));
		}
		return p;
	}

	public org.omg.CORBA.Object bind(String repId, String objName, String host, BindOptions options)
	{
		org.omg.CORBA.Object obj = resolve(host, new NameComponent[] {new NameComponent(objName, "")});
		if (!obj._is_a(repId))
			throw new OBJECT_NOT_EXIST(objName + " is not a " + repId);
		return obj;
	}

	public org.omg.CORBA.Object bind(String poaName, byte[] oid, String host, BindOptions options)
	{
		return resolve(host, new NameComponent[] {new NameComponent(poaName, ""), new NameComponent(new String(oid), "")});
	}

	private org.omg.CORBA.Object resolve(String host, NameComponent[] path)
	{
		try
		{
			org.omg.CORBA.Object ref = host == null ? resolve_initial_references("NameService")
				: string_to_object("corbaloc:iiop:" + host + "/NameService");
			NamingContext ctx = NamingContextHelper.narrow(ref);
			return ctx.resolve(path);
		}
		catch (UserException e)
		{
			throw new OBJECT_NOT_EXIST(path[path.length - 1].id + ": " + e);
		}
	}
}
