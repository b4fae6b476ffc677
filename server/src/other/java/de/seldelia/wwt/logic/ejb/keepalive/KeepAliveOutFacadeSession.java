package de.seldelia.wwt.logic.ejb.keepalive;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session Bean implementation class KeepAliveOutFacadeSession.
 */
public class KeepAliveOutFacadeSession extends KeepAliveOutFacadeBean implements SessionBean {

	/**
	 * Default constructor.
	 */
	public KeepAliveOutFacadeSession() {
		
		// All behaviour comes from KeepAliveOutFacadeBean; this class only adds SessionBean.
		super();
	}

	/** The SessionBean callbacks; the bean class has nothing to do on them. */
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void ejbRemove() {}
	public void setSessionContext(SessionContext ctx) {}
}
