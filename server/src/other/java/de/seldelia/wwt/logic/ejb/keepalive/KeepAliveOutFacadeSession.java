package de.seldelia.wwt.logic.ejb.keepalive;

import javax.ejb.SessionBean;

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
}
