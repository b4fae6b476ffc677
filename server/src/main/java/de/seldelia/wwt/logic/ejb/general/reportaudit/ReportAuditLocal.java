/*
 * Local view of a report audit entity: value-object read and write, plus its id.
 */
package de.seldelia.wwt.logic.ejb.general.reportaudit;

import javax.ejb.EJBLocalObject;

public interface ReportAuditLocal extends EJBLocalObject {

	public ReportAuditValue getReportAuditValue();
	public void setReportAuditValue(ReportAuditValue valueHolder);
	public long getId();

}
