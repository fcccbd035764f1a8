/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: the service contexts of a request.
 */
package com.inprise.vbroker.IOP;

public class ServiceContextListHolder
{
}
