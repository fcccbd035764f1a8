/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: the singleton ORB (org.omg.CORBA.ORBSingletonClass).
 */
package com.inprise.vbroker.orb;

public class ORBSingleton extends com.sun.corba.ee.impl.orb.ORBSingleton
{
	public ORBSingleton()
	{
	}
}
