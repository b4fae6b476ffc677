/*
 * Remote session facade that lists report audits, either all of them or those between from and
 * until, and creates one from a value object.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface ReportAuditFacade extends EJBObject {

	public List<ReportAuditValue> getReportAudits() throws RemoteException;
	public List<ReportAuditValue> getReportAudits(long from, long until) throws RemoteException;
	public void createReportAudit(ReportAuditValue value) throws RemoteException;

}
