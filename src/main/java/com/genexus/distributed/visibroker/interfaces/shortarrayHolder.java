/*
 * CORBA holder for a short array out or inout parameter: value is read from and written to streams
 * through shortarrayHelper, whose type code _type returns.
 */
package com.genexus.distributed.visibroker.interfaces;

public final class shortarrayHolder implements org.omg.CORBA.portable.Streamable {
  public short[] value;

  public shortarrayHolder() {
  }

  public shortarrayHolder(short[] value) {
    this.value = value;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = shortarrayHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    shortarrayHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return shortarrayHelper.type();
  }
}
