package de.seldelia.wwt.logic.ejb.dataIn.informant;

/**
 * Session Bean implementation class for Enterprise Bean: InformantFacade
 */
public class InformantFacadeSession extends InformantFacadeBean implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
