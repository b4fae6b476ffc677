package de.seldelia.wwt.logic.ejb.dataIn.notify;

/**
 * Session Bean implementation class for Enterprise Bean: NotifyFacade
 */
public class NotifyFacadeSession extends NotifyFacadeBean implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
