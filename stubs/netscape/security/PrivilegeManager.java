package netscape.security;

/**
 * Stand-in for the Netscape browser VM's privilege manager. Outside that VM there is no
 * privilege to ask for: the code already runs with the application's rights.
 */
public class PrivilegeManager
{
	/**
	 * Never refuses here, unlike the Netscape VM, which throws when a privilege is denied.
	 */
	public static void enablePrivilege(String privilege)
	{
	}
}
