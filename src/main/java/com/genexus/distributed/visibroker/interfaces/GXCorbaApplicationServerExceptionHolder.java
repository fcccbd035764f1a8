/*
 * CORBA holder for a GXCorbaApplicationServerException out or inout parameter: _read and _write
 * move the value field through the helper class, and _type returns the helper's type code.
 */
package com.genexus.distributed.visibroker.interfaces;

public final class GXCorbaApplicationServerExceptionHolder implements org.omg.CORBA.portable.Streamable {
  public GXCorbaApplicationServerException value;

  public GXCorbaApplicationServerExceptionHolder() {
  }

  public GXCorbaApplicationServerExceptionHolder(GXCorbaApplicationServerException value) {
    this.value = value;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = GXCorbaApplicationServerExceptionHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    GXCorbaApplicationServerExceptionHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return GXCorbaApplicationServerExceptionHelper.type();
  }
}
