package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import javax.ejb.Local;

@Local
public interface ScheduledJobTimerLocal {
	/**
	 * executeJob calls createTimer through this local view so that its REQUIRES_NEW transaction
	 * takes effect.
	 */
	public final static String JNDI_NAME = "rts/ScheduledJobTimer/local";

	/**
	 * Alle Timer werden gelöscht und für die aktivierten Jobs neu erzeugt.
	 */
	void reinit();

	/**
	 * Führt den Job sofort aus.
	 * 
	 * @param scheduledJob
	 *            auszuführender Job.
	 */
	void runSingleJob(ScheduledJobDefn scheduledJob);

	/**
	 * Erzeugt die Timer für alle aktivierten Jobs aus der Datenbank.
	 */
	void createJobs();

	/**
	 * Erzeugt einen neuen Timer für diesen Job.
	 * 
	 * @param jobinfo
	 *            Datenstruktur inkl. Information zum Ausführungszeitpunkt.
	 */
	void createTimer(ScheduledJobInfo jobinfo);
}
