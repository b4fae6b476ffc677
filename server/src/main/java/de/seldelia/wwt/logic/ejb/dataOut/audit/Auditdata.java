/*
 * Remote view of one Auditdata entity: clients read or replace its data as a whole AuditdataValue
 * and can set its audit id.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for Auditdata.
 */
public interface Auditdata
    extends EJBObject
{
    void setAuditId( long auditId) throws RemoteException;

    AuditdataValue getAuditdataValue()
			throws RemoteException;
			
    void setAuditdataValue( AuditdataValue auditdataValue)
			throws RemoteException;
			
}
