/*
 * Each write appends to a growable in-memory buffer: ints take 4 bytes, longs 8, chars 2 and
 * booleans 1. toByteArray returns everything written so far, and reset empties the buffer for
 * reuse. For example, writeString("ab") adds 00 00 00 02 61 62, while a null string adds FF FF FF
 * FF.
 */
package com.genexus;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Packs parameters into bytes for GXParameterUnpacker: big-endian numbers, strings as UTF-8
 * and byte arrays both prefixed with an int length (-1 for null).
 */
public class GXParameterPacker
{
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private DataOutputStream out = new DataOutputStream(bytes);

	public void writeInt(int value)
	{
		try
		{
			out.writeInt(value);
		}
		catch (IOException e)
		{
			throw new GXRuntimeException(e.toString());
		}
	}

	public void writeLong(long value)
	{
		try
		{
			out.writeLong(value);
		}
		catch (IOException e)
		{
			throw new GXRuntimeException(e.toString());
		}
	}

	public void writeBoolean(boolean value)
	{
		try
		{
			out.writeBoolean(value);
		}
		catch (IOException e)
		{
			throw new GXRuntimeException(e.toString());
		}
	}

	public void writeChar(char value)
	{
		try
		{
			out.writeChar(value);
		}
		catch (IOException e)
		{
			throw new GXRuntimeException(e.toString());
		}
	}

	public void writeString(String value)
	{
		// Null and "" stay distinct: "" writes length 0 and reads back as "", while null writes -1
		// and reads back as null.
		writeByte(value == null ? null : value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public void writeByte(byte[] value)
	{
		try
		{
			if (value == null)
			{
				out.writeInt(-1);
			}
			else
			{
				out.writeInt(value.length);
				out.write(value);
			}
		}
		catch (IOException e)
		{
			throw new GXRuntimeException(e.toString());
		}
	}

	/**
	 * Same encoding as writeByte; readLongByteArray reads it back.
	 */
	public void writeLongByte(byte[] value)
	{
		writeByte(value);
	}

	public byte[] toByteArray()
	{
		return bytes.toByteArray();
	}

	/**
	 * Counts the bytes written since creation or the last reset.
	 */
	public int size()
	{
		return bytes.size();
	}

	public void reset()
	{
		bytes.reset();
	}
}
