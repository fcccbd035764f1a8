/*
 * Runs the same binary remote-call protocol as a standalone socket server. main parses the port
 * and debug flags, init reads "server.cfg" and builds a stateful or stateless application server
 * kept in static fields, and startServer accepts connections forever, giving each one to its own
 * TCPRequest thread. Each connection carries one request: a 4-byte little-endian length followed
 * by that many bytes. The thread replies with the same -1/-2 packed layout and then closes the
 * socket. If init failed, the stored error is sent back on every connection.
 */
package com.genexus.distributed;

import com.genexus.ApplicationServer;
import com.genexus.ConfigFileFinder;
import com.genexus.GXParameterPacker;
import com.genexus.PrivateUtilities;
import com.genexus.ServerPreferences;
import com.genexus.db.Namespace;
import com.genexus.distributed.stateful.server.StatefulApplicationServer;
import com.genexus.distributed.stateless.SunRuntimeLog;
import com.genexus.distributed.stateless.server.IServletApplicationServer;
import com.genexus.distributed.stateless.server.IStatelessNativeFunctions;
import com.genexus.distributed.stateless.server.StatelessApplicationServer;
import com.genexus.util.IniFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public final class TCPAppServer
{
        /**
         * Shared by all request threads; assigned once by init, and null if init failed before
         * creating it.
         */
        private static IServletApplicationServer appServer=null;
        /**
         * Incremented by each TCPRequest constructor; the count only appears in thread names.
         */
        private static int timesServed=0;
        private static boolean DEBUG=false;
        private static String configurationFile=null;
	/**
	 * Set by init's outer catch; each request thread rethrows it so the client receives it as an
	 * error reply.
	 */
	private static Throwable initializationError=null;
	/**
	 * Stays -1, and hasRemoteAdmin stays false, until setRemotePort runs for a stateful server
	 * with remote admin enabled.
	 */
	private static int remotePort=-1;
        private static boolean hasRemoteAdmin=false;
	public static synchronized void setRemotePort(int port)
	{
		TCPAppServer.remotePort=port;
                TCPAppServer.hasRemoteAdmin=true;
	}
        public static boolean hasRemoteAdmin()
        {
		return TCPAppServer.hasRemoteAdmin;
	}
        public static int getRemotePort()
        {
		return TCPAppServer.remotePort;
	}

	public static void main(String[] argv)
        {
                try
		{
			System.err.println("TCPAppServer");

			// Without a port argument it prints usage and returns without starting anything.
			if(argv.length==0)
			{
				System.err.println();
				System.err.println("USE: TCPAppServer " + "port" + " [/debug [/gui]] ");
				return;
			}

			// A non-numeric port throws NumberFormatException, which the catch below prints,
			// ending main.
			TCPAppServer.port=Integer.parseInt(argv[0]);
			if (argv.length>1)
			{
				// Flags are positional: "/debug" must be the second argument, and "/gui" is only
				// checked as the third, after "/debug".
				if (argv[1].equalsIgnoreCase("/debug"))
				{
					TCPAppServer.DEBUG=true;
					if (argv.length>2)
					{
						if (argv[2].equalsIgnoreCase("/gui"))
						{
							// Both standard streams are wrapped, so later output goes through the
							// runtime log streams.
							System.setOut(SunRuntimeLog.getLoggerStream(System.out, true));
							System.setErr(SunRuntimeLog.getLoggerStream(System.err, false));
						}
					}
				}
			}
			System.err.println("TCPAppServer listening on port " + port);
                        TCPAppServer server=new TCPAppServer();
                        // init runs before startServer, so initializationError and appServer are
                        // settled before the first connection is accepted.
                        server.init();
			server.startServer();
                }
                catch(Throwable t)
                {
			t.printStackTrace();
                }
        }

        /**
         * Listening port taken from argv[0] by main; init's local port variable does not change
         * it.
         */
        private static int port;

        public void init()
        {
                try
		{
			// Always the bare name, resolved against the process working directory.
			configurationFile="server.cfg";
                        boolean isNameServer=false;
                        String implPackageName="";
                        String NAME_HOST = "";
                        int serverSubnet=0;
                        int serverSubnetSize=0;
                        int port=1999;
                        boolean isHttpStateful=false;
                        boolean hasRemoteAdmin=false;
                        int remoteAdminPort=0;
                        try
                        {
                                ServerPreferences.setFileName(configurationFile);
                                ServerPreferences serverPref = new ServerPreferences(ConfigFileFinder.getConfigFile(null, configurationFile, null));
                                ApplicationServer.setServerPreferences(serverPref);
                                isNameServer=serverPref.getIsNameServer();
                                implPackageName=serverPref.getLocation();
                                NAME_HOST=serverPref.getNAME_HOST();
                                hasRemoteAdmin=serverPref.getRemoteAdminEnabled();
                                remoteAdminPort=serverPref.getRemoteAdminPort();

                                Namespace.createNamespaces(new IniFile(configurationFile));


                            // 10: HTTP stateful, 9: HTTP stateless
                            if (serverPref.getServerProtocol() != 10 &&
                                serverPref.getServerProtocol() != 9)
                            {
                                // InternalError is an Error, so the catch(Exception) below skips
                                // it; it reaches the outer catch and becomes initializationError.
                                throw new InternalError("Not HttpStatelessEnabled nor HtppStatefulEnabled are checked in configuration file: "+configurationFile);
                            }
                            isHttpStateful=(serverPref.getServerProtocol() == 10);




                        }
                        catch (Exception e)
                        {
                                // Separates an existing but invalid file from a missing one; the
                                // original exception is not stored here, so the resulting
                                // InternalError is what initializationError keeps.
                                if ( ( new File(configurationFile) ).isFile() )
                                {
                                    throw new InternalError("Invalid Server configuration file: "+configurationFile);
                                }else{
                                    throw new InternalError("Server configuration file not found: "+configurationFile);
                                }
                        }

                        if (isHttpStateful)
                        {
                                appServer=new StatefulApplicationServer(implPackageName, NAME_HOST, isNameServer);

                                if (hasRemoteAdmin)
                                {
                                        ServerAdmin serverAdmin=new ServerAdmin(remoteAdminPort);
                                        if (configurationFile!=null) ConfigFileFinder.setConfigFilePrepend(configurationFile);
                                        serverAdmin.setApplicationServerContext((StatefulApplicationServer)appServer);
                                        TCPAppServer.setRemotePort(remoteAdminPort);
                                        // The admin object runs on its own thread so init can
                                        // return; its context and the remote port are set before
                                        // it starts.
                                        Thread thread=new Thread(serverAdmin);
                                        thread.start();
                                }
                        }
                        else
                        {
                                appServer=new StatelessApplicationServer(implPackageName, NAME_HOST, isNameServer);
                        }

                }
                catch(Throwable t)
                {
                        t.printStackTrace();
			// init does not rethrow; the failure is stored and reported to each client instead.
			initializationError=t;
                }
        }
        public void startServer()
        {
                try
                {
                        // Binds the port once; an IOException from binding or accept ends the
                        // loop, and the server stops accepting.
                        ServerSocket serversocket = new ServerSocket(port);
                        while(true)
			{
                                Socket socket=serversocket.accept();
                                // One thread per connection, so a slow request does not hold up
                                // accept; the thread owns the socket and closes it when done.
                                TCPRequest tcpRequest=new TCPRequest(this, socket);
                                tcpRequest.start();
                        }
                } catch (IOException e ) { e.printStackTrace(); }
        }
        /**
         * Same chunked exact-length read as the servlet: up to 8192 bytes per read, EOFException
         * on early end of stream, IOException on a negative length.
         */
        private static byte[] readRequest(InputStream in, int length) throws IOException
        {
                if (length < 0) throw new IOException("Invalid request length: " + length);
                ByteArrayOutputStream buffer=new ByteArrayOutputStream(Math.min(length, 8192));
                byte chunk[]=new byte[8192];
                int remaining=length;
                while (remaining > 0)
                {
                        int n=in.read(chunk, 0, Math.min(chunk.length, remaining));
                        if (n < 0) throw new EOFException();
                        buffer.write(chunk, 0, n);
                        remaining-=n;
                }
                return buffer.toByteArray();
        }
        public static String safeInetAddressName(Socket socket)
        {
                try
                {
                        return socket.getInetAddress().toString();
                } catch(Throwable t)
                {
                        return "TCPConnection";
                }
        }
        /**
         * An inner class, so each instance needs an enclosing TCPAppServer, which TCPRequest
         * supplies; a TCP caller has no user name, so getUser reports the peer address instead.
         */
        class TCPNativeFunctions implements IStatelessNativeFunctions
        {
                Socket socket;
                public TCPNativeFunctions(Socket socket)
                {
                        this.socket=socket;
                }
                public String getUser()
                {
                        return TCPAppServer.safeInetAddressName(socket);
                }
                public String getIPAddress()
                {
                        try
                        {
                                return socket.getInetAddress().getHostAddress();
                        }catch(Exception ex){}
                        return "Unknown";
                }

        }

        /**
         * Handles one connection on its own thread: read the length-prefixed request, process it,
         * write the packed reply, close the socket.
         */
        static class TCPRequest extends Thread
        {
                Socket socket;
                private final TCPAppServer tcpServer;
                public TCPRequest(TCPAppServer tcpServer, Socket socket)
                {
                        super("TCPRequest ["+TCPAppServer.safeInetAddressName(socket)+" | "+(timesServed++)+"]");
                        this.tcpServer=tcpServer;
                        this.socket=socket;
                }
                public void run()
                {
                        if (DEBUG)
                        {
                                System.out.println("---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)");
                                System.out.println("");
                                System.out.println("New request from host: "+TCPAppServer.safeInetAddressName(socket));
                        }

                        byte result[];
                        GXParameterPacker results=new GXParameterPacker();

                        //performing & packing the result
                        try
                        {
                                // A timeout of 0 means reads block without limit while waiting for
                                // the request.
                                socket.setSoTimeout(0);
                                DataInputStream input=new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                                int requestLen=0;
                                // request length: 4 bytes, little-endian
                                for(int i=0;i<4;i++)
                                {
                                         int b=input.read();
                                         // End of stream before all four length bytes arrive ends
                                         // the request with an error reply.
                                         if (b < 0) throw new EOFException();
                                         // Byte i is shifted left by 8*i, so bytes 0x10 0x27 0x00
                                         // 0x00 give 0x2710 = 10000; a last byte of 0x80 or more
                                         // makes the length negative, and readRequest then throws,
                                         // which becomes an error reply.
                                         requestLen=(requestLen | (b<<i*8));
                                }

                                byte request[]=TCPAppServer.readRequest(input, requestLen);
                                // Checked only after the request is read, so the input is consumed
                                // before the init error is reported.
                                if (TCPAppServer.initializationError!=null) throw TCPAppServer.initializationError;
                                TCPAppServer.TCPNativeFunctions nt=tcpServer.new TCPNativeFunctions(socket);
                                result=TCPAppServer.appServer.processCommand(nt, request);

                                // Same layout as the servlet: int -1 then result bytes on success,
                                // int -2 then message and stack trace bytes on failure.
                                results.writeInt(-1);
                                results.writeByte(result);
                        }
                        catch(Throwable e)
                        {
                                if(DEBUG){System.err.println("ERROR: "+e);System.err.println(PrivateUtilities.getStackTraceAsString(e));}
                                results.writeInt(-2);
                                String msg=e.getMessage();
                                if (msg==null) msg=e.toString();
                                results.writeByte(msg.getBytes());
                                results.writeByte(PrivateUtilities.getStackTraceAsString(e).getBytes());
                        }

                        if (DEBUG) System.out.println("End of request...");

                        try
                        { // send back the response
                                // The packed reply is written as is, with no length prefix, and
                                // the socket is closed in the finally whether or not writing
                                // succeeded.
                                BufferedOutputStream output=new BufferedOutputStream(socket.getOutputStream());
                                byte finalResult[]=results.toByteArray();
                                output.write(finalResult);
                                output.flush();
                        } catch(IOException e) { e.printStackTrace(); }
                        finally { try { socket.close(); } catch(IOException e) {} }
                }
        }
}
