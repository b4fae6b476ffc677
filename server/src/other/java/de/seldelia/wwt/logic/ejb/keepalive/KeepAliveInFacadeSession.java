package de.seldelia.wwt.logic.ejb.keepalive;

import javax.ejb.SessionBean;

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
}
