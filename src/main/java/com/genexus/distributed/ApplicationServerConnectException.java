/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.genexus.distributed;

public class ApplicationServerConnectException extends Exception{

	public ApplicationServerConnectException(String message){
		super(message);
	}
}
