/*
 * Converts generic CORBA object references to and from the ICorbaDataStoreProvider type. narrow
 * wraps a reference's delegate in an _ICorbaDataStoreProviderStub, and the bind overloads get a
 * reference from a VisiBroker ORB and narrow it without a type check. read, write, insert and
 * extract move references through CDR streams and Any values. The repository id from id() is used
 * by the checked narrow, by bind by id, and by the lazily built TypeCode. The instance methods
 * only forward to the static ones.
 */
package com.genexus.distributed.visibroker.interfaces;

import org.omg.CORBA.TypeCode;

public final class ICorbaDataStoreProviderHelper {
  /**
   * Interface TypeCode, built on the first call to type() and reused after that.
   */
  private static TypeCode _type;
  private static boolean _initializing = false;

  /**
   * Checked narrow: a reference that is not already the Java interface type must answer true to
   * _is_a(id()), which may ask the remote object, or BAD_PARAM is thrown.
   */
  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider narrow(org.omg.CORBA.Object obj) {
    return narrow(obj,false);
  }

  /**
   * Skips the _is_a check, so no round trip is made to confirm the type before the stub is built.
   */
  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider unchecked_narrow(org.omg.CORBA.Object obj) {
    return narrow(obj,true);
  }

  /**
   * Null maps to null, and an object that already implements the interface is returned as is.
   * Otherwise a new stub takes over the incoming reference's delegate, so calls on the stub use
   * the same underlying reference. A reference that is not an ObjectImpl fails the cast with
   * ClassCastException.
   */
  private static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider narrow(org.omg.CORBA.Object obj, boolean unchecked) {
    if (obj == null) return null;
    if (obj instanceof com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider) return (com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider)obj;
    if (!unchecked && !obj._is_a(id())) throw new org.omg.CORBA.BAD_PARAM();
    org.omg.CORBA.portable.ObjectImpl objimpl = (org.omg.CORBA.portable.ObjectImpl)obj;
    _ICorbaDataStoreProviderStub stub = new _ICorbaDataStoreProviderStub();
    ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(objimpl._get_delegate());
    return (com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider)stub;
  }

  /**
   * Passes null for name, host and options, so the lookup relies on the repository id alone.
   */
  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider bind(org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
  }

  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider bind(org.omg.CORBA.ORB orb, String name) {
    return bind(orb,name,null,null);
  }

  /**
   * Only the VisiBroker ORB class offers bind, so any other ORB is rejected with BAD_PARAM. The
   * result is narrowed unchecked because the lookup already asked for this repository id.
   */
  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider bind(org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options) {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) throw new org.omg.CORBA.BAD_PARAM();
    org.omg.CORBA.Object ref = ((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),name,host,options);
    return narrow(ref,true);
  }

  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider bind(org.omg.CORBA.ORB orb, String name, byte[] key) {
    return bind(orb,name,key,null,null);
  }

  /**
   * Looks the object up by name and object key instead of repository id, yet still narrows
   * unchecked, so the type is not verified here.
   */
  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider bind(org.omg.CORBA.ORB orb, String name, byte[] key, String host, com.inprise.vbroker.CORBA.BindOptions options) {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) throw new org.omg.CORBA.BAD_PARAM();
    org.omg.CORBA.Object ref = ((com.inprise.vbroker.CORBA.ORB)orb).bind(name,key,host,options);
    return narrow(ref,true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
    return read(is);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object val) {
    // A value of any other type, including null, is rejected with BAD_PARAM before the static
    // write runs.
    if (!(val instanceof com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider)) throw new org.omg.CORBA.BAD_PARAM();
    write(os,(com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider)val);
  }

  public String get_id() {
    return id();
  }

  public org.omg.CORBA.TypeCode get_type() {
    return type();
  }

  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }

  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider read(org.omg.CORBA.portable.InputStream is) {
    // Reads the reference with the stub class as the expected type, then narrows it unchecked; a
    // nil reference comes back as null.
    return narrow(is.read_Object(_ICorbaDataStoreProviderStub.class),true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream os, com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider val) {
    // Requires a CORBA 2.3 output stream and, for a non-null value, an ObjectImpl such as a
    // narrowed stub; null is passed through to write_Object.
    if (!(os instanceof org.omg.CORBA_2_3.portable.OutputStream)) throw new org.omg.CORBA.BAD_PARAM();
    if (val != null && !(val instanceof org.omg.CORBA.portable.ObjectImpl)) throw new org.omg.CORBA.BAD_PARAM();
    os.write_Object(val);
  }

  public static void insert(org.omg.CORBA.Any any, com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider val) {
    // Tags the stored reference with this interface's TypeCode so that a receiver can recognize
    // and extract it.
    any.insert_Object(val,type());
  }

  public static com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider extract(org.omg.CORBA.Any any) {
    // Unlike read, extraction uses the checked narrow, so the type is confirmed with _is_a.
    return narrow(any.extract_Object());
  }

  public static org.omg.CORBA.TypeCode type() {
    // The second null test inside the lock on TypeCode.class stops two threads that both saw null
    // from each building a TypeCode. The ORB comes from the no-argument ORB.init().
    if (_type == null) {
      synchronized (TypeCode.class) {
        if (_type == null) {
          _type = _orb().create_interface_tc(id(),"ICorbaDataStoreProvider");
        }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:com/genexus/distributed/visibroker/interfaces/ICorbaDataStoreProvider:1.0";
  }
}
