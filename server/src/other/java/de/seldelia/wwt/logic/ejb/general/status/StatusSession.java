package de.seldelia.wwt.logic.ejb.general.status;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean class of the Status bean; the implementation is inherited from
 * StatusBean.
 */
public class StatusSession extends StatusBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
