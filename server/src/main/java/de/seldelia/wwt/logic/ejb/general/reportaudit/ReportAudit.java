/*
 * Remote view of a report audit entity, read and written as a whole through ReportAuditValue.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import javax.ejb.EJBObject;

public interface ReportAudit extends EJBObject {

	public ReportAuditValue getReportAuditValue() throws java.rmi.RemoteException;

	public void setReportAuditValue(ReportAuditValue valueHolder) throws java.rmi.RemoteException;

}
