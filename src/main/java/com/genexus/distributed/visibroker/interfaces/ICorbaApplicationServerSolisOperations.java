/*
 * Handles come from getNewHandle as ints and are passed to the later calls; getRemoteProcedure and
 * getDataStoreProvider return further CORBA objects. Calls that fail on the server throw
 * GXCorbaApplicationServerException, except disconnect, getNewHandle, keepAlive and the four
 * locale and property calls, which declare no exception.
 */
package com.genexus.distributed.visibroker.interfaces;

/**
 * Operations of the application server IDL interface, implemented by the stub and the servant.
 */
public interface ICorbaApplicationServerSolisOperations {
  public IGXRemoteCorba getRemoteProcedure(String p1ProcedureName, int p2Handle) throws GXCorbaApplicationServerException;
  /**
   * Runs the named procedure with packed request bytes and returns its packed reply in one call,
   * with no separate remote object to release.
   */
  public byte[] getRemoteProcedureExecute(String p1ProcedureName, int p2Handle, byte[] p3RequestData) throws GXCorbaApplicationServerException;
  public ICorbaDataStoreProvider getDataStoreProvider(String p1LogicalName, int p2DataSource) throws GXCorbaApplicationServerException;
  public void connect2(int p1DataSource, String p2UserPass) throws GXCorbaApplicationServerException;
  public void connect(int p1DataSource, String p2Type, String p3Parameters, String p4AdditionalOptions) throws GXCorbaApplicationServerException;
  public void disconnect(int p1DataSource);
  public void commit(int p1Handle, String p2ConnectionString) throws GXCorbaApplicationServerException;
  public void rollback(int p1Handle, String p2ConnectionString) throws GXCorbaApplicationServerException;
  public String getDBUser(int p1DataSource, String p2ConnectionString) throws GXCorbaApplicationServerException;
  public long getServerDateTime(int p1DataSource, String p2ConnectionString) throws GXCorbaApplicationServerException;
  public int getNewHandle(String p1Fullpath, boolean p2Bkgrd);
  public void keepAlive(int p1Handle);
  public void setLocaleInfo(int p1Handle, byte[] p2LocaleInfo);
  public void setProperties(int p1Handle, byte[] p2Properties);
  public byte[] getProperties(int p1Handle);
  public String getProperty(int p1Handle, String p2Propert);
}
