/*
 * Server-side skeleton for IGXRemoteCorba: a subclass supplies execute (byte array in, byte array
 * out) and release. Requests are mapped by operation name through _methods to the static _invoke,
 * which reads the argument, calls the implementation and writes the reply. Neither operation
 * declares a user exception, so no exception reply is built here.
 */
package com.genexus.distributed.visibroker.interfaces;

public abstract class IGXRemoteCorbaPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler,com.genexus.distributed.visibroker.interfaces.IGXRemoteCorbaOperations {
  public com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba _this() {
    return IGXRemoteCorbaHelper.narrow(super._this_object());
  }

  public com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba _this(org.omg.CORBA.ORB orb) {
    return IGXRemoteCorbaHelper.narrow(super._this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler) {
    // A name missing from the table, or a row whose interface index is not 0, ends in
    // BAD_OPERATION.
    int meth[] = (int[])_methods.get(method);
    if (meth == null) throw new org.omg.CORBA.BAD_OPERATION();
    switch (meth[0]) {
    case 0:
      return _invoke(this,meth[1],input,handler);
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  public java.lang.String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] oid) {
    return __ids;
  }

  public abstract void release();
  public abstract byte[] execute(byte[] data);
  /**
   * The reply stream is created only after the call returns, so an exception raised inside execute
   * or release leaves no reply started.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(IGXRemoteCorbaOperations object, int method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler) {
    org.omg.CORBA.portable.OutputStream out = null;
    switch (method) {
    case 0: {
      byte[] ret = object.execute(bytearrayHelper.read(input));
      out = handler.createReply();
      bytearrayHelper.write(out,ret);
      return out;
    }
    case 1:
      object.release();
      out = handler.createReply();
      return out;
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  private static String[] __ids = {
    "IDL:com/genexus/distributed/visibroker/interfaces/IGXRemoteCorba:1.0" };

  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    // The second number is the case selected in the static _invoke: execute is case 0 and release
    // is case 1.
    _methods.put("execute",new int[]{0,0});
    _methods.put("release",new int[]{0,1});
  }
}
