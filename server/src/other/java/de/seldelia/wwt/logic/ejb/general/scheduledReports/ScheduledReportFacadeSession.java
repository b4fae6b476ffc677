package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete session bean class. All behaviour comes from ScheduledReportFacadeBean.
 */
public class ScheduledReportFacadeSession extends ScheduledReportFacadeBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
