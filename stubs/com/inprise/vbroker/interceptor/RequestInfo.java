/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: the request an extended closure belongs to.
 */
package com.inprise.vbroker.interceptor;

public class RequestInfo
{
	public int request_id;
}
