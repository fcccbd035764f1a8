/*
 * Reads sequentially from a ByteBuffer over the array; its default big-endian order matches
 * DataOutputStream. Each read moves the position forward with no way back, so values must be read
 * in the order and types they were written. Reading past the end throws GXRuntimeException "No
 * more parameters to read"; eof turns true once every byte is consumed.
 */
package com.genexus;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads back what GXParameterPacker wrote, in the same order.
 */
public class GXParameterUnpacker
{
	private ByteBuffer in;

	/**
	 * ByteBuffer.wrap shares the array rather than copying it.
	 */
	public GXParameterUnpacker(byte[] data)
	{
		in = ByteBuffer.wrap(data);
	}

	public int readInt()
	{
		try
		{
			return in.getInt();
		}
		catch (BufferUnderflowException e)
		{
			throw new GXRuntimeException("No more parameters to read");
		}
	}

	public long readLong()
	{
		try
		{
			return in.getLong();
		}
		catch (BufferUnderflowException e)
		{
			throw new GXRuntimeException("No more parameters to read");
		}
	}

	public boolean readBoolean()
	{
		try
		{
			// Any nonzero byte reads as true.
			return in.get() != 0;
		}
		catch (BufferUnderflowException e)
		{
			throw new GXRuntimeException("No more parameters to read");
		}
	}

	public char readChar()
	{
		try
		{
			return in.getChar();
		}
		catch (BufferUnderflowException e)
		{
			throw new GXRuntimeException("No more parameters to read");
		}
	}

	public byte[] readByteArray()
	{
		int length = readInt();
		// A length of -1, written for null, gives null back.
		if (length < 0)
			return null;
		// A length larger than what remains fails before the array is allocated.
		if (length > in.remaining())
			throw new GXRuntimeException("No more parameters to read");
		byte[] value = new byte[length];
		in.get(value);
		return value;
	}

	public byte[] readLongByteArray()
	{
		return readByteArray();
	}

	public String readString()
	{
		byte[] value = readByteArray();
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}

	public boolean eof()
	{
		return !in.hasRemaining();
	}
}
