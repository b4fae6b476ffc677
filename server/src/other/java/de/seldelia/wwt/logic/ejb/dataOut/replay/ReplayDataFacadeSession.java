package de.seldelia.wwt.logic.ejb.dataOut.replay;

/**
 * Session bean implementation of ReplayDataFacade, based on ReplayDataFacadeBean.
 */
public class ReplayDataFacadeSession extends ReplayDataFacadeBean implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
