package de.seldelia.wwt.logic.ejb.geo;

/**
 * Session Bean Implementation class for Enterprise Bean: GeoOutFacade
 *
  */
public class GeoOutFacadeSession extends de.seldelia.wwt.logic.ejb.geo.GeoOutFacadeBean implements javax.ejb.SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(javax.ejb.SessionContext ctx) {}
}
