package de.seldelia.wwt.logic.web.currentData;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Concrete bean class combining CurrentDataFacadeBean with the SessionBean contract.
 */
public class CurrentDataFacadeSession extends CurrentDataFacadeBean implements
		SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
