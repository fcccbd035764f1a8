/*
 * Every query goes through the one ClientAdmin built from the arguments, and the walk is strictly
 * nested: for each namespace, each data source prints its read-write pools user by user and
 * connection by connection, then its read-only pools the same way. After the data sources come
 * that namespace's handles, listed first and then disconnected, before the next namespace starts.
 * shutDown runs only after every namespace has been handled, so any exception thrown along the way
 * leaves the server running.
 */
package example;

import com.genexus.distributed.AdminUserInfo;
import com.genexus.distributed.ClientAdmin;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The example's remote administration: lists what the application server holds (namespaces,
 * data sources, pools and their connections, the clients' handles), disconnects every handle,
 * lists the handles again and shuts the server down.
 * Arguments: the server's RemoteAdminPort [host] (host: 127.0.0.1).
 */
public class ExampleAdmin
{
	public static void main(String[] args) throws Exception
	{
		// args[0] is required and must parse as an int; without it the program stops before
		// connecting. With args "5000" it connects to port 5000 on 127.0.0.1.
		ClientAdmin admin = new ClientAdmin(args.length > 1 ? args[1] : "127.0.0.1", Integer.parseInt(args[0]));
		Vector namespaces = admin.getNamespaceList();
		System.out.println("Namespaces: " + namespaces + ", connections: " + admin.getServerTotal());
		for (Enumeration ns = namespaces.elements(); ns.hasMoreElements(); )
		{
			String namespace = (String) ns.nextElement();
			for (Enumeration ds = admin.getDataSourceList(namespace).elements(); ds.hasMoreElements(); )
			{
				String dataSource = (String) ds.nextElement();
				System.out.println("Data source " + namespace + "/" + dataSource);
				for (Enumeration users = admin.getRWPoolList(namespace, dataSource).elements(); users.hasMoreElements(); )
				{
					String user = (String) users.nextElement();
					for (Enumeration ids = admin.getRWPoolListUser(namespace, dataSource, user).elements(); ids.hasMoreElements(); )
					{
						// Each id numbers one connection within that user's pool and is the key
						// for the per-connection queries that follow.
						int id = ((Integer) ids.nextElement()).intValue();
						System.out.println("  read-write pool of " + user + ": connection " + id + ", handle " + admin.getRWConnectionUserId(namespace, dataSource, user, id)
							+ ", idle " + admin.getRWConnectionIdle(namespace, dataSource, user, id) + ", locked " + admin.getRWConnectionLocked(namespace, dataSource, user, id)
							+ ", held " + admin.getRWConnectionTime(namespace, dataSource, user, id) + " ms");
					}
				}
				for (Enumeration users = admin.getROPoolList(namespace, dataSource).elements(); users.hasMoreElements(); )
				{
					String user = (String) users.nextElement();
					for (Enumeration ids = admin.getROPoolListUser(namespace, dataSource, user).elements(); ids.hasMoreElements(); )
					{
						int id = ((Integer) ids.nextElement()).intValue();
						System.out.println("  read-only pool of " + user + ": connection " + id + ", handles " + admin.getROConnectionUserCount(namespace, dataSource, user, id)
							+ ", open cursors " + admin.getROConnectionRSCount(namespace, dataSource, user, id));
					}
				}
			}
			// The handle list is fetched once and used by both loops below, so a handle opened
			// after this call is neither printed nor disconnected; it only shows in the count
			// printed afterwards.
			Vector handles = admin.getUserInfo(namespace);
			for (Enumeration e = handles.elements(); e.hasMoreElements(); )
			{
				AdminUserInfo user = (AdminUserInfo) e.nextElement();
				System.out.println("Handle " + user.handle + " of " + namespace + ": IP " + user.IP + ", connected " + user.connTime + ", idle " + user.idleTime + " ms, protocol " + user.protocol);
			}
			// A second pass over the same list prints every handle before any of them is
			// disconnected.
			for (Enumeration e = handles.elements(); e.hasMoreElements(); )
			{
				int handle = ((AdminUserInfo) e.nextElement()).handle;
				admin.userDisconnect(handle);
				System.out.println("Disconnected handle " + handle);
			}
			System.out.println("Handles of " + namespace + " now: " + admin.getUserInfo(namespace).size());
		}
		// Runs after all namespaces, including any that had no data sources or no handles.
		admin.shutDown();
		System.out.println("Server shut down");
	}
}
