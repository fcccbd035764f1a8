/*
 * Installs a JVM-wide RMI socket factory that turns a request for server port 0 into the
 * configured default port and hands every socket request to the factory that was set before it.
 * RMISocketFactory allows this global factory to be set only once.
 */
package com.genexus.distributed.rmi.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class GXSocketFactory extends RMISocketFactory
{

    public static void install(int inport) throws IOException
    {
        RMISocketFactory.setSocketFactory(new GXSocketFactory(inport));
    }

    private int defaultPort;
    private RMISocketFactory nextFactory;

    protected GXSocketFactory(int inport)
    {
        defaultPort = inport;
        // Read before install calls setSocketFactory, so this captures the earlier factory or
        // null, and chaining to it never loops back here.
        nextFactory = RMISocketFactory.getSocketFactory();
        if (nextFactory == null)
        {
            nextFactory = new PlainSocketFactory();
        }
    }

    public ServerSocket createServerSocket(int port) throws IOException
    {
        if (port == 0)
        {
            port = defaultPort;
        }
        return nextFactory.createServerSocket(port);
    }

    public Socket createSocket(String host, int port) throws IOException
    {
        return nextFactory.createSocket(host, port);
    }

}
