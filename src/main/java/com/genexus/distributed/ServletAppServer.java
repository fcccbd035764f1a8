/*
 * Serves a binary remote-call protocol over HTTP. init reads a server configuration file, picks a
 * stateful or stateless application server from its protocol setting, and keeps that server in
 * static fields shared by all requests. Each POST body is read in full using its Content-Length
 * and handed to that server along with the caller's user and address. The outcome is packed as a
 * success marker (-1) plus result bytes, or an error marker (-2) plus message and stack trace. GET
 * returns an HTML status page showing the configuration path, server stats and any initialization
 * failure; init must run before any request is served.
 */
package com.genexus.distributed;

import com.genexus.ApplicationServer;
import com.genexus.ConfigFileFinder;
import com.genexus.GXParameterPacker;
import com.genexus.PrivateUtilities;
import com.genexus.ServerPreferences;
import com.genexus.db.Namespace;
import com.genexus.distributed.stateful.server.StatefulApplicationServer;
import com.genexus.distributed.stateless.server.IServletApplicationServer;
import com.genexus.distributed.stateless.server.IStatelessNativeFunctions;
import com.genexus.distributed.stateless.server.StatelessApplicationServer;
import com.genexus.util.IniFile;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class ServletAppServer extends HttpServlet
{
        /**
         * The one application server shared by every request, created by init as a stateful or
         * stateless implementation; it stays null when init fails before reaching that point.
         */
        private static IServletApplicationServer appServer=null;
        /**
         * Counts POST calls under the class lock; the count is only shown on the debug status
         * page.
         */
        private static int timesServed=0;
        private static boolean DEBUG=false;
        /**
         * Path finally used by init: the "configurationFile" init parameter, else
         * WEB-INF/classes/server.cfg under the web root when that file exists, else the bare name
         * "server.cfg" resolved against the working directory.
         */
        private static String configurationFile=null;
	/**
	 * Holds the first failure seen during init; while it is non-null, doPost rethrows it so every
	 * caller receives it as an error reply, and doGet prints its stack trace.
	 */
	private static Throwable initializationError=null;

        /**
         * Stays -1, and hasRemoteAdmin stays false, until setRemotePort runs, which init does only
         * for a stateful server with remote admin enabled.
         */
        private static int remotePort=-1;
        private static boolean hasRemoteAdmin=false;
        /**
         * Setting the port also marks remote admin as present, so both getters change together.
         */
        public static synchronized void setRemotePort(int port)
        {
                ServletAppServer.remotePort=port;
                ServletAppServer.hasRemoteAdmin=true;
        }
        public static boolean hasRemoteAdmin()
        {
                return ServletAppServer.hasRemoteAdmin;
        }
        public static int getRemotePort()
        {
                return ServletAppServer.remotePort;
        }

        public void init(ServletConfig config)
        {
                try
		{
                        // An explicit init parameter wins; the lookups below run only when it is
                        // absent.
                        configurationFile=config.getInitParameter("configurationFile");
			if (configurationFile==null)
			{
				try
				{
					String basePath = config.getServletContext().getRealPath("/");
					// no real path (e.g. an unexpanded deployment): the default file serves
					if (basePath != null && !basePath.endsWith(File.separator))
					{
						// Appending the separator lets the file path below be built by plain
						// concatenation, e.g. "/srv/app" becomes "/srv/app/".
						basePath += File.separator;
					}
					String filecfg = basePath + "WEB-INF" + File.separator + "classes" + File.separator + "server.cfg";
					// The file is only selected when a real path exists and the candidate is an
					// existing regular file.
					if (basePath != null && ( new File(filecfg) ).isFile() )
					{
						configurationFile=filecfg;
					}
				}
				finally
				{
					// The finally runs even if getRealPath throws, so configurationFile is never
					// left null after this block.
					if (configurationFile==null)
					{
						// Use default file config.
						configurationFile="server.cfg";
					}
				}
			}
			String v=config.getInitParameter("debug");
			// Only the word "true" in any case, after trimming, turns debug on; null or any other
			// value leaves it off.
			DEBUG=(v!=null && v.trim().equalsIgnoreCase("True"));
                        if(DEBUG)System.out.println("CFG File: "+configurationFile);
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
                                // The file name is registered with ServerPreferences before the
                                // preferences object is built from the located file.
                                ServerPreferences.setFileName(configurationFile);
                                ServerPreferences serverPref = new ServerPreferences(ConfigFileFinder.getConfigFile(null, configurationFile, null));
                                ApplicationServer.setServerPreferences(serverPref);
                                isNameServer=serverPref.getIsNameServer();
                                implPackageName=serverPref.getLocation();
                                NAME_HOST=serverPref.getNAME_HOST();
                                hasRemoteAdmin=serverPref.getRemoteAdminEnabled();
                                remoteAdminPort=serverPref.getRemoteAdminPort();

                                // Namespaces are read from the same path through IniFile.
                                Namespace.createNamespaces(new IniFile(configurationFile));

                                // 10: HTTP stateful, 9: HTTP stateless
                                if (serverPref.getServerProtocol() != 10 &&
                                    serverPref.getServerProtocol() != 9)
                                {
                                        // InternalError is an Error, not an Exception, so the
                                        // catch below does not take it; it reaches the outer catch
                                        // and becomes initializationError with this message.
                                        throw new InternalError("Not HttpStatelessEnabled nor HtppStatefulEnabled are checked in configuration file: "+configurationFile);
                                }
                                isHttpStateful=(serverPref.getServerProtocol() == 10);

                        }
                        catch (Exception e)
                        {
                                e.printStackTrace();
                                // The original exception is stored here before a more general
                                // InternalError replaces it, so the outer catch keeps the root
                                // cause.
                                initializationError=e;
                                // The message tells an existing but invalid file apart from a path
                                // with no file at all.
                                if ( ( new File(configurationFile) ).isFile() )
                                {
                                    throw new InternalError("Invalid Server configuration file: "+configurationFile);
                                }else{
                                    throw new InternalError("Server configuration file not found: "+configurationFile);
                                }
                        }

                        // Protocol 10 selects the stateful server; only that branch can start
                        // remote administration.
                        if (isHttpStateful)
                        {
                                appServer=new StatefulApplicationServer(implPackageName, NAME_HOST, isNameServer);

                                if (hasRemoteAdmin)
                                {
                                        ServerAdmin serverAdmin=new ServerAdmin(remoteAdminPort);
                                        if (configurationFile!=null) ConfigFileFinder.setConfigFilePrepend(configurationFile);
                                        serverAdmin.setApplicationServerContext((StatefulApplicationServer)appServer);
                                        ServletAppServer.setRemotePort(remoteAdminPort);
                                        // The admin object runs on its own thread so init returns
                                        // without waiting for it; its server context and the
                                        // remote port are set before the thread starts.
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
			// Keeps an error already stored by the inner catch, so the status page shows the root
			// cause rather than the InternalError that wrapped it.
			if (initializationError==null) initializationError=t;
                }
        }

        /**
         * Builds an HTML status page; it only reads the application server's stats and does not
         * count toward timesServed.
         */
        public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException
        {
                PrintWriter out;
                String title = "ServletAppServer";

                // set content type and other response header fields first
                resp.setContentType("text/html");

                // then write the data of the response
                out = new PrintWriter(resp.getWriter());

                out.println("<html>");
                out.println("<head>");
		out.println("<title>" + title + "</title>");
		out.println("</head>");
		out.println("<body bgcolor=white>");
		out.println("<table border=\"0\">");
		out.println("<tr>");
		out.println("<td>");
		out.println("</td>");
		out.println("<td>");
		out.println("<h1>" + title + " status servlet" + "</h1>");
		out.println("</td>");
		out.println("</tr>");
		out.println("</table>");


                // Printed as an absolute path, so a relative "server.cfg" shows which working
                // directory it was resolved against.
                if (configurationFile!=null) out.println("<br><br><td><h4>Configuration File: "+new File(configurationFile).getAbsolutePath()+" </h4></td>");

                if (appServer!=null)
                {
                        // The stats HTML comes from the server itself; nothing is printed when
                        // init failed before creating it.
                        out.println(appServer.getStats());
                }

                if (initializationError!=null)
                {
                        out.println("<h3>ApplicationServer could not be initialized</h3>");
                        out.println("Reason: <h5>");
                        String reason=PrivateUtilities.getStackTraceAsString(initializationError);
                        // Replaces each carriage return with "<br>" until none remain, so a trace
                        // "a\r\nb" becomes "a<br>\nb" and keeps its line breaks in the browser.
                        for(;reason.indexOf('\r')!=-1;) reason=reason.substring(0, reason.indexOf('\r'))+"<br>"+reason.substring(reason.indexOf('\r')+1);
                        out.println(reason);
                        out.println("</h5><br>");
                }
                if (DEBUG)
                {
                        out.println("<h2>" + title + " has server " + timesServed + " requests.</h2>");
                        out.println("<table border=\"0\" width=\"100%\">");
                        // Lists every request header with its first value as a table row.
                        Enumeration enumer = req.getHeaderNames();
                        while (enumer.hasMoreElements())
                        {
                                String key = (String) enumer.nextElement();
                                out.println("<tr>");
                                out.println("  <th align=\"right\">" + key + ":</th>");
                                out.println("  <td>" + req.getHeader(key) + "</td>");
                                out.println("</tr>");
                        }
                        out.println("</table>");
                }
                out.println("</body>");
                out.println("</html>");
        }

        public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException, ServletException
        {
                // Servlet containers may run doPost on many threads at once, so the counter is
                // updated under the class lock.
                synchronized (ServletAppServer.class) { ++ServletAppServer.timesServed; }

                if (DEBUG)
                {
                        System.out.println("---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)---)");
                        System.out.println("");
                        System.out.println("Iniciando pedido de:");
                        System.out.println("Host: "+req.getRemoteHost()+" - User: "+req.getRemoteUser());
                }

                resp.setContentType("application/octet-stream");

                // keep the response from being cached
                resp.setHeader("pragma", "no-cache");
                resp.setDateHeader("Expires", 0);

                //reading the petition
                //---------------------------
                byte request[]=readRequest(req.getInputStream(), req.getContentLength());


                byte result[];
                GXParameterPacker results=new GXParameterPacker();

                //performing & packing the result
                try
                {
                        // A failed init turns every call into an error reply carrying that
                        // failure.
                        if (initializationError!=null) throw initializationError;
                        // The native-functions object gives the server the caller's remote user
                        // and address for this request only.
                        result=appServer.processCommand(new ServletNativeFunctions(req), request);

                        // Success layout: int -1, then the result bytes.
                        results.writeInt(-1);
                        results.writeByte(result);
                }
                catch(Throwable e)
                {
                        if(DEBUG){System.err.println("ERROR: "+e);System.err.println(PrivateUtilities.getStackTraceAsString(e));}
                        // Error layout: int -2, then the message bytes, then the full stack trace
                        // bytes, both encoded in the platform default charset.
                        results.writeInt(-2);
                        String msg=e.getMessage();
                        // Some throwables have no message; toString then supplies at least the
                        // class name.
                        if (msg==null) msg=e.toString();
                        results.writeByte(msg.getBytes());
                        results.writeByte(PrivateUtilities.getStackTraceAsString(e).getBytes());
                }

                if(DEBUG)
                {
                        System.out.println("Fin del pedido...");
                        System.out.println("");
                        System.out.println("");
                }

                byte finalResult[]=results.toByteArray();
                // The length is taken from the fully packed array before writing, so the body is
                // sent with an exact Content-Length.
                resp.setContentLength(finalResult.length);
                resp.getOutputStream().write(finalResult);
                resp.getOutputStream().flush();
        }

        /**
         * Reads exactly length bytes in chunks of up to 8192 and throws EOFException if the stream
         * ends first; for 20000 bytes it reads 8192, 8192 and 3616, or smaller pieces when read
         * returns less. A length of 0 returns an empty array without reading.
         */
        private static byte[] readRequest(InputStream in, int length) throws IOException
        {
                if (length < 0) throw new IOException("Invalid request length: " + length);
                // The initial capacity is capped, so a large declared length does not reserve all
                // its memory up front; the buffer grows as data arrives.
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

        /**
         * Adapts one HTTP request to the interface the application server queries for the caller's
         * identity; one instance is created per POST and holds only that request.
         */
        class ServletNativeFunctions implements IStatelessNativeFunctions
        {
                private HttpServletRequest req;
                public ServletNativeFunctions(HttpServletRequest req)
                {
                        this.req=req;
                }
                public String getUser()
                {
                        return req.getRemoteUser();
                }
                public String getIPAddress()
                {
                        return req.getRemoteAddr();
                }
        }

}
