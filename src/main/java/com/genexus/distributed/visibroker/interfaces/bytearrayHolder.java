/*
 * CORBA holder for a byte array out or inout parameter: value is read from and written to streams
 * through bytearrayHelper, whose type code _type returns.
 */
package com.genexus.distributed.visibroker.interfaces;

public final class bytearrayHolder implements org.omg.CORBA.portable.Streamable {
  public byte[] value;

  public bytearrayHolder() {
  }

  public bytearrayHolder(byte[] value) {
    this.value = value;
  }

  public void _read(org.omg.CORBA.portable.InputStream in) {
    value = bytearrayHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out) {
    bytearrayHelper.write(out, value);
  }

  public org.omg.CORBA.TypeCode _type() {
    return bytearrayHelper.type();
  }
}
