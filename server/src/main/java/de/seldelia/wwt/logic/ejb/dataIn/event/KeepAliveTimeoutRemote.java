package de.seldelia.wwt.logic.ejb.dataIn.event;

import javax.ejb.Remote;

/**
 * KeepAliveTimeout interface for Timerservice of keep alive timeout.
 */
@Remote
public interface KeepAliveTimeoutRemote {

	/**
	 * Constant to create global JNDI name. Used by remote clients to lookup EJB.
	 */
	static final String JNDI_NAME = "rts/KeepAliveTimeout" + "/remote";

	/**
	 * Create and initialize the EJB timer for timer based keep alive timeout checks.
	 */
	void createTimer();
}
