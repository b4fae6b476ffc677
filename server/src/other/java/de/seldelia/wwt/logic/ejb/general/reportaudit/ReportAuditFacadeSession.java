package de.seldelia.wwt.logic.ejb.general.reportaudit;

import javax.ejb.SessionBean;

/**
 * Provides facade functions for report audit data.
 *
 */
public class ReportAuditFacadeSession extends ReportAuditFacadeBean implements SessionBean {

}
