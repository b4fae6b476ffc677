package de.seldelia.wwt.logic.ejb.interfaces.scheduledjob;

import java.io.Serializable;

/**
 * Info of a scheduled job timer: the entry point of the job's scripts and its cron expression.
 * Serializable, because the timer service keeps it with the timer.
 */
public class ScheduledJobInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String cronExpression;

	public ScheduledJobInfo(String name, String cronExpression) {
		this.name = name;
		this.cronExpression = cronExpression;
	}

	public String getName() {
		return name;
	}

	public String getCronExpression() {
		return cronExpression;
	}

	@Override
	public String toString() {
		return "ScheduledJobInfo[name=" + name + ", cronExpression=" + cronExpression + "]";
	}
}
