package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dummy scheduled job. To demonstrate how custom scripts using scheduled jobs must be implemented.
 */
public class DummyScheduledJob implements ScheduledJob {
	private static final Log log = LogFactory.getLog(DummyScheduledJob.class);
	
	/**
	 * Only logs; runScript calls this once per active script each time that job's timer fires.
	 */
	@Override
	public void executeJob() {
		log.info("executeJob()");
	}
}
