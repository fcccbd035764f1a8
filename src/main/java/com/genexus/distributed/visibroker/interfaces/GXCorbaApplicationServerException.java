package com.genexus.distributed.visibroker.interfaces;

import org.omg.CORBA.UserException;

/**
 * IDL user exception with a single string field, msg, carried to the client in exception replies.
 */
public final class GXCorbaApplicationServerException extends UserException {

  // Constructor with no parameter, required for UserExceptions.
  public GXCorbaApplicationServerException() {
    // The repository id is the exception's base message and is what readers check against.
    super(GXCorbaApplicationServerExceptionHelper.id());
  }

  // Constructor initializing each field.
  public GXCorbaApplicationServerException(String _msg) {
    this();
    msg = _msg;
  }

  // Constructor initializing the reason String and each field.
  public GXCorbaApplicationServerException(String a_reason, String _msg) {
    // The reason is appended after one space, for example "<id> timeout".
    super(GXCorbaApplicationServerExceptionHelper.id() + ' ' + a_reason);
    msg = _msg;
  }

  // The server's text, so that error reports show it rather than the repository id.
  public String getMessage() {
    return msg;
  }

  // Returns the different data members.
  public String toString() {
    StringBuffer value = new StringBuffer(
      "exception com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {");
    value.append("\n");

    value.append("java.lang.String msg=");
    // A null msg prints as the text null with no quotes; any other msg is quoted.
    value.append(msg != null ? '"' + msg + '"' : null);
    value.append("\n");

    value.append("}");
    return value.toString();
  }

  // Fields from the IDL exception.
  public String  msg;

  // Compares two instances of the exception for value-type equality.
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (!(o instanceof GXCorbaApplicationServerException)) return false;
    GXCorbaApplicationServerException value = (GXCorbaApplicationServerException)o;
    boolean _equal = true;

    // Matches when both are null or both refer to the same string.
    if (msg == value.msg) {
      _equal &= true;
    } else if (msg == null || value.msg == null) {
      return false;
    } else {
      _equal &= msg.equals(value.msg);
    }
    return _equal;
  }

}
