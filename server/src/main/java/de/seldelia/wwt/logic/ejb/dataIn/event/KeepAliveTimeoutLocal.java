package de.seldelia.wwt.logic.ejb.dataIn.event;

import javax.ejb.Local;

/**
 * KeepAliveTimeout interface for Timerservice of keep alive timeout.
 */
@Local
public interface KeepAliveTimeoutLocal {

	/**
	 * constant to create global JNDI name. Used by local client to lookup EJB.
	 */
	static final String JNDI_NAME = "rts/KeepAliveTimeout" + "/local";

	/**
	 * Create and initialize the EJB timer for timer based keep alive timeout checks.
	 */
	void createTimer();
	
}
