/*
 * Remote procedure object: execute exchanges packed byte arrays, and release takes nothing and
 * declares no exception.
 */
package com.genexus.distributed.visibroker.interfaces;

public interface IGXRemoteCorbaOperations {
  public byte[] execute(byte[] data);
  public void release();
}
