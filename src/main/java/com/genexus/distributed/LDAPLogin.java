/*
 * Checks a login against LDAP by trying the principal templates in turn. The "principal" property
 * holds templates separated by ';', and "\;" stands for a literal semicolon. In each template
 * "<User>" is replaced by the upper-cased user name. The first template whose bind succeeds makes
 * login return true. NamingExceptions from failed binds are collected and printed only when none
 * succeeds.
 */
package com.genexus.distributed;

import com.genexus.Application;
import com.genexus.LoginValidator;
import com.genexus.PrivateUtilities;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

public class LDAPLogin implements LoginValidator
{
	private String formatPrincipal(String principal, String user)
	{ 
		return PrivateUtilities.replaceString( principal, "<User>",user ); 
	}

	public String getMessage()
	{
		return Application.getClientMessages().getMessage("err_login_ldap");
	}
	public boolean login( Properties props )
	{
		boolean ret = false;
		// The trailing ';' ends the last template the same way as the others, so the loop needs no
		// special case for it.
		String principal = (String) props.get("principal") + ";";
	
		Vector errors = new Vector();
		boolean run = true;
		int lastIndex = 0;
		// Start of the current principal; it lags behind lastIndex while escaped ';' are skipped
		int start = 0;
		while ( run )
		{
			// Example "a\;b;c;": at ix 2 the entry is "a\", which ends with a backslash, so
			// lastIndex moves to 3 while start stays 0. At ix 4 the entry is "a\;b", which becomes
			// "a;b" because start != lastIndex. Next comes "c".
			int ix = principal.indexOf(';', lastIndex);
			if ( ix == -1 )
			{
				run = false;
			}
			else
			{
				String entry = principal.substring(start, ix);
				if ( start != lastIndex )
				{
					entry = PrivateUtilities.replaceString(entry, "\\;", ";");
				}
				// Blank entries, as from ";;", are skipped and the scan moves past them.
				if ( entry.trim().equals("") )
				{
					start = lastIndex = ix + 1;
					continue;
				}
				if ( entry.endsWith("\\") )
				{
					lastIndex = ix + 1;
					continue;
				}
				try
				{
					ret = login(props, entry);
					if ( ret )
					{
						return true;
					}
				}
				catch ( NamingException e )
				{
					errors.addElement(e);
				}
				start = lastIndex = ix + 1;
			}
		}
		for (Enumeration e = errors.elements() ; e.hasMoreElements() ;)
		{
			System.err.println(((NamingException)e.nextElement()).toString());
		}
		return ret;
	}

	/**
	 * Building InitialDirContext performs the bind, so getting past it means the server accepted
	 * the credentials, and the context is closed at once. A blank password or principal returns
	 * false without contacting the server.
	 */
	public boolean login( Properties props, String principal) throws NamingException
	{
		// Writes the upper-cased user back into the caller's props, so every later template sees
		// the same value.
		props.put("user", ((String)props.get("user")).toUpperCase() );
		
		boolean ret = false;
		String ldapHost = (String) props.get("ldapHost");        
		String autentication = (String) props.get("autentication");        
		String usr = (String) props.get("user");        
		String pwd = (String) props.get("password");		
		if ( (pwd.trim().length()>0) && (principal.trim().length()>0)  )
		{    
			Hashtable env = new Hashtable(5);
			// 1. Set up the environment for creating the initial context
			env.put(Context.INITIAL_CONTEXT_FACTORY, 
			"com.sun.jndi.ldap.LdapCtxFactory"); 
			env.put(Context.PROVIDER_URL, ldapHost);
			env.put(Context.SECURITY_AUTHENTICATION, autentication);
			env.put(Context.SECURITY_PRINCIPAL,formatPrincipal(principal,usr));
			env.put(Context.SECURITY_CREDENTIALS, pwd);
			// 2. Create the initial context
			DirContext ctx = new InitialDirContext(env);        
			ret = true;
			ctx.close();
		}    
		return ret;
	}
}
