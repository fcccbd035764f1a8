/*
 * Server-side skeleton for the ICorbaApplicationServerSolis interface: a servant extends it and
 * implements the abstract operations. The ORB calls _invoke with an operation name, which _methods
 * maps to a numeric id. The static _invoke reads that operation's arguments from the request
 * stream in order, calls the servant and writes the result into a reply. Operations that declare
 * GXCorbaApplicationServerException turn it into an exception reply, and any other exception
 * leaves _invoke uncaught. _this and _all_interfaces report the servant's single repository id.
 */
package com.genexus.distributed.visibroker.interfaces;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class ICorbaApplicationServerSolisPOA extends Servant implements InvokeHandler, ICorbaApplicationServerSolisOperations {

  private static String[] __ids = {
    "IDL:com/genexus/distributed/visibroker/interfaces/ICorbaApplicationServerSolis:1.0"};

  /**
   * Each entry is {dispatch group, method id}; every name listed uses group 0, and the id picks
   * the case in the static _invoke. For example "keepAlive" maps to {0, 10}. A new operation needs
   * both an entry here and a matching case below.
   */
  private static Dictionary _methods = new Hashtable();
  static {
    _methods.put("getRemoteProcedure", new int[] {0,0});
    _methods.put("getDataStoreProvider", new int[] {0,1});
    _methods.put("connect2", new int[] {0,2});
    _methods.put("connect", new int[] {0,3});
    _methods.put("disconnect", new int[] {0,4});
    _methods.put("commit", new int[] {0,5});
    _methods.put("rollback", new int[] {0,6});
    _methods.put("getDBUser", new int[] {0,7});
    _methods.put("getServerDateTime", new int[] {0,8});
    _methods.put("getNewHandle", new int[] {0,9});
    _methods.put("keepAlive", new int[] {0,10});
    _methods.put("setLocaleInfo", new int[] {0,11});
    _methods.put("setProperties", new int[] {0,12});
    _methods.put("getProperties", new int[] {0,13});
    _methods.put("getProperty", new int[] {0,14});
    _methods.put("getRemoteProcedureExecute", new int[] {0,15});
  }

  public ICorbaApplicationServerSolis _this() {
    // Gets this servant's reference from its POA and narrows it to the interface with a type
    // check.
    return ICorbaApplicationServerSolisHelper.narrow(super._this_object());
  }

  public ICorbaApplicationServerSolis _this(ORB orb) {
    return ICorbaApplicationServerSolisHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] oid) {
    // Reports the one repository id whatever POA or object id is passed.
    return __ids;
  }

  public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler) {
    int[] _method_info = (int[])_methods.get(method);
    // A name missing from the table is rejected with BAD_OPERATION before any argument is read.
    if (_method_info == null) {
      throw new BAD_OPERATION();
    }
    switch (_method_info[0]) {
      case 0:
        // Passes this servant and the method id on; "commit", for example, arrives as id 5.
        return _invoke(this, _method_info[1], _input, handler);
      case 15:
        return _invoke(this, _method_info[1], _input, handler);
      }
    // Reached when the group number matches neither case.
    throw new BAD_OPERATION();
  }

  public static OutputStream _invoke(
    ICorbaApplicationServerSolisOperations __target, 
    int __method_id, InputStream _input, ResponseHandler _reply) {

    // Result holders for the cases; only the one for the chosen operation is filled.
    IGXRemoteCorba _result = null;
    ICorbaDataStoreProvider _resultICorbaDataStoreProvider = null;
    long _resultlong = 0;

    // Stays null until a normal or exception reply is created; the method returns it for the ORB
    // to send.
    OutputStream _out = null;
    switch (__method_id) {
      case 0:
        try {
          // Arguments are read in the order the caller wrote them: the name as an IDL string, then
          // the handle as a 32-bit IDL long.
          String _name = (String)_input.read_string();
          int _handle = _input.read_long();
          
          // The reply is created only after the call returns, so a thrown user exception can still
          // get an exception reply instead.
          _result = __target.getRemoteProcedure(_name, _handle); 
          
          _out = _reply.createReply();
          // Writes an object reference to the procedure, not any data of its own.
          IGXRemoteCorbaHelper.write(_out, _result);
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            // The helper writes the repository id and then msg, so the caller can rebuild the
            // exception.
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      case 1:
        try {
          String _name = (String)_input.read_string();
          int _handle = _input.read_long();
          
          _resultICorbaDataStoreProvider = __target.getDataStoreProvider(_name, _handle); 
          
          _out = _reply.createReply();
          // The data store provider also goes back as an object reference.
          ICorbaDataStoreProviderHelper.write(_out, _resultICorbaDataStoreProvider);
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      case 2:
        try {
          int p1DataSource = _input.read_long();
          String p2UserPass = (String)_input.read_string();
          
        
           __target.connect2(p1DataSource, p2UserPass); 
          
          // connect2 returns nothing, so the reply carries no body and only signals success.
          _out = _reply.createReply();
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      case 3:
        try {
          int p1DataSource = _input.read_long();
          String p2Type = (String)_input.read_string();
          String p3Parameters = (String)_input.read_string();
          String p4AdditionalOptions = (String)_input.read_string();
          
        
           __target.connect(p1DataSource, p2Type, p3Parameters, p4AdditionalOptions); 
          
          _out = _reply.createReply();
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      case 4:
        // disconnect declares no user exception, so this case has no try block and any exception
        // it throws leaves _invoke.
        int p1DataSource1 = _input.read_long();
        
        
         __target.disconnect(p1DataSource1);    
        
        _out = _reply.createReply();
        break;
      case 5:
        try {
          int p1DataSource = _input.read_long();
          String p2ConnectionString = (String)_input.read_string();
          
        
           __target.commit(p1DataSource, p2ConnectionString); 
          
          _out = _reply.createReply();
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      case 6:
        try {
          int p1DataSource = _input.read_long();
          String p2ConnectionString = (String)_input.read_string();
          
        
           __target.rollback(p1DataSource, p2ConnectionString); 
          
          _out = _reply.createReply();
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      case 7:
        try {
          int p1DataSource = _input.read_long();
          String p2ConnectionString = (String)_input.read_string();
          
          // The string result is written straight onto the reply stream.
          String _result1 = __target.getDBUser(p1DataSource, p2ConnectionString); 
          
          _out = _reply.createReply();
          _out.write_string(_result1);
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      case 8:
        try {
          int p1DataSource = _input.read_long();
          String p2ConnectionString = (String)_input.read_string();
          
          _resultlong = __target.getServerDateTime(p1DataSource, p2ConnectionString); 
          
          _out = _reply.createReply();
          // The long result goes back as an IDL long long, 64 bits.
          _out.write_longlong(_resultlong);
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      case 9:
        String p1Fullpath = (String)_input.read_string();
        // Sent to the operation as its second parameter, p2Bkgrd.
        boolean forceNewValue = _input.read_boolean();
        
        int _result2 = __target.getNewHandle(p1Fullpath, forceNewValue); 
        
        _out = _reply.createReply();
        // The new handle is returned as a 32-bit IDL long.
        _out.write_long(_result2);
        
        break;
      case 10:
        int p1Handle = _input.read_long();
        
        
         // One handle in, and an empty reply out.
         __target.keepAlive(p1Handle);         
        _out = _reply.createReply();
        break;
      case 11:
        int p1Handle1 = _input.read_long();
        // Octet sequences are read and written through bytearrayHelper in both directions.
        byte[] p2LocaleInfo = bytearrayHelper.read(_input);
        
         __target.setLocaleInfo(p1Handle1, p2LocaleInfo);         
        _out = _reply.createReply();
        break;
      case 12:
        int p1Handle2 = _input.read_long();
        byte[] p2Properties = bytearrayHelper.read(_input);
        
         __target.setProperties(p1Handle2, p2Properties);         
        _out = _reply.createReply();
        break;
      case 13:
        int p1Handle3 = _input.read_long();
        
        // The property bytes go back through bytearrayHelper with no user-exception handling.
        byte[] _result3 = __target.getProperties(p1Handle3); 
        
        _out = _reply.createReply();
        bytearrayHelper.write(_out, _result3);
        
        break;
      case 14:
        int p1Handle4 = _input.read_long();
        String p2Propert = (String)_input.read_string();
        
        // Takes a handle and a property name and returns a single string.
        String _result4 = __target.getProperty(p1Handle4, p2Propert); 
        
        _out = _reply.createReply();
        _out.write_string(_result4);
        
        break;
      case 15:
        try {
          // Name, handle and request bytes, the same three values the client wrapper sends for a
          // procedure it does not call through a procedure object.
          String p1ProcedureName = (String)_input.read_string();
          int p2Handle = _input.read_long();
          byte[] p3RequestData = bytearrayHelper.read(_input);
          
          byte[] _result5 = __target.getRemoteProcedureExecute(p1ProcedureName, p2Handle, p3RequestData); 
          
          _out = _reply.createReply();
          // The procedure's reply bytes go back as an octet sequence.
          bytearrayHelper.write(_out, _result5);
        }catch (com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException _ex) {
            _out = _reply.createExceptionReply();
            com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerExceptionHelper.write(_out, _ex);
        }
        break;
      default:
        // An id without a case, reached when the table and this switch disagree.
        throw new BAD_OPERATION();
    }
    return _out;
  } // _invoke

  // Type-specific CORBA::Object operations
  public abstract String getProperty(int p1Handle, String p2Propert);
  public abstract byte[] getProperties(int p1Handle);
  public abstract void setProperties(int p1Handle, byte[] p2Properties);
  public abstract void setLocaleInfo(int p1Handle, byte[] p2LocaleInfo);
  public abstract void keepAlive(int p1Handle);
  /**
   * Called from case 9 with the boolean read from the request.
   */
  public abstract int getNewHandle(String p1Fullpath, boolean p2Bkgrd);
  public abstract long getServerDateTime(int p1DataSource, String p2ConnectionString) throws GXCorbaApplicationServerException;
  public abstract String getDBUser(int p1DataSource, String p2ConnectionString) throws GXCorbaApplicationServerException;
  public abstract void rollback(int p1Handle, String p2ConnectionString) throws GXCorbaApplicationServerException;
  public abstract void commit(int p1Handle, String p2ConnectionString) throws GXCorbaApplicationServerException;
  /**
   * Declares no user exception, so case 4 calls it without a try.
   */
  public abstract void disconnect(int p1DataSource);
  public abstract void connect(int p1DataSource, String p2Type, String p3Parameters, String p4AdditionalOptions) throws GXCorbaApplicationServerException;
  public abstract void connect2(int p1DataSource, String p2UserPass) throws GXCorbaApplicationServerException;
  public abstract ICorbaDataStoreProvider getDataStoreProvider(String p1LogicalName, int p2DataSource) throws GXCorbaApplicationServerException;
  /**
   * Its result goes back as an object reference that the client can call execute and release on.
   */
  public abstract IGXRemoteCorba getRemoteProcedure(String p1ProcedureName, int p2Handle) throws GXCorbaApplicationServerException;
  /**
   * Runs the named procedure for the handle with the request bytes and returns the reply bytes.
   */
  public abstract byte[] getRemoteProcedureExecute(String p1ProcedureName, int p2Handle, byte[] p3RequestData) throws GXCorbaApplicationServerException;

} // class ICorbaApplicationServerSolisPOA
