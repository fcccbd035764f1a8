/*
 * Buffers print text and, on each println, sends the full line to the shared log window's output
 * or error tab (chosen by isStdOut), writes it with CRLF to the wrapped stream, and clears the
 * buffer.
 */
package com.genexus.distributed.stateless;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

class LoggerPrintStream extends PrintStream
{
	SunRuntimeLog LOG = SunRuntimeLog.log;

	String buffer="";

	private boolean isStdOut;

	LoggerPrintStream(OutputStream target, boolean isStdOut)
	{
		super(target);
        this.isStdOut = isStdOut;
	}

	// This is the PrintStream equivalent of write()...
	public void print(String s)
	{
		buffer = buffer + s;
    }

	/**
	 * Throwable.printStackTrace writes its lines through println(Object).
	 */
	public void println(Object o)
	{
		println(String.valueOf(o));
	}

	public void println(String s)
	{
		try
        {
            buffer = buffer + s;
            if (isStdOut)
                LOG.addStdOut(buffer);
            else
                LOG.addStdErr(buffer);
			// A failed write skips the reset below, so the line is repeated at the start of the
			// next println.
			out.write((buffer + "\r\n").getBytes());
            out.flush();
            buffer="";
		} catch (IOException e){}
	}
}
