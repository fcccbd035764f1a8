/*
 * Obtains and converts references to the ICorbaApplicationServerSolis remote interface. narrow
 * returns a local implementation as it is and otherwise wraps the object's delegate in a client
 * stub. bind asks a VisiBroker ORB for a server, by repository id or by object id, and narrows the
 * result without a type check. read, write, insert and extract move references through streams and
 * Any values. type caches the interface TypeCode.
 */
package com.genexus.distributed.visibroker.interfaces;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class ICorbaApplicationServerSolisHelper {

  public static ICorbaApplicationServerSolis narrow(org.omg.CORBA.Object r) 
  {
    return narrow(r, false);
  }

  public static ICorbaApplicationServerSolis unchecked_narrow(org.omg.CORBA.Object r) 
  {
    return narrow(r, true);
  }

  /**
   * Null maps to null. The checked form asks the object through _is_a whether it supports id(),
   * which may mean a remote call, and throws BAD_PARAM if it does not. The unchecked form skips
   * that test.
   */
  private static ICorbaApplicationServerSolis narrow(org.omg.CORBA.Object r, boolean doNotCheck) 
  {
    if (r == null)
      return null;
    else if (r instanceof ICorbaApplicationServerSolis)
      return (ICorbaApplicationServerSolis)r;
    else if (doNotCheck || r._is_a(id())) {
      ObjectImpl o = (ObjectImpl)r;
      _ICorbaApplicationServerSolisStub stub = new _ICorbaApplicationServerSolisStub();
      // The stub shares the original reference's delegate, so calls on the stub reach the same
      // remote object.
      stub._set_delegate(o._get_delegate());
      return stub;
    } else
      throw new BAD_PARAM();
  }

  public static ICorbaApplicationServerSolis bind(ORB orb) {
    return bind(orb, null, null, null);
  }

  public static ICorbaApplicationServerSolis bind(ORB orb, String _host) {
    return bind(orb, _host, null, null);
  }

  public static ICorbaApplicationServerSolis bind(ORB orb, String _host, 
                          String _s_opt, 
                          BindOptions _options) {
 
    // Only a VisiBroker ORB offers bind; any other ORB is refused with BAD_PARAM.
    if (orb instanceof com.inprise.vbroker.CORBA.ORB) {
      com.inprise.vbroker.CORBA.ORB __orb = 
          (com.inprise.vbroker.CORBA.ORB)orb;

      // Looks the server up by repository id, on the given host when one is given; null host,
      // options and BindOptions are passed through as they are.
      org.omg.CORBA.Object obj = __orb.bind(id(), _host, _s_opt, _options);
      return narrow(obj, true);
    } else {
      throw new BAD_PARAM();
    }
  }

  public static ICorbaApplicationServerSolis bind(ORB orb, String _host, 
                          byte[] _oid) {
    
    return bind(orb, _host, _oid, null, null);
  }

  public static ICorbaApplicationServerSolis bind(ORB orb, String _host, 
                          byte[] _oid, String _s_opt,
                          BindOptions _options) {
 
    if (orb instanceof com.inprise.vbroker.CORBA.ORB) {
      com.inprise.vbroker.CORBA.ORB __orb = 
          (com.inprise.vbroker.CORBA.ORB)orb;

      // Here the target is named by its object id on the host, not by repository id.
      org.omg.CORBA.Object obj = __orb.bind(_host, _oid, _s_opt, _options);
      return narrow(obj, true);
    } else {
      throw new BAD_PARAM();
    }
  }

  public java.lang.Object read_Object(InputStream _in) {
    return (java.lang.Object)read(_in);
  }

  public void write_Object(OutputStream _out, java.lang.Object _s) {
    if (_s instanceof ICorbaApplicationServerSolis) {
      write(_out, (ICorbaApplicationServerSolis)_s);
    } else {
      throw new BAD_PARAM();
    }
  }

  public java.lang.String get_id() {
    return id();
  }

  public org.omg.CORBA.TypeCode get_type() {
    return type();
  }

  private static ORB _orb() {
    return ORB.init();
  }

  public static ICorbaApplicationServerSolis read(InputStream _in) {
    // Reads an object reference, with _ICorbaApplicationServerSolisStub as the stub class, and
    // narrows it without a type check.
    org.omg.CORBA.Object obj = _in.read_Object(_ICorbaApplicationServerSolisStub.class); 
    return narrow(obj, true);
  }

  public static void write(OutputStream _out, 
      ICorbaApplicationServerSolis _s)
      {
    // Object references need a CORBA 2.3 stream. A null _s passes the second test and is handed to
    // write_Object as null.
    if (!(_out instanceof org.omg.CORBA_2_3.portable.OutputStream)) {
      throw new BAD_PARAM();
    }
    if (_s != null && !(_s instanceof ObjectImpl)) {
      throw new BAD_PARAM();
    }
    _out.write_Object(_s);
  }

  public static void insert(Any any, ICorbaApplicationServerSolis _s) {
    any.insert_Object(_s, type());
  }

  public static ICorbaApplicationServerSolis extract(Any any) {
    // Uses the checked narrow, so an Any holding a reference to another interface fails with
    // BAD_PARAM.
    return narrow(any.extract_Object());
  }

  private static TypeCode _type;

  public static TypeCode type() {
    if (_type == null) {
      // Builds the interface TypeCode once, with the same double-checked locking on TypeCode.class
      // as the exception helper.
      synchronized (TypeCode.class) {
        if (_type == null) {
          _type = _orb().create_interface_tc( id(), "ICorbaApplicationServerSolis" );
        }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:com/genexus/distributed/visibroker/interfaces/ICorbaApplicationServerSolis:1.0";
  }

} // class ICorbaApplicationServerSolisHelper
