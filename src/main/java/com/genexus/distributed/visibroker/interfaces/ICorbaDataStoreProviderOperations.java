/*
 * Remote data store calls: execute takes packed context bytes, readNext and close take a cursor
 * number, and only release declares no exception.
 */
package com.genexus.distributed.visibroker.interfaces;

public interface ICorbaDataStoreProviderOperations {
  public byte[] execute(byte[] dbcontext) throws GXCorbaApplicationServerException;
  public byte[] readNext(int cursor) throws GXCorbaApplicationServerException;
  public void close(int cursor) throws GXCorbaApplicationServerException;
  public void release();
}
