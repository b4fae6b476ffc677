/*
 * Remote view of the scheduled-job timer bean, offering the same four operations as the local view
 * under the remote JNDI name.
 */
package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import de.seldelia.wwt.datamodel.scheduledJob.ScheduledJobDefn;

import javax.ejb.Remote;

@Remote
public interface ScheduledJobTimerRemote {
	public final static String JNDI_NAME = "rts/ScheduledJobTimer/remote";

	void reinit();

	void runSingleJob(ScheduledJobDefn scheduledJob);

	void createJobs();

	void createTimer(ScheduledJobInfo jobinfo);
}
