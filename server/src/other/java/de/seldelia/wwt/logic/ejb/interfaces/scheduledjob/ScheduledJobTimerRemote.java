package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import javax.ejb.Remote;

/**
 * Scheduled job timer remote interface.
 * <br>
 * This EJB is necessary to have a security context to run scheduled jobs
 */
@Remote
public interface ScheduledJobTimerRemote {

	/** remote JNDI name */
	public static final String JNDI_NAME = "rts/ScheduledJobTimer/remote";
	
	/**
	 *  After application deployment and at application container startup this method is called to schedule all configured jobs.
	 */
	public void createJobs();
	
}
