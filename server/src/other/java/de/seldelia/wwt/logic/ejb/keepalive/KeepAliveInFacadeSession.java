package de.seldelia.wwt.logic.ejb.keepalive;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session Bean implementation class KeepAliveInFacadeSession.
 */
public class KeepAliveInFacadeSession extends KeepAliveInFacadeBean implements SessionBean {

	/**
	 * Default constructor.
	 */
	public KeepAliveInFacadeSession() {
		
		// All behaviour comes from KeepAliveInFacadeBean; this class only adds SessionBean.
		super();
	}

	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
