/*
 * CORBA object type of a remote data store, joining its operations with org.omg.CORBA.Object.
 */
package com.genexus.distributed.visibroker.interfaces;

public interface ICorbaDataStoreProvider extends ICorbaDataStoreProviderOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
