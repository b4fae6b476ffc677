package de.seldelia.wwt.logic.ejb.general.reportaudit;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Provides facade functions for report audit data.
 *
 */
public class ReportAuditFacadeSession extends ReportAuditFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
