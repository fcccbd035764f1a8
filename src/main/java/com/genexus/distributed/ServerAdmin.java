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
		this(ServerPreferences.getInstance(com.genexus.ApplicationServer.class).getRemoteAdminPort());
		this.context = context;
	}
		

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

	private void writeEnumerationStrings(Enumeration e, DataOutputStream out)
		throws IOException
	{
		while (e.hasMoreElements())
			out.writeUTF((String) e.nextElement());
		out.writeUTF("_^_;_<_");
	}

	private void writeEnumerationInt(Enumeration e, DataOutputStream out)
		throws IOException
	{
		while (e.hasMoreElements())
			out.writeInt(((Integer) e.nextElement()).intValue());
		out.writeInt(-1);
	}

	private void writeEnumerationConnections(Enumeration e, DataOutputStream out)
		throws IOException
	{
		while (e.hasMoreElements())
			out.writeInt(((GXConnection) e.nextElement()).getId());
		out.writeInt(-1);
	}

	private Namespace getNamespace(String nmspc)
	{
		return Namespace.getNamespace(nmspc);
	}

	private synchronized void mainLevel(Socket s) throws IOException
	{
		s.setTcpNoDelay(true);
		DataInputStream in = new DataInputStream(s.getInputStream());
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		String dnmspc = "", dsrc = "";

		int command = in.readInt();
		switch (command){
			case 0 :
				break;
			case 3 :
				writeEnumerationStrings(Namespace.getNamespaceList(), out);
				break;
			case 1 :
				mainShutdown();
				break;
			case 5 :
				mainRestart();
				break;
			case 6 :
				out.writeInt(getServerTotal());
				break;

			case 102 :
				String nmspc = in.readUTF();
				writeEnumerationStrings(getNamespace(nmspc).getDataSourcesNames(), out);
				break;
			case 105 :
				getNamespace(in.readUTF()).reset();
				break;
			case 106 :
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
						out.writeLong(System.currentTimeMillis() - sui.getTimestamp());
						out.writeByte(sui.getProtocol());
					}
				}
				out.writeInt(-1);
				break;
			case 305 :
				nmspc = in.readUTF();
				writeEnumerationStrings(
					getNamespace(nmspc).getDataSource(in.readUTF()).getConnectionPool().getROPools(),
					out);
				break;
			case 306 :
				nmspc = in.readUTF();
				writeEnumerationStrings(getNamespace(nmspc).getDataSource(in.readUTF()).getConnectionPool().getRWPools(), out);
				break;
			case 401 :
				out.writeBoolean(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getPoolState().isRWAvailable());
				break;
			case 402 :
				out.writeInt(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getHandle());
				break;
			case 403 :
				try
				{
					getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).dropConnectionById(in.readInt());
				}
				catch (SQLException e1)
				{
				}
				break;
			case 404 :
				out.writeBoolean(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getLocked());
				break;
			case 405 :
				long l = getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getRWConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getAssignTime();
				if (l == 0) 
					out.writeLong(l);
				else
					out.writeLong(System.currentTimeMillis() - l);
				break;

			case 501:
				out.writeInt(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getROConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getOpenCursors());
				break;
			case 502:
				try
				{
					getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getROConnectionPool(in.readUTF()).dropConnectionById(in.readInt());
				}
				catch (SQLException e1)
				{
				}
				break;
			case 503:
				out.writeInt(getNamespace(in.readUTF()).getDataSource(in.readUTF()).getConnectionPool().getROConnectionPool(in.readUTF()).getConnectionById(in.readInt()).getPoolState().getUserCount());
				break;
			case 202 :
				out.writeUTF(ServerConnectionManager.getInstance().getUserInformation(in.readInt()).getIP());
				break;
			case 203 :
				out.writeLong(ServerConnectionManager.getInstance().getUserInformation(in.readInt()).getConnectionTime());
				break;
			case 204 :
				out.writeLong(System.currentTimeMillis() - ServerConnectionManager.getInstance().getUserInformation(in.readInt()).getTimestamp());
				break;
			case 205 :
				out.writeByte(ServerConnectionManager.getInstance().getUserInformation(in.readInt()).getProtocol());
				break;
			case 206 :
				ServerConnectionManager.getInstance().disconnect(in.readInt());
				break;

			case 602 :
				nmspc = in.readUTF();
				dsrc = in.readUTF();
				String pool = in.readUTF();
				
				// If is accessed when user is logged off
				if (getNamespace(nmspc).getDataSource(dsrc).getConnectionPool().getROConnectionPool(pool) == null)
					writeEnumerationConnections(new Vector().elements(), out);
				else
					writeEnumerationConnections(getNamespace(nmspc).getDataSource(dsrc).getConnectionPool().getROConnectionPool(pool).getConnections(), out);
				break;
				
			case 702 :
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
			default :
				System.err.println("Unrecognized command " + command);
		}
		s.close();
	}

	private void mainShutdown()
	{
		context.stopServer();
		shutDown = true;
	}

	private void mainRestart() {
		context.restartServer();
	}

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
