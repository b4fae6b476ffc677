package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import javax.ejb.Local;

/**
 * Scheduled job timer local interface.
 * <br>
 * This EJB is necessary to have a security context to run scheduled jobs
 */
@Local
public interface ScheduledJobTimerLocal {

	/** local JNDI name */
	public static final String JNDI_NAME = "rts/ScheduledJobTimer/local";

	/**
	 *  After application deployment and at application container startup this method is called to schedule all configured jobs.
	 */
	public void createJobs();
	
}
