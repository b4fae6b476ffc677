/*
 * Remote business interface for audit records: clients ask whether the audit trail is on, read
 * AuditdataValue lists for a begin and end time (all records, or only logins and logouts), and
 * record logins, logouts and failed logins for an ApplicationType.
 */
package de.seldelia.wwt.logic.ejb.dataOut.audit;

import de.seldelia.wwt.logic.web.common.ApplicationType;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * Business remote interface for automatic data logging.
 */
public interface AuditFacade extends EJBObject {

    public boolean isAuditTrail() throws RemoteException;

    public List<AuditdataValue> getAuditdata(long beginTime, long endTime) throws RemoteException;

    public Long createAuditDataLoginLogout(final ApplicationType application, final boolean isLogin, final String username) throws RemoteException;

    public Long createAuditDataFailedLogin(final ApplicationType application, final String username, final String host) throws RemoteException;

    public List<AuditdataValue> getAuditdataLoginLogout(long beginTime, long endTime) throws RemoteException;
}
