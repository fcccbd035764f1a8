/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: what an interceptor keeps for one request.
 */
package com.inprise.vbroker.interceptor;

public class Closure
{
	public Object object;
}
