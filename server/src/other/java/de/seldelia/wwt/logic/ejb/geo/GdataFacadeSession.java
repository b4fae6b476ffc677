package de.seldelia.wwt.logic.ejb.geo;

/**
 * Session Bean Implementation class for Enterprise Bean: <B>GdataFacade</B>
 *
  */
public class GdataFacadeSession extends de.seldelia.wwt.logic.ejb.geo.GdataFacadeBean implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
