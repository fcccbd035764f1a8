/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: an Any that hands its value to a holder. The glassfish
 * Any is not one, so the helpers read it from its stream instead.
 */
package com.inprise.vbroker.CORBA;

public interface Any
{
	void extract_Streamable(org.omg.CORBA.portable.Streamable s);
}
