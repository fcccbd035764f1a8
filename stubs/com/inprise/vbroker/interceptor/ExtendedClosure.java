/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: a closure that also names its request.
 */
package com.inprise.vbroker.interceptor;

public class ExtendedClosure extends Closure
{
	public RequestInfo reqInfo;
}
