/*
 * Serves a line-based administration protocol on a TCP port, one connection at a time on the
 * thread that runs it. run accepts a socket and hands it to mainLevel, which reads one int command
 * and its arguments, writes the answer and closes the socket. Commands list namespaces, data
 * sources, pools, connections and users, drop connections, disconnect users, and restart or stop
 * the server through the application server context. Lists end with END_OF_STR_COMMAND or
 * END_OF_INT_COMMAND, so the client reads until it sees the terminator. A shutdown command sets
 * shutDown, and the accept loop exits after that connection finishes.
 */
package com.genexus.distributed;

import com.genexus.IApplicationServerContext;
import com.genexus.ModelContext;
import com.genexus.ServerPreferences;
import com.genexus.db.DBConnectionManager;
import com.genexus.db.Namespace;
import com.genexus.db.ServerConnectionManager;
import com.genexus.db.ServerUserInformation;
import com.genexus.db.driver.ConnectionPool;
import com.genexus.db.driver.GXConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class ServerAdmin implements Runnable, AdminConstants
{
	private int	port;

	private boolean shutDown = false;

	private ServerSocket ss;

	private IApplicationServerContext context;
	
	private ModelContext modelContext = new ModelContext(com.genexus.ApplicationServer.class);
	
	public ServerAdmin(IApplicationServerContext context) {
		// The port comes from the ApplicationServer preferences' remote admin port.
		this(ServerPreferences.getInstance(com.genexus.ApplicationServer.class).getRemoteAdminPort());
		this.context = context;
	}
		

	/**
	 * This constructor leaves context null, so setApplicationServerContext must be called before a
	 * shutdown or restart command arrives, because both use context.
	 */
	public ServerAdmin(int port)
	{
		this.port = port;
	}

	public void setApplicationServerContext(IApplicationServerContext context)
	{
		this.context = context;
	}

	public void run()
	{
		try
		{
			ss = new ServerSocket(port);
			// Runs until a shutdown command is received
			while (!shutDown)
			{
				Socket s = ss.accept(); // Wait for client.
				// A failing command is printed and the loop goes on to the next client; finally
				// closes the socket even when mainLevel threw.
				try
				{
					mainLevel(s);
				}
				catch (Exception e)
				{
				 e.printStackTrace();
				 System.err.println("ServerAdmin: " + e.getMessage());
				}
				finally
				{
					s.close();
				}
			}
			// Errors while closing the listening socket are ignored.
			try
			{
				ss.close();
				ss = null;
			}
			catch (Throwable e)
			{
			}
		}
		catch (IOException e)
		{
                        e.printStackTrace();
			System.err.println( "Can't load server administration listener on port "
					+ port
					+ " :"
					+ e
					+ e.getMessage());
		}
	}

	/**
	 * Every element must be a String; an empty enumeration writes only the terminator.
	 */
	private void writeEnumerationStrings(Enumeration e, DataOutputStream out)
		throws IOException
	{
		while (e.hasMoreElements())
			out.writeUTF((String) e.nextElement());
		out.writeUTF(END_OF_STR_COMMAND);
	}

	private void writeEnumerationInt(Enumeration e, DataOutputStream out)
		throws IOException
	{
		while (e.hasMoreElements())
			out.writeInt(((Integer) e.nextElement()).intValue());
		out.writeInt(END_OF_INT_COMMAND);
	}

	/**
	 * Sends each connection's id, so a client can use it later with the RW_ and RO_ commands.
	 */
	private void writeEnumerationConnections(Enumeration e, DataOutputStream out)
		throws IOException
	{
		while (e.hasMoreElements())
			out.writeInt(((GXConnection) e.nextElement()).getId());
		out.writeInt(END_OF_INT_COMMAND);
	}

	private Namespace getNamespace(String nmspc)
	{
		return Namespace.getNamespace(nmspc);
	}

	private synchronized void mainLevel(Socket s) throws IOException
	{
		// Disables Nagle buffering so the small replies go out immediately.
		s.setTcpNoDelay(true);
		DataInputStream in = new DataInputStream(s.getInputStream());
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		String dnmspc = "", dsrc = "";

		// Arguments follow the command in the order they are consumed, and Java evaluates chained
		// calls left to right, so a chained request reads namespace, then data source, then pool,
		// then the connection id.
		int command = in.readInt();
		switch (command){
			case QUIT :
				break;
			case MAIN_DIR_NS :
				writeEnumerationStrings(Namespace.getNamespaceList(), out);
				break;
			case MAIN_SHUTDOWN :
				mainShutdown();
				break;
			case MAIN_RESTART :
				mainRestart();
				break;
			case CONN_TOTAL :
				out.writeInt(getServerTotal());
				break;

			case NS_DIR_DS :
				String nmspc = in.readUTF();
				writeEnumerationStrings(getNamespace(nmspc).getDataSourcesNames(), out);
				break;
			case NS_RESET :
				getNamespace(in.readUTF()).reset();
				break;
			// Each matching user is sent as handle int, IP UTF, connection time long, idle
			// milliseconds long and protocol byte, and the list ends with END_OF_INT_COMMAND.
			case NS_ALL_USERS :
				String namespace = in.readUTF();
				Enumeration en = DBConnectionManager.getInstance().getServerConnections();
				while (en.hasMoreElements())
					{
					ServerUserInformation sui = (ServerUserInformation) en.nextElement();
					if (sui.getNamespace().getName().equals(namespace))
					{
						out.writeInt(sui.getHandle());
						out.writeUTF(sui.getIP());
						out.writeLong(sui.getConnectionTime());
						// Idle time is now minus the last activity timestamp; for example,
						// activity 1500 ms ago sends 1500.
						out.writeLong(System.currentTimeMillis() - sui.getTimestamp());
						out.writeByte(sui.getProtocol());
					}
				}
				out.writeInt(END_OF_INT_COMMAND);
				break;
			case DS_DIRROPOOL :
				nmspc = in.readUTF();
				writeEnumerationStrings(
					getNamespace(nmspc).getDataSource(in.readUTF()).getConnectionPool().getROPools(),
					out);
				break;
			case DS_DIRRWPOOL :
				nmspc = in.readUTF();
				writeEnumerationStrings(getNamespace(nmspc).getDataSource(in.readUTF()).getConnectionPool().getRWPools(), out);
				break;
			case RW_IDLE :
				out.writeBoolean(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getPoolState().isRWAvailable());
				break;
			case RW_USERID :
				out.writeInt(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getHandle());
				break;
			// An SQLException while dropping is ignored, and no reply is written either way.
			case RW_CLOSE :
				try
				{
					getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).dropConnectionById(in.readInt());
				}
				catch (SQLException e)
				{
				}
				break;
			case RW_LOCKED :
				out.writeBoolean(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getLocked());
				break;
			case RW_TIME :
				long l = getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getAssignTime();
				// A zero assign time is sent as 0; otherwise the elapsed milliseconds are sent, so
				// an assignment 5000 ms ago sends 5000.
				if (l == 0) 
					out.writeLong(l);
				else
					out.writeLong(System.currentTimeMillis() - l);
				break;

			case RO_COUNT:
				out.writeInt(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getROConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getOpenCursors());
				break;
			case RO_CLOSE:
				try
				{
					getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getROConnectionPool(in.readUTF()).dropConnectionById(in.readInt());
				}
				catch (SQLException e)
				{
				}
				break;
			case RO_USERS:
				out.writeInt(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getROConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getPoolState().getUserCount());
				break;
			// The US_ commands take a user handle int instead of namespace and pool names.
			case US_IP :
				out.writeUTF(ServerConnectionManager.getInstance().getUserInformation(in.readInt()).getIP());
				break;
			case US_CONN_TIME :
				out.writeLong(ServerConnectionManager.getInstance().getUserInformation(in.readInt()).getConnectionTime());
				break;
			case US_LAST_TIME :
				out.writeLong(System.currentTimeMillis() - ServerConnectionManager.getInstance().getUserInformation(in.readInt()).getTimestamp());
				break;
			case US_PROTOCOL :
				out.writeByte(ServerConnectionManager.getInstance().getUserInformation(in.readInt()).getProtocol());
				break;
			case US_DISCONNECT :
				ServerConnectionManager.getInstance().disconnect(in.readInt());
				break;

			// When the pool is null an empty enumeration is written, so the client still receives
			// the terminator it reads until.
			case ROP_DIR :
				nmspc = in.readUTF();
				dsrc = in.readUTF();
				String pool = in.readUTF();
				
				// If is accessed when user is logged off
				if (getNamespace(nmspc).getDataSource(dsrc).getConnectionPool().getROConnectionPool(pool) == null)
					writeEnumerationConnections(new Vector().elements(), out);
				else
					writeEnumerationConnections(getNamespace(nmspc).getDataSource(dsrc).getConnectionPool().getROConnectionPool(pool).getConnections(), out);
				break;
				
			case RWP_DIR :
				nmspc = in.readUTF();
				dsrc = in.readUTF();
				pool = in.readUTF();
				
				// If is accessed when user is logged off
				ConnectionPool cp = getNamespace(nmspc).getDataSource(dsrc).getConnectionPool().getRWConnectionPool(pool);
				if (cp != null)
					writeEnumerationConnections(cp.getConnections(), out);
				else
					writeEnumerationConnections(new Vector().elements(), out);
				break;
			// An unknown command gets no reply; the socket is still closed below.
			default :
				System.err.println("Unrecognized command " + command);
		}
		// run's finally closes the socket again, and a second close of a closed socket has no
		// effect.
		s.close();
	}

	private void mainShutdown()
	{
		// The server is stopped before the flag is set, so the accept loop ends only after
		// stopServer returns.
		context.stopServer();
		shutDown = true;
	}

	private void mainRestart() {
		context.restartServer();
	}

	/**
	 * Counts by walking the whole enumeration, giving zero when no server connections exist.
	 */
	public int getServerTotal() {
		int total = 0;
		for (Enumeration e = DBConnectionManager.getInstance().getServerConnections();
			e.hasMoreElements();
			)
		{
			total++;
			e.nextElement();
		}
		return total;
	}

}
