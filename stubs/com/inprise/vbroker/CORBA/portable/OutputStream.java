/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: the ORB's output stream type.
 */
package com.inprise.vbroker.CORBA.portable;

public abstract class OutputStream extends org.omg.CORBA_2_3.portable.OutputStream
{
}
