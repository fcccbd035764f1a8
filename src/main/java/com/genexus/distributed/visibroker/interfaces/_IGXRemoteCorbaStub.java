/*
 * Client-side stub for the IGXRemoteCorba IDL interface with two operations: execute sends a byte
 * array and returns the reply array, and release takes no arguments. Both use a dispatch loop.
 * Remote calls go through _request, _invoke and bytearrayHelper, with another pass on
 * RemarshalException. Colocated calls go straight to the servant between _servant_preinvoke and
 * _servant_postinvoke. Neither operation declares a user exception, so any application exception
 * the server reports is rethrown as CORBA UNKNOWN.
 */
package com.genexus.distributed.visibroker.interfaces;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _IGXRemoteCorbaStub extends  ObjectImpl   implements IGXRemoteCorba {
	/**
	 * Passed to _servant_preinvoke in both methods; the local servant it yields is then cast to
	 * this interface.
	 */
	public final static Class _opsClass = IGXRemoteCorbaOperations.class;

    private static String[] __ids = {
        "IDL:com/genexus/distributed/visibroker/interfaces/IGXRemoteCorba:1.0"};

    public String[] _ids()
    {
        return __ids;
    }

	public byte[] execute(byte sent[]) {
        // Each pass checks _is_local() again, so a retry after a remarshal or a refused local call
        // can switch between the remote and local branches.
        while(true) {
            if(!_is_local()) {
            	org.omg.CORBA.portable.ObjectImpl obj = null;
            	org.omg.CORBA.portable.InputStream ios = null;
	            try {
	                OutputStream os = (OutputStream) _request("execute", true);
	                bytearrayHelper.write(os, sent);
	                ios = (org.omg.CORBA.portable.InputStream) _invoke(os);
	                byte[] recv = (bytearrayHelper.read(ios));
	                return recv ;
	            }
	            catch(ApplicationException applicationexception) {
	                applicationexception.getInputStream();
	                String id = applicationexception.getId();
                    // With no declared user exception, the id only serves to label the UNKNOWN
                    // that replaces it.
                    throw new UNKNOWN((new StringBuffer()).append("Unexpected User Exception: ").append(id).toString());
	            }
	            catch(RemarshalException remarshalexception)
	            {
	                continue;
	            }
	            finally
	            {
	                _releaseReply(ios);
	            }
            } else {
                ServantObject servantobject = _servant_preinvoke("execute", _opsClass);
                // A null result means the servant cannot serve this call locally, so the loop
                // tries again.
                if(servantobject == null)
                    continue;
                IGXRemoteCorbaOperations servant = (IGXRemoteCorbaOperations)servantobject.servant;
                try
                {
                    return servant.execute(sent);
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
    }



    public void release()    {
        while(true) {
            if(!_is_local()) {
            	org.omg.CORBA.portable.ObjectImpl obj = null;
            	org.omg.CORBA.portable.InputStream ios = null;
	            try {
	                ios = (org.omg.CORBA.portable.InputStream) _invoke(_request("release", true));
	                return ;
	            }
	            catch(ApplicationException applicationexception) {
	                applicationexception.getInputStream();
	                String id = applicationexception.getId();
	                throw new UNKNOWN((new StringBuffer()).append("Unexpected User Exception: ").append(id).toString());
	            }
	            catch(RemarshalException remarshalexception)
	            {
	                continue;
	            }
	            finally
	            {
	                _releaseReply(ios);
	            }
            } else {
                ServantObject servantobject = _servant_preinvoke("release", _opsClass);
                if(servantobject == null)
                    continue;
                IGXRemoteCorbaOperations servant = (IGXRemoteCorbaOperations)servantobject.servant;
                try {
                    servant.release();
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            // Only reached after servant.release() returns; the remote branch leaves through
            // return or an exception.
            break;
        }
    }
}
