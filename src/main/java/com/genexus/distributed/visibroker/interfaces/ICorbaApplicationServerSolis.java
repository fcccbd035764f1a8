/*
 * CORBA object type of the application server, joining its operations with org.omg.CORBA.Object.
 */
package com.genexus.distributed.visibroker.interfaces;

public interface ICorbaApplicationServerSolis extends ICorbaApplicationServerSolisOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
