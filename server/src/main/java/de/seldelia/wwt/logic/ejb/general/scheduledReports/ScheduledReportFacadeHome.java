package de.seldelia.wwt.logic.ejb.general.scheduledReports;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Facade to access EJB's
 * 
 */
public interface ScheduledReportFacadeHome extends EJBHome
{
    /**
     * Resolved through the caller's component environment. The lookup utility uses this name, and
     * JNDI_NAME only with a given environment.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ScheduledReportFacade";
    public static final String JNDI_NAME = "ScheduledReportFacade";

    ScheduledReportFacade create() throws CreateException, RemoteException;
}
