/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: a service context of a request.
 */
package com.inprise.vbroker.IOP;

public class ServiceContext
{
}
