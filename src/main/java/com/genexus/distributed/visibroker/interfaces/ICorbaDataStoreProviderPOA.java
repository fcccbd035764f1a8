/*
 * Server-side skeleton for ICorbaDataStoreProvider: a subclass implements execute, readNext, close
 * and release. Incoming requests are looked up by operation name in _methods and routed to the
 * static _invoke, which unmarshals arguments, calls the implementation and marshals the reply.
 * execute takes and returns a byte array, readNext and close take an integer cursor, and release
 * takes nothing. A GXCorbaApplicationServerException from execute, readNext or close is sent back
 * as an exception reply rather than a normal one.
 */
package com.genexus.distributed.visibroker.interfaces;

public abstract class ICorbaDataStoreProviderPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler,com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProviderOperations {
  /**
   * Gets this servant's object reference from its POA and narrows it with the helper's checked
   * narrow.
   */
  public com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider _this() {
    return ICorbaDataStoreProviderHelper.narrow(super._this_object());
  }

  public com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider _this(org.omg.CORBA.ORB orb) {
    return ICorbaDataStoreProviderHelper.narrow(super._this_object(orb));
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler) {
    // Each table row holds an interface index (only 0 exists) and a case number. An unregistered
    // name, for example "commit", finds no row and raises BAD_OPERATION.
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
    // Reports the single repository id whatever poa or oid is passed.
    return __ids;
  }

  public abstract void release();
  public abstract void close(int cursor) throws GXCorbaApplicationServerException;
  public abstract byte[] readNext(int cursor) throws GXCorbaApplicationServerException;
  public abstract byte[] execute(byte[] dbcontext) throws GXCorbaApplicationServerException;
  /**
   * Static, so it can dispatch to any ICorbaDataStoreProviderOperations, not only this servant.
   * The reply stream is created only after the implementation returns, so an exception thrown
   * mid-call gets a fresh exception reply and never a half-written normal one.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(ICorbaDataStoreProviderOperations object, int method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.ResponseHandler handler) {
    org.omg.CORBA.portable.OutputStream out = null;
    switch (method) {
    case 0: {
      try {
        byte[] ret = object.execute(bytearrayHelper.read(input));
        out = handler.createReply();
        bytearrayHelper.write(out,ret);
        return out;
      } catch (GXCorbaApplicationServerException ex0) {
        out = handler.createExceptionReply();
        GXCorbaApplicationServerExceptionHelper.write(out,ex0);
        return out;
      }
    }
    case 1: {
      try {
        // The cursor arrives as a 32-bit CORBA long and maps directly onto the int parameter.
        byte[] ret = object.readNext(input.read_long());
        out = handler.createReply();
        bytearrayHelper.write(out,ret);
        return out;
      } catch (GXCorbaApplicationServerException ex0) {
        out = handler.createExceptionReply();
        GXCorbaApplicationServerExceptionHelper.write(out,ex0);
        return out;
      }
    }
    case 2: {
      try {
        object.close(input.read_long());
        out = handler.createReply();
        // close returns nothing, so the reply carries no body.
        return out;
      } catch (GXCorbaApplicationServerException ex0) {
        out = handler.createExceptionReply();
        GXCorbaApplicationServerExceptionHelper.write(out,ex0);
        return out;
      }
    }
    // release declares no user exception, so nothing it throws is caught here.
    case 3:
      object.release();
      out = handler.createReply();
      return out;
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  private static String[] __ids = {
    "IDL:com/genexus/distributed/visibroker/interfaces/ICorbaDataStoreProvider:1.0" };

  /**
   * Case numbers must match the static _invoke switch; for example, readNext maps to {0,1} and so
   * reaches case 1.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static {
    _methods.put("execute",new int[]{0,0});
    _methods.put("readNext",new int[]{0,1});
    _methods.put("close",new int[]{0,2});
    _methods.put("release",new int[]{0,3});
  }
}
