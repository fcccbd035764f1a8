/*
 * Hands out one cached client object per "nameHost.server" key, building it by reflection on first
 * request. getORBClient turns the numeric remote-call code into a class name, stores it in the
 * shared static orbClass, calls that class's (String, String) constructor, sets the timeout and
 * caches the result. retrieveORBClient only reads the cache, and disconnectORBs disconnects and
 * discards everything cached. getORBName() labels whatever class getORBClient chose last, so its
 * answer depends on the order of earlier calls.
 */
package com.genexus.distributed;

import com.genexus.Application;
import com.genexus.ApplicationContext;
import com.genexus.PrivateUtilities;
import com.genexus.db.Namespace;
import com.genexus.platform.NativeFunctions;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ORBClientFactory {
	
	// ORB Constants
	private static String corbaClass = "com.genexus.distributed.corba.client.CorbaApplicationClient";
	private static String rmiClass = "com.genexus.distributed.rmi.client.RmiApplicationClient";
	private static String dcomClass = "com.genexus.distributed.dcom.client.DComApplicationClient";
	private static String ejbClass = "com.genexus.distributed.ejb.client.EJBApplicationClient";
	private static String wlrmiClass = "com.genexus.distributed.wlrmi.client.RmiApplicationClient";
	private static String wlejbClass = "com.genexus.distributed.wlejb.client.EJBApplicationClient";
	private static String vbrokerClass = "com.genexus.distributed.visibroker.client.CorbaApplicationClient";
	private static String statelessClass = "com.genexus.distributed.stateless.client.StatelessApplicationClient";
	private static String statefulClass = "com.genexus.distributed.stateful.client.StatefulApplicationClient";
	
	/**
	 * Empty until getORBClient first builds a client; every later build overwrites it, whatever
	 * the key.
	 */
	private static String orbClass = "";
	
	/**
	 * Maps "nameHost.server" to its IORBClient; entries are added only after construction and
	 * setTimeout succeed.
	 */
	private static Hashtable clients = new Hashtable();
	
	/**
	 * Reads the cache only and returns null when no client exists for the key; it never connects.
	 */
	public static IORBClient retrieveORBClient(Namespace namespace, String server) {
		return (IORBClient) clients.get(namespace.nameHost + "." + server);
	}
	
	public static IORBClient getORBClient(Namespace namespace, String server) throws ApplicationServerConnectException {
		return getORBClient(namespace.nameHost, namespace.remoteCalls, server, namespace.timeout);
	}
	
	static Object lock =  new Object();

	/**
	 * The class-level lock serializes every call, and creation also holds lock, so two callers
	 * cannot both build a client for the same key.
	 */
	public synchronized static IORBClient getORBClient(String nameHost, int remoteCalls, String server, int timeout) 
			throws	ApplicationServerConnectException {
		// For example, nameHost "host1" and server "appsrv" give the key "host1.appsrv".
		String id = nameHost + "." + server;
		IORBClient client = (IORBClient) clients.get(id);

		if (client == null)
			synchronized (lock)
			{
				Application.loginLDAP();

				// remoteCalls is the namespace's remote call protocol
				switch (remoteCalls) {
					case 1  : orbClass = rmiClass;    break;
					case 2  : orbClass = corbaClass;  break;
					case 3  : orbClass = dcomClass;   break;
					case 4  : orbClass = ejbClass;    break;
					case 6  : orbClass = wlrmiClass;    break;
					case 7  : orbClass = wlejbClass;    break;
					case 8  : orbClass = vbrokerClass;    break;
					case 9  : orbClass = statelessClass;    break;
					case 10 : orbClass = statefulClass; break;

					// Unlisted codes such as 0 or 5 let getBestORB pick a class from the runtime
					// environment.
					default : orbClass = getBestORB(); break;
				}

				boolean disconnectFlag = true;
				// Each pass resets the flag to true, so only a retryable connect error sends the
				// loop round again.
				do {
					disconnectFlag = true;
					try {
					
						client =(IORBClient)Class.forName(orbClass).getConstructor(
                                new Class[]{ String.class,
                                                String.class }).newInstance(new Object[]{nameHost, server});
                        // The timeout is set before caching, so a client found in the cache
                        // already carries it.
                        client.setTimeout(timeout);                						
						clients.put(id, client);
						
					}	catch (ClassNotFoundException cnfe) {
						throw new ApplicationServerConnectException(
								"ClassNotFound " + orbClass + " error "
								+ cnfe.getMessage());
					} catch(NoSuchMethodException e) {
						throw new ApplicationServerConnectException(
                            "NoSuchMethodException " + orbClass + " error "
                                + e.getMessage());
					} catch(IllegalAccessException e) {
						throw new ApplicationServerConnectException(
                                "IllegalAccessException" + orbClass + " error "
                                    + e.getMessage());
					}
                    catch(InvocationTargetException ite)
                    {
						// A connect failure inside the constructor is reported to the error
						// manager, and the build is retried only while it answers 1; any other
						// answer ends the loop with client still null.
						if( ite.getTargetException() instanceof ApplicationServerConnectException ) {
							// retry while the error manager answers 1
							disconnectFlag = 
                                ApplicationContext.getInstance()
                                    .getErrorManager().runtimeError (-1,
	                                ite.getTargetException(),
                                    "runtimeappsrv", "getORBClient()", 2 ) != 
                                1;
					    } else {
                            throw new ApplicationServerConnectException(
                                    "InvocationTargetException " + orbClass + " error "
                                        + ite.getTargetException().getMessage());
                        }
                    }

                    catch(InstantiationException e) 
					{
						throw new ApplicationServerConnectException(
                            "InstantiationException" + orbClass + " error "
                                + e.getMessage());
					}
					catch(Exception e) { }
				} while (!disconnectFlag);
			} // synchronized (lock)
		return client;
	}

	public static void disconnectORBs() {
		for (Enumeration e = clients.elements(); e.hasMoreElements(); ) {
			((IORBClient) e.nextElement()).disconnectClients();
		}
		// Replacing the table drops every cached client, so the next getORBClient builds fresh
		// ones.
		clients = new Hashtable();
	}

	/**
	 * The checks run in a fixed order: the Netscape check wins, then the CORBA ORB class, then the
	 * IUnknown class, and rmiClass is the fallback.
	 */
	private static String getBestORB() {
		
		if (NativeFunctions.isNetscape()) 
			return rmiClass;
		if (PrivateUtilities.isClassPresent("org.omg.CORBA.ORB"))
			return corbaClass;
		if (PrivateUtilities.isClassPresent("com.ms.com.IUnknown"))
			return dcomClass;
		else
			return rmiClass;
		
	}
	
	public static String getORBName(int remoteCalls) {

		String name;
		
		// Codes 4, 6, 7 and 9, and any unknown code, fall through to the default label.
		switch (remoteCalls) {
			case 1  : name = "RMI";     break;
			case 2  : name = "CORBA";   break;
			case 8  : name = "Visibroker";   break;
			case 3  : name = "DCOM";    break;
			case 10 : name = "HTTP";    break;
			default : name = "DCOM";    break;
		}
		return name;
	}
	
	
	public static String getORBName() {
		
		String name;

		// Any class not listed here gives "JDBC", including the empty value before any client has
		// been built.
		if (orbClass.equals(rmiClass))
			name = "RMI";
		else if (orbClass.equals(dcomClass))
			name = "DCOM";
		else if (orbClass.equals(corbaClass))
			name = "CORBA";
		else if (orbClass.equals(vbrokerClass))
			name = "VisiBroker";
		else if (orbClass.equals(statefulClass))
			name = "Stateful HTTP";
		else if (orbClass.equals(statelessClass))
			name = "Stateless HTTP";
		else
			name = "JDBC";
		return name;
	}

}
