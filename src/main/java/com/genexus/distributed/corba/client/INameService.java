package com.genexus.distributed.corba.client;

import com.genexus.distributed.ApplicationServerConnectException;
import com.genexus.distributed.visibroker.interfaces.ICorbaApplicationServerSolis;

/**
 * Finds the CORBA application server for an address (CosNamingBind, JNDIBind).
 */
interface INameService
{
	/**
	 * Failure to find the server surfaces as ApplicationServerConnectException.
	 */
	ICorbaApplicationServerSolis bind(String address) throws ApplicationServerConnectException;
}
