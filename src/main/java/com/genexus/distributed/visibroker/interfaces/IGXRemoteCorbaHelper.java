/*
 * Turns generic CORBA references into IGXRemoteCorba references and marshals them. Each narrow
 * path ends by building an _IGXRemoteCorbaStub that shares the source reference's delegate. bind
 * asks a VisiBroker ORB for a reference and narrows it unchecked. Streams, Any values and the
 * cached TypeCode all use the repository id returned by id().
 */
package com.genexus.distributed.visibroker.interfaces;

import org.omg.CORBA.TypeCode;

public final class IGXRemoteCorbaHelper {
  /**
   * Lazily created TypeCode, shared by insert and get_type.
   */
  private static TypeCode _type;
  private static boolean _initializing = false;

  /**
   * Verifies the remote type with _is_a(id()) unless the object already implements IGXRemoteCorba;
   * a mismatch throws BAD_PARAM.
   */
  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba narrow(org.omg.CORBA.Object obj) {
    return narrow(obj,false);
  }

  /**
   * Builds the stub without asking the object about its type.
   */
  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba unchecked_narrow(org.omg.CORBA.Object obj) {
    return narrow(obj,true);
  }

  /**
   * A null input yields null, and a local implementation is returned unchanged. Any other input
   * must be an ObjectImpl, whose delegate the new stub adopts.
   */
  private static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba narrow(org.omg.CORBA.Object obj, boolean unchecked) {
    if (obj == null) return null;
    if (obj instanceof com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba) return (com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba)obj;
    if (!unchecked && !obj._is_a(id())) throw new org.omg.CORBA.BAD_PARAM();
    org.omg.CORBA.portable.ObjectImpl objimpl = (org.omg.CORBA.portable.ObjectImpl)obj;
    _IGXRemoteCorbaStub stub = new _IGXRemoteCorbaStub();
    ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(objimpl._get_delegate());
    return (com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba)stub;
  }

  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba bind(org.omg.CORBA.ORB orb) {
    return bind(orb,null,null,null);
  }

  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba bind(org.omg.CORBA.ORB orb, String name) {
    return bind(orb,name,null,null);
  }

  /**
   * Throws BAD_PARAM for an ORB that is not the VisiBroker class, since only that class has bind.
   * The lookup used this interface's id, so the result is narrowed unchecked.
   */
  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba bind(org.omg.CORBA.ORB orb, String name, String host, com.inprise.vbroker.CORBA.BindOptions options) {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) throw new org.omg.CORBA.BAD_PARAM();
    org.omg.CORBA.Object ref = ((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),name,host,options);
    return narrow(ref,true);
  }

  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba bind(org.omg.CORBA.ORB orb, String name, byte[] key) {
    return bind(orb,name,key,null,null);
  }

  /**
   * Variant that looks up by name and object key instead of interface id; the result is narrowed
   * unchecked, so its type is not verified.
   */
  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba bind(org.omg.CORBA.ORB orb, String name, byte[] key, String host, com.inprise.vbroker.CORBA.BindOptions options) {
    if (!(orb instanceof com.inprise.vbroker.CORBA.ORB)) throw new org.omg.CORBA.BAD_PARAM();
    org.omg.CORBA.Object ref = ((com.inprise.vbroker.CORBA.ORB)orb).bind(name,key,host,options);
    return narrow(ref,true);
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
    return read(is);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object val) {
    // Anything that is not an IGXRemoteCorba, null included, is refused with BAD_PARAM.
    if (!(val instanceof com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba)) throw new org.omg.CORBA.BAD_PARAM();
    write(os,(com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba)val);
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

  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba read(org.omg.CORBA.portable.InputStream is) {
    // Reads the reference with the stub class as the target type, and the unchecked narrow keeps a
    // nil reference as null.
    return narrow(is.read_Object(_IGXRemoteCorbaStub.class),true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream os, com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba val) {
    // Needs a CORBA 2.3 stream, and a non-null value must be an ObjectImpl; a null value is
    // written as is.
    if (!(os instanceof org.omg.CORBA_2_3.portable.OutputStream)) throw new org.omg.CORBA.BAD_PARAM();
    if (val != null && !(val instanceof org.omg.CORBA.portable.ObjectImpl)) throw new org.omg.CORBA.BAD_PARAM();
    os.write_Object(val);
  }

  public static void insert(org.omg.CORBA.Any any, com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba val) {
    any.insert_Object(val,type());
  }

  public static com.genexus.distributed.visibroker.interfaces.IGXRemoteCorba extract(org.omg.CORBA.Any any) {
    // Uses the checked narrow, so an Any holding another interface type fails with BAD_PARAM.
    return narrow(any.extract_Object());
  }

  public static org.omg.CORBA.TypeCode type() {
    // Builds the TypeCode once: threads that both saw null serialize on TypeCode.class, and only
    // the first one to enter creates it.
    if (_type == null) {
      synchronized (TypeCode.class) {
        if (_type == null) {
          _type = _orb().create_interface_tc(id(),"IGXRemoteCorba");
        }
      }
    }
    return _type;
  }

  public static String id() {
    // Must equal the id listed by IGXRemoteCorbaPOA, because the checked narrow compares against
    // it.
    return "IDL:com/genexus/distributed/visibroker/interfaces/IGXRemoteCorba:1.0";
  }
}
