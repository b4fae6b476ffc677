/*
 * Local view of one Auditdata entity: the same id setter and whole-value get and set, without
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for Auditdata.
 */
public interface AuditdataLocal
    extends EJBLocalObject
{
    void setAuditId( long auditId);

    
    AuditdataValue getAuditdataValue();

    
    void setAuditdataValue( AuditdataValue auditdataValue);

    
}
