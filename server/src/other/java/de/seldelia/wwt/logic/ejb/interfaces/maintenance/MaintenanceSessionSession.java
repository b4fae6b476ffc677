package de.seldelia.wwt.logic.ejb.interfaces.maintenance;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Adds only the SessionBean callbacks: all other behaviour comes from MaintenanceSessionBean.
 */
public class MaintenanceSessionSession extends MaintenanceSessionBean implements SessionBean
{
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
