/*
 * Marshals GXCorbaApplicationServerException for CORBA. write puts the repository id and then the
 * msg string on the stream, and read expects the same two strings in that order. insert and
 * extract move the exception into and out of an Any. type builds the exception TypeCode on first
 * use and caches it.
 */
package com.genexus.distributed.visibroker.interfaces;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class GXCorbaApplicationServerExceptionHelper {

  private static ORB _orb() {
    return ORB.init();
  }

  public static GXCorbaApplicationServerException read(InputStream in) {
    GXCorbaApplicationServerException value = new GXCorbaApplicationServerException();
    String repositoryId = in.read_string();
    // Checked before msg is read, so a reply carrying any other id fails with MARSHAL instead of
    // being read as this exception's fields.
    if (!repositoryId.equals(id())) {
      throw new MARSHAL("Mismatched repository id");
    }
    value.msg = in.read_string();
    return value;
  }

  public static void write(OutputStream out, GXCorbaApplicationServerException value) {
    out.write_string(id());
    out.write_string(value.msg);
  }

  public static void insert(Any any, GXCorbaApplicationServerException value) {
    any.insert_Streamable(
      new GXCorbaApplicationServerExceptionHolder(value));
  }

  public static GXCorbaApplicationServerException extract(Any any) {
    // A VisiBroker Any hands its value back through a holder; any other Any is decoded from its
    // input stream with read.
    if (any instanceof com.inprise.vbroker.CORBA.Any) {
      GXCorbaApplicationServerExceptionHolder h =
        new GXCorbaApplicationServerExceptionHolder();
      ((com.inprise.vbroker.CORBA.Any)any).extract_Streamable(h);
      return h.value;
    } else {
      return read(any.create_input_stream());
    }
  }

  private static TypeCode _type;

  public static TypeCode type() {
    if (_type == null) {
      // Double-checked: the lock is taken only while _type is still null, and the second test
      // keeps two threads from both building it.
      synchronized (org.omg.CORBA.TypeCode.class) {
        if (_type == null) {
          // This value will be returned from calls to
          // type() in all instances of this Helper class.
          // _type is assigned to only once, here,
          // in order to reduce synchronization overhead.
          StructMember[] _members =
            new StructMember[1];

          // Initialize the members and create the
          // exception typecode.

          _members[0] = new StructMember("msg",_orb().get_primitive_tc (TCKind.tk_string), null);
          // One struct member, msg of type string, which matches the single field that read and
          // write carry.
          _type = _orb().create_exception_tc(id(), "GXCorbaApplicationServerException", _members);
        }
      } // synchronized
    }
    return _type;
  }

  public static String id() {
    return "IDL:com/genexus/distributed/visibroker/interfaces/GXCorbaApplicationServerException:1.0";
  }

} // class GXCorbaApplicationServerExceptionHelper
