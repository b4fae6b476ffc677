package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Declares only the SessionBean callbacks. All behaviour comes from MapClientFacadeBean, and this
 * class only adds the SessionBean type.
 */
public class MapClientFacadeSession extends MapClientFacadeBean implements SessionBean {
	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
