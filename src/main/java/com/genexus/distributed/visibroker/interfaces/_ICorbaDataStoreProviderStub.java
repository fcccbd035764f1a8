/*
 * Client-side stub for the ICorbaDataStoreProvider IDL interface, whose operations execute,
 * readNext, close and release either travel through the ORB or go straight to a servant in the
 * same process. Each method runs a loop. When _is_local() is false, it marshals the arguments into
 * a request, invokes it and unmarshals the reply, starting over on RemarshalException. When the
 * object is local, it asks _servant_preinvoke for the servant and calls it directly, taking
 * another pass if none is given. Byte arrays cross the wire through bytearrayHelper, and the
 * declared failure comes back as GXCorbaApplicationServerException.
 */
package com.genexus.distributed.visibroker.interfaces;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _ICorbaDataStoreProviderStub extends  ObjectImpl   implements ICorbaDataStoreProvider {
	/**
	 * The operations interface. _servant_preinvoke uses it to check that a colocated servant implements it.
	 */
	public final static Class _opsClass = ICorbaDataStoreProviderOperations.class;

    /**
     * Repository id returned by _ids(); it is the only IDL type this stub reports for the object.
     */
    private static String[] __ids = {
        "IDL:com/genexus/distributed/visibroker/interfaces/ICorbaDataStoreProvider:1.0"};

    public String[] _ids()
    {
        return __ids;
    }

    public byte[] execute(byte[] sent)
                      throws GXCorbaApplicationServerException {
        // The loop lets a remarshal request or a refused local call restart the whole dispatch,
        // and each pass checks _is_local() again, so a retry may take the other branch.
        while(true) {
            if(!_is_local()) {
            	org.omg.CORBA.portable.ObjectImpl obj = null;
            	org.omg.CORBA.portable.InputStream ios = null;
	            try {
	                // Passing true asks for a reply, so _invoke waits for the server's answer or
	                // exception before the reply stream is read.
	                OutputStream os = (OutputStream) _request("execute", true);
	                // The array goes out as a 32-bit length followed by its octets, the layout
	                // bytearrayHelper.read expects at the other end.
	                bytearrayHelper.write(os, sent);
	                ios = (org.omg.CORBA.portable.InputStream) _invoke(os);
	                byte[] recv = (bytearrayHelper.read(ios));
	                return recv ;
	            }
	            catch(ApplicationException applicationexception) {
	                applicationexception.getInputStream();
	                String id = applicationexception.getId();
	                // Only the user exception this operation declares is rebuilt from the reply
	                // stream and rethrown. Any other repository id becomes a CORBA UNKNOWN system
	                // exception whose message carries that id.
	                if(id.equals(GXCorbaApplicationServerExceptionHelper.id()))
	                    throw GXCorbaApplicationServerExceptionHelper.read(applicationexception.getInputStream());
	                else
	                    throw new UNKNOWN((new StringBuffer()).append("Unexpected User Exception: ").append(id).toString());
	            }
	            catch(RemarshalException remarshalexception)
	            {
	                // The ORB raises RemarshalException when the request must be sent again, for
	                // example after a location forward, so the loop builds a fresh request from
	                // the start.
	                continue;
	            }
	            finally
	            {
	                // Runs on every exit, including exceptions; ios is still null here when
	                // _invoke did not return a reply.
	                _releaseReply(ios);
	            }
            } else {
                // A null result means the servant cannot be used locally for this call, and the
                // loop starts another pass.
                ServantObject servantobject = _servant_preinvoke("execute", _opsClass);
                if(servantobject == null)
                    continue;
                ICorbaDataStoreProviderOperations servant = (ICorbaDataStoreProviderOperations)servantobject.servant;
                try
                {
                    // The local call hands over the caller's array reference as is, with no
                    // marshalling, so caller and servant see the same array object.
                    return servant.execute(sent);
                }
                finally
                {
                    // Paired with the preinvoke above, so the servant is handed back even when
                    // execute throws.
                    _servant_postinvoke(servantobject);
                }
            }
        }
    }


    public byte[] readNext(int packetSize)
                       throws GXCorbaApplicationServerException {
        while(true) {
            if(!_is_local()) {
            	org.omg.CORBA.portable.ObjectImpl obj = null;
            	org.omg.CORBA.portable.InputStream ios = null;
	            try {
	                OutputStream os = (OutputStream) _request("readNext", true);
	                // The int packetSize goes out as a 32-bit CORBA long; the reply is read as a
	                // byte array just as in execute.
	                os.write_long(packetSize);
	                ios = (org.omg.CORBA.portable.InputStream) _invoke(os);
	                byte[] recv = (bytearrayHelper.read(ios));
	                return recv ;
	            }
	            catch(ApplicationException applicationexception) {
	                applicationexception.getInputStream();
	                String id = applicationexception.getId();
	                if(id.equals(GXCorbaApplicationServerExceptionHelper.id()))
	                    throw GXCorbaApplicationServerExceptionHelper.read(applicationexception.getInputStream());
	                else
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
                ServantObject servantobject = _servant_preinvoke("readNext", _opsClass);
                if(servantobject == null)
                    continue;
                ICorbaDataStoreProviderOperations servant = (ICorbaDataStoreProviderOperations)servantobject.servant;
                try
                {
                    return servant.readNext(packetSize);
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
        }
    }

    /**
     * close has no result, so after a successful _invoke there is no reply payload to read and the
     * method returns at once.
     */
    public void close(int packetSize)
              throws GXCorbaApplicationServerException {
        while(true) {
            if(!_is_local()) {
            	org.omg.CORBA.portable.ObjectImpl obj = null;
            	org.omg.CORBA.portable.InputStream ios = null;
	            try {
	                OutputStream os = (OutputStream) _request("close", true);
	                os.write_long(packetSize);
	                ios = (org.omg.CORBA.portable.InputStream) _invoke(os);
	                return ;
	            }
	            catch(ApplicationException applicationexception) {
	                applicationexception.getInputStream();
	                String id = applicationexception.getId();
	                if(id.equals(GXCorbaApplicationServerExceptionHelper.id()))
	                    throw GXCorbaApplicationServerExceptionHelper.read(applicationexception.getInputStream());
	                else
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
                ServantObject servantobject = _servant_preinvoke("close", _opsClass);
                if(servantobject == null)
                    continue;
                ICorbaDataStoreProviderOperations servant = (ICorbaDataStoreProviderOperations)servantobject.servant;
                try {
                    servant.close(packetSize);
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            // Only the local branch gets here, after the servant's close returns; the remote
            // branch always leaves through return or an exception.
            break;
        }
    }

    public void release()    {
        while(true) {
            if(!_is_local()) {
            	org.omg.CORBA.portable.ObjectImpl obj = null;
            	org.omg.CORBA.portable.InputStream ios = null;
	            try {
	                // release has no arguments, so the request is invoked as soon as it is
	                // created.
	                ios = (org.omg.CORBA.portable.InputStream) _invoke(_request("release", true));
	                return ;
	            }
	            catch(ApplicationException applicationexception) {
	                applicationexception.getInputStream();
	                String id = applicationexception.getId();
	                // release declares no user exception, so every application exception, whatever
	                // its id, is turned into UNKNOWN.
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
                ICorbaDataStoreProviderOperations servant = (ICorbaDataStoreProviderOperations)servantobject.servant;
                try {
                    servant.release();
                }
                finally
                {
                    _servant_postinvoke(servantobject);
                }
            }
            // As in close, only the local branch reaches this break, once servant.release() has
            // returned.
            break;
        }
    }

}
