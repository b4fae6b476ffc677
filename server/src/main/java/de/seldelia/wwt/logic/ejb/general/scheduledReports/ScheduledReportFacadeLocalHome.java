/*
 * Local home for the facade session bean, whose create returns the same-VM
 * ScheduledReportFacadeLocal view; ScheduledReportFacadeUtil.getLocalHome looks it up under
 * COMP_NAME.
 */
package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for Facade to access EJB's
 * 
 */
public interface ScheduledReportFacadeLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/ScheduledReportFacadeLocal";
    public static final String JNDI_NAME = "ScheduledReportFacadeLocal";

    ScheduledReportFacadeLocal create() throws CreateException;
}
