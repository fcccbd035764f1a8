/*
 * Client-side proxy that turns each call on the ICorbaApplicationServerSolis interface into either
 * a CORBA request sent through the ORB or a direct call on a servant in the same process. Every
 * operation runs the same retry loop. When _is_local() is false, it marshals the arguments onto a
 * request stream in a fixed order, invokes it, unmarshals the reply and maps any user exception.
 * When _is_local() is true, it borrows the colocated servant with _servant_preinvoke, calls it
 * through the operations interface and hands it back with _servant_postinvoke. A
 * RemarshalException or a null ServantObject sends control back to the top of the loop, and the
 * only state is the ObjectImpl delegate plus the static fields.
 */
package com.genexus.distributed.visibroker.interfaces;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.RemarshalException;

public class _ICorbaApplicationServerSolisStub extends ObjectImpl implements ICorbaApplicationServerSolis {
	/**
	 * The operations interface. Passing it to
	 * _servant_preinvoke lets the ORB check that a colocated servant implements these operations.
	 */
	public static final Class _opsClass = ICorbaApplicationServerSolisOperations.class;
	
	/**
	 * Leaves the ObjectImpl delegate unset, so a delegate must be attached before any operation,
	 * because _is_local, _request, _invoke and _servant_preinvoke all act through it.
	 */
	public _ICorbaApplicationServerSolisStub() {
	}

	/**
	 * The single repository id reported by _ids(); CORBA type checks on this reference compare
	 * against it, so it has to match the id the server side registers for the interface.
	 */
	private static String[] repositoryIds = { "IDL:com/genexus/distributed/visibroker/interfaces/ICorbaApplicationServerSolis:1.0" };
    
	/**
	 * Returns the shared static array itself, not a copy, so every stub instance reports the same
	 * id list.
	 */
	public String[] _ids() {
	    return repositoryIds;
	}

	/**
	 * Requests a remote procedure object selected by a string and an int and returns the reference
	 * decoded by IGXRemoteCorbaHelper; the return after the loop is reached only through the
	 * remote branch's break, since the local branch returns from inside the loop.
	 */
	public IGXRemoteCorba getRemoteProcedure(String param1, int param2) 
			throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
		IGXRemoteCorba _ob_result = null;
		// The loop exists only to retry: it ends by break, return or throw, and starts over after
		// a swallowed RemarshalException or a null ServantObject.
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					// The true flag makes this a two-way request, so _invoke waits for the reply
					// and returns its stream.
					org.omg.CORBA.portable.OutputStream _ob_os =
							_request("getRemoteProcedure", true);
					// Arguments are written string then int, the order the server reads them in;
					// write_long sends the Java int as a 32-bit IDL long.
					_ob_os.write_string(param1);
					_ob_os.write_long(param2);
					_ob_is = _invoke(_ob_os);
					// The reference is decoded before break, so the finally block releases the
					// reply stream only after it has been read.
					_ob_result = IGXRemoteCorbaHelper.read(_ob_is);
					break;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					// A user exception whose repository id equals the declared
					// GXCorbaApplicationServerException id is decoded from the exception's stream
					// and rethrown as that checked type; any other id becomes a CORBA UNKNOWN
					// system exception with the id in its message.
					if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
						throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
					}
					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					// Runs after success, after a thrown exception and after the empty
					// RemarshalException handler alike; in the remarshal case control then returns
					// to the loop top, which builds and marshals a fresh request. _ob_is is still
					// null here when _invoke itself threw.
					_releaseReply(_ob_is);
				}
			} else {
				// Local branch: the ORB hands out the servant in this process, checked against
				// _opsClass, for this named operation.
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getRemoteProcedure", _opsClass);
				// A null ServantObject means the servant cannot be used for this call; the loop
				// re-checks _is_local() and tries again instead of failing.
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					// Exceptions thrown by the servant, checked or unchecked, reach the caller
					// unchanged, with none of the id mapping the remote branch applies.
					return _ob_self.getRemoteProcedure(param1, param2);
				} finally {
					// Pairs with the successful _servant_preinvoke above and runs even when the
					// servant throws, so the ORB can end the local call.
					_servant_postinvoke(_so);
				}
			}
		}
		return _ob_result;
	}

	/**
	 * Same flow as getRemoteProcedure, but it also sends a byte payload and returns the server's
	 * byte reply, both encoded by bytearrayHelper.
	 */
	public byte[] getRemoteProcedureExecute(String param1, int param2, byte[] param3) 
	throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
	byte[] _ob_result = null;
	while (true) {
		if (!_is_local()) {
			org.omg.CORBA.portable.InputStream _ob_is = null;
			try {
				org.omg.CORBA.portable.OutputStream _ob_os =
						_request("getRemoteProcedureExecute", true);
				_ob_os.write_string(param1);
				_ob_os.write_long(param2);
				// The byte array is written last, after the string and the int, following the
				// parameter order of the operation.
				bytearrayHelper.write(_ob_os, param3);
				_ob_is = _invoke(_ob_os);
				// The reply body is decoded with the same helper used to write the payload, then
				// the loop is left by break.
				_ob_result = bytearrayHelper.read(_ob_is);
				break;
			} catch (ApplicationException _ob_ax) {
				_ob_ax.getInputStream();
				String _ob_id = _ob_ax.getId();

				if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
					throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
			} catch (RemarshalException _ob_rx) {
			} finally {
				_releaseReply(_ob_is);
			}
		} else {
			org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getRemoteProcedureExecute", _opsClass);
			if (_so == null) {
				continue;
			}
			ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
			try {
				// Locally, the caller's param3 array object is passed straight to the servant;
				// only the remote branch serialises it.
				return _ob_self.getRemoteProcedureExecute(param1, param2, param3);
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
		return _ob_result;
}

	/**
	 * Returns a data store provider reference read by ICorbaDataStoreProviderHelper; arguments
	 * travel string then int, as in getRemoteProcedure.
	 */
	public com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider getDataStoreProvider(
			String param1, int param2) throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
		com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProvider _ob_result = null;
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os =
							_request("getDataStoreProvider", true);
					_ob_os.write_string(param1);
					_ob_os.write_long(param2);
					_ob_is = _invoke(_ob_os);
					_ob_result =
							com.genexus.distributed.visibroker.interfaces.ICorbaDataStoreProviderHelper.read(
									_ob_is);
					break;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
						throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
					}
					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so =
						_servant_preinvoke("getDataStoreProvider", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					return _ob_self.getDataStoreProvider(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
		return _ob_result;
	}

	/**
	 * A void two-way call: it returns as soon as _invoke completes, and no reply body is read, but
	 * the finally block still passes the reply stream to _releaseReply.
	 */
	public void connect2(int param1, String param2) throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("connect2", true);
					// Here the int precedes the string, the reverse of getRemoteProcedure, because
					// each operation writes its arguments in its own declared order.
					_ob_os.write_long(param1);
					_ob_os.write_string(param2);
					_ob_is = _invoke(_ob_os);
					return;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
						throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
					}
					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("connect2", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					_ob_self.connect2(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
				// Reached only after the servant returned normally and _servant_postinvoke has
				// run.
				return;
			}
		}
	}

	/**
	 * One int followed by three strings, in declaration order; swapping any of the three writes
	 * would make the server decode the strings into the wrong parameters, since all three share a
	 * type.
	 */
	public void connect(int param1, String param2, String param3, String param4) 
	throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
	while (true) {
		if (!_is_local()) {
			org.omg.CORBA.portable.InputStream _ob_is = null;
			try {
				org.omg.CORBA.portable.OutputStream _ob_os = _request("connect", true);
				_ob_os.write_long(param1);
				_ob_os.write_string(param2);
				_ob_os.write_string(param3);
				_ob_os.write_string(param4);
				_ob_is = _invoke(_ob_os);
				return;
			} catch (ApplicationException _ob_ax) {
				_ob_ax.getInputStream();
				String _ob_id = _ob_ax.getId();

				if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
					throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
			} catch (RemarshalException _ob_rx) {
			} finally {
				_releaseReply(_ob_is);
			}
		} else {
			org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("connect", _opsClass);
			if (_so == null) {
				continue;
			}
			ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
			try {
				_ob_self.connect(param1, param2, param3, param4);
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
	}

	/**
	 * Declares no checked exception, so any user exception in the reply, whatever its id, is
	 * turned into CORBA UNKNOWN.
	 */
	public void disconnect(int param1) {
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("disconnect", true);
					_ob_os.write_long(param1);
					_ob_is = _invoke(_ob_os);
					return;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					// No id comparison happens here, unlike the operations that declare
					// GXCorbaApplicationServerException.
					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so =
						_servant_preinvoke("disconnect", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					_ob_self.disconnect(param1);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * Two-way, so a GXCorbaApplicationServerException raised by the server reaches the caller
	 * before commit returns.
	 */
	public void commit(int param1, String param2) throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("commit", true);
					_ob_os.write_long(param1);
					_ob_os.write_string(param2);
					_ob_is = _invoke(_ob_os);
					return;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
						throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
					}
					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("commit", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					_ob_self.commit(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * Wire layout is identical to commit (int, then string); only the operation name passed to
	 * _request and _servant_preinvoke differs, and that name alone selects the method run on the
	 * server.
	 */
	public void rollback(int param1, String param2) throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("rollback", true);
					_ob_os.write_long(param1);
					_ob_os.write_string(param2);
					_ob_is = _invoke(_ob_os);
					return;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
						throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
					}
					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("rollback", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					_ob_self.rollback(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * The result is a single string read from the reply with read_string; _ob_result stays null
	 * only on paths that leave by exception or return.
	 */
	public String getDBUser(int param1, String param2) throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
		String _ob_result = null;
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("getDBUser", true);
					_ob_os.write_long(param1);
					_ob_os.write_string(param2);
					_ob_is = _invoke(_ob_os);
					_ob_result = _ob_is.read_string();
					break;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
						throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
					}
					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getDBUser", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					return _ob_self.getDBUser(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
		return _ob_result;
	}

	public long getServerDateTime(int param1, String param2) throws com.genexus.distributed.visibroker.interfaces.GXCorbaApplicationServerException {
		// Starts at 0 and is overwritten by the reply value before break; the local branch never
		// uses it.
		long _ob_result = 0;
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os =
							_request("getServerDateTime", true);
					_ob_os.write_long(param1);
					_ob_os.write_string(param2);
					_ob_is = _invoke(_ob_os);
					// read_longlong reads a 64-bit IDL long long, matching the Java long return
					// type; read_long would give only 32 bits.
					_ob_result = _ob_is.read_longlong();
					break;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					if (_ob_id.equals(GXCorbaApplicationServerExceptionHelper.id())) {
						throw GXCorbaApplicationServerExceptionHelper.read(_ob_ax.getInputStream());
					}
					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so =
						_servant_preinvoke("getServerDateTime", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					return _ob_self.getServerDateTime(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
		return _ob_result;
	}

	/**
	 * Sends a string and a boolean and reads the handle as a 32-bit IDL long into a Java int; no
	 * checked exception is declared, so user exceptions become UNKNOWN.
	 */
	public int getNewHandle(String param1, boolean param2) {
		int _ob_result = 0;
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("getNewHandle", true);
					_ob_os.write_string(param1);
					_ob_os.write_boolean(param2);
					_ob_is = _invoke(_ob_os);
					_ob_result = _ob_is.read_long();
					break;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so =
						_servant_preinvoke("getNewHandle", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					return _ob_self.getNewHandle(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
		return _ob_result;
	}

	/**
	 * Two-way even though nothing is returned, so the caller blocks until the server has handled
	 * the call or an exception arrives.
	 */
	public void keepAlive(int param1) {
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("keepAlive", true);
					_ob_os.write_long(param1);
					_ob_is = _invoke(_ob_os);
					return;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("keepAlive", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					_ob_self.keepAlive(param1);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * Writes the int and then the byte array through bytearrayHelper; user exceptions of any id
	 * become UNKNOWN.
	 */
	public void setLocaleInfo(int param1, byte[] param2) {
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("setLocaleInfo", true);
					_ob_os.write_long(param1);
					bytearrayHelper.write(_ob_os, param2);
					_ob_is = _invoke(_ob_os);
					return;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so =
						_servant_preinvoke("setLocaleInfo", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					_ob_self.setLocaleInfo(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * Same layout as setLocaleInfo under a different operation name; getProperties reads the same
	 * bytearrayHelper encoding back.
	 */
	public void setProperties(int param1, byte[] param2) {
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("setProperties", true);
					_ob_os.write_long(param1);
					bytearrayHelper.write(_ob_os, param2);
					_ob_is = _invoke(_ob_os);
					return;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so =
						_servant_preinvoke("setProperties", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					_ob_self.setProperties(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
				return;
			}
		}
	}

	/**
	 * Takes only the int and returns the byte array the server sends, decoded by bytearrayHelper.
	 */
	public byte[] getProperties(int param1) {
		byte[] _ob_result = null;
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os =
							_request("getProperties", true);
					_ob_os.write_long(param1);
					_ob_is = _invoke(_ob_os);
					_ob_result = bytearrayHelper.read(_ob_is);
					break;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so =
						_servant_preinvoke("getProperties", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					return _ob_self.getProperties(param1);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}
		return _ob_result;
	}

	/**
	 * Sends the int then the string and reads one string result; with no checked exception
	 * declared, every user exception maps to UNKNOWN.
	 */
	public String getProperty(int param1, String param2) {
		String _ob_result = null;
		while (true) {
			if (!_is_local()) {
				org.omg.CORBA.portable.InputStream _ob_is = null;
				try {
					org.omg.CORBA.portable.OutputStream _ob_os = _request("getProperty", true);
					_ob_os.write_long(param1);
					_ob_os.write_string(param2);
					_ob_is = _invoke(_ob_os);
					_ob_result = _ob_is.read_string();
					break;
				} catch (ApplicationException _ob_ax) {
					_ob_ax.getInputStream();
					String _ob_id = _ob_ax.getId();

					throw new UNKNOWN("Unexpected User Exception: " + _ob_id);
				} catch (RemarshalException _ob_rx) {
				} finally {
					_releaseReply(_ob_is);
				}
			} else {
				org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getProperty", _opsClass);
				if (_so == null) {
					continue;
				}
				ICorbaApplicationServerSolisOperations _ob_self = (ICorbaApplicationServerSolisOperations) _so.servant;
				try {
					return _ob_self.getProperty(param1, param2);
				} finally {
					_servant_postinvoke(_so);
				}
			}
		}

		// Reached only through the break after read_string, because the local path returns inside
		// the loop.
		return _ob_result;
	}
}
