/*
 * Fallback RMI socket factory that opens plain server and client sockets with default options;
 * GXSocketFactory uses it when no global factory was set before it.
 */
package com.genexus.distributed.rmi.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class PlainSocketFactory extends RMISocketFactory
{
    public PlainSocketFactory()
    {
    }

    public ServerSocket createServerSocket(int port) throws IOException
    {
        return new ServerSocket(port);
    }

    public Socket createSocket(String host, int port) throws IOException
    {
        return new Socket(host, port);
    }
}
