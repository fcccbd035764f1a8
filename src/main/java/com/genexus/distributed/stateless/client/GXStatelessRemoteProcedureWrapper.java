package com.genexus.distributed.stateless.client;

import com.genexus.ApplicationContext;
import com.genexus.GXParameterUnpacker;
import com.genexus.distributed.IRemoteProcedureWrapper;
import com.genexus.distributed.stateless.transport.ITransport;

/**
 * A remote procedure called through the stateless server (command 1).
 */
public class GXStatelessRemoteProcedureWrapper implements IRemoteProcedureWrapper
{
	private String className;
	private ITransport transport;
	private HandleInfo handleInfo;

	public GXStatelessRemoteProcedureWrapper(String className, ITransport transport, HandleInfo handleInfo)
	{
		this.className = className;
		this.transport = transport;
		this.handleInfo = handleInfo;
	}

	public byte[] execute_r(byte[] parms)
	{
		// The parameters are the handle info, the class name and the procedure's own parameters.
		return call(transport, 1, new byte[][] { handleInfo.getBytes(), className.getBytes(), parms });
	}

	/**
	 * Nothing to free here, because the stateless server keeps no handle between calls.
	 */
	public void release()
	{
	}

	/**
	 * Sends the command and gives back the reply's payload. A server error, or a reply code the
	 * protocol lacks, goes to the error manager; the command is sent again while it answers 1
	 * (retry), else null is given back.
	 */
	public static byte[] call(ITransport transport, int command, byte[][] parms)
	{
		while (true)
		{
			// Each pass sends the same command and parameters again.
			GXParameterUnpacker reply = new GXParameterUnpacker(transport.send(command, parms));
			switch (reply.readInt())
			{
				// -1 is success, followed by the payload. -2 is a server error, followed by its
				// message and source.
				case -1:
					return reply.readByteArray();
				case -2:
					String message = new String(reply.readByteArray());
					String source = new String(reply.readByteArray());
					// The error manager's answer 1 means retry. Any other answer gives null.
					if (ApplicationContext.getInstance().getErrorManager().runtimeError(-1, new Throwable(message), "runtimeappsrv", source, 1) != 1)
						return null;
					break;
				default:
					if (!retryUnknownReply())
						return null;
			}
		}
	}

	/**
	 * A reply code other than -1 and -2 goes to the error manager: true when it answers 1 (retry).
	 */
	public static boolean retryUnknownReply()
	{
		return ApplicationContext.getInstance().getErrorManager().runtimeError(-1, new Throwable("Unknown reply from the application server"), "runtimeappsrv", "", 1) == 1;
	}
}
