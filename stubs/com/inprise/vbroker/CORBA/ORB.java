/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: the ORB extension that binds objects by name.
 */
package com.inprise.vbroker.CORBA;

public interface ORB
{
	org.omg.CORBA.Object bind(String repId, String objName, String host, BindOptions options);
	org.omg.CORBA.Object bind(String poaName, byte[] oid, String host, BindOptions options);
}
