package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

/**
 * Interface scheduled job. Use this interface to implement own scheduled jobs (custom scripts)
 */
public interface ScheduledJob {

	/**
	 * method to execute scheduled job 
	 */
	public void executeJob();
	
}
