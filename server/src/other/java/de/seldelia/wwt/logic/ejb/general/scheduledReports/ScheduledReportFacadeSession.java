package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import javax.ejb.SessionBean;

/**
 * Concrete session bean class. All behaviour comes from ScheduledReportFacadeBean.
 */
public class ScheduledReportFacadeSession extends ScheduledReportFacadeBean implements SessionBean
{
}
