package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import javax.ejb.SessionBean;

/**
 * Empty subclass: all session-bean behaviour comes from MaintenanceSessionBean.
 */
public class MaintenanceSessionSession extends MaintenanceSessionBean implements SessionBean
{
}
