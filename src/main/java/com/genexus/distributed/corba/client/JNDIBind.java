/*
 * Looks up the application server through a JNDI InitialContext built from fixed local values. The
 * address argument plays no part in the lookup.
 */
package com.genexus.distributed.corba.client;

import com.genexus.distributed.ApplicationServerConnectException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

class JNDIBind implements INameService
{
	public ICorbaApplicationServerSolis bind(String address)  throws ApplicationServerConnectException
	{
		String portnum = "2481";
		String host = "localhost";
		String sid = "test";
		String dbuser = "scott";
		String dbpwd = "<password>";
		String authentication = "Login";

		String urlInsecureJNDI = "sess_iiop://"+host+":"+portnum+":"+sid;
		String jndiName = "/"+sid+"/GXApplicationServerSolis";

		Hashtable env = new Hashtable();
		env.put(Context.URL_PKG_PREFIXES, "oracle.aurora.jndi");

		env.put(Context.SECURITY_PRINCIPAL,dbuser);
		env.put(Context.SECURITY_CREDENTIALS,dbpwd);
		env.put(Context.SECURITY_AUTHENTICATION,authentication);

		try
		{
			InitialContext ic = new InitialContext(env);
			return (ICorbaApplicationServerSolis) ic.lookup(urlInsecureJNDI+jndiName);
		}
		catch (NamingException e)
		{
			// Only NamingException is wrapped here. A failed cast of the looked-up object escapes
			// as ClassCastException.
			throw new ApplicationServerConnectException("NamingException "+e.getMessage());
		}
	}
}
