package de.seldelia.wwt.logic.ejb.general.notification;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Facade for basic notification related services
 *
 */
public class NotificationAdministrationFacadeSession extends NotificationAdministrationFacadeBean implements
        SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
