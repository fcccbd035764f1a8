package com.genexus.distributed.stateless.client;

import com.genexus.GXParameterPacker;

/**
 * What the stateless server needs to know of a client handle, sent with every request: its
 * namespace, locale and properties.
 */
public class HandleInfo
{
	private String nameSpace;
	private byte[] localeInfo;
	private byte[] properties;

	/**
	 * The handle number is not kept, because the stateless server opens a fresh handle for each
	 * request.
	 */
	public HandleInfo(int handle)
	{
	}

	public void setNameSpace(String nameSpace)
	{
		this.nameSpace = nameSpace;
	}

	public void setLocaleInfo(byte[] localeInfo)
	{
		this.localeInfo = localeInfo;
	}

	public void setProperties(byte[] properties)
	{
		this.properties = properties;
	}

	public byte[] getProperties()
	{
		return properties;
	}

	/**
	 * The order must match the server's read order: namespace, then locale, then properties.
	 */
	public byte[] getBytes()
	{
		GXParameterPacker packer = new GXParameterPacker();
		packer.writeString(nameSpace);
		packer.writeByte(localeInfo);
		packer.writeByte(properties);
		return packer.toByteArray();
	}
}
