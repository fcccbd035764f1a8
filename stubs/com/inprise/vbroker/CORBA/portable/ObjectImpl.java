/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: base class of the generated stubs.
 */
package com.inprise.vbroker.CORBA.portable;

public abstract class ObjectImpl extends org.omg.CORBA_2_3.portable.ObjectImpl
{
}
