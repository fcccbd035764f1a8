/*
 * Stand-in for the VisiBroker ORB (com.inprise.vbroker), running over the glassfish ORB and
 * CosNaming: a client request interceptor.
 */
package com.inprise.vbroker.interceptor;

import com.inprise.vbroker.CORBA.portable.InputStream;
import com.inprise.vbroker.CORBA.portable.OutputStream;
import com.inprise.vbroker.IOP.ServiceContext;
import com.inprise.vbroker.IOP.ServiceContextListHolder;

import org.omg.CORBA.Environment;

public interface ClientRequestInterceptor
{
	void preinvoke_premarshal(org.omg.CORBA.Object target, String operation, ServiceContextListHolder contexts, Closure closure);
	void preinvoke_postmarshal(org.omg.CORBA.Object target, OutputStream stream, Closure closure);
	void postinvoke(org.omg.CORBA.Object target, ServiceContext[] contexts, InputStream replyStream, Environment exception, Closure closure);
	void exception_occurred(org.omg.CORBA.Object target, Environment exception, Closure closure);
}
