/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: options of a bind (none are used here).
 */
package com.inprise.vbroker.CORBA;

public class BindOptions
{
}
