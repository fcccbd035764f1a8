/*
 * CORBA object type of a remote procedure, joining its operations with org.omg.CORBA.Object.
 */
package com.genexus.distributed.visibroker.interfaces;

public interface IGXRemoteCorba extends IGXRemoteCorbaOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
