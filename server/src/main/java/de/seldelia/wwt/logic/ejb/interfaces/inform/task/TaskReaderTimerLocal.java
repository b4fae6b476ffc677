/*
 * In-container view that hands a TaskReader to the timer bean and starts polling.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import javax.ejb.Local;

@Local
public interface TaskReaderTimerLocal {

	String JNDI_NAME = "rts/TaskReaderTimer/local";

	public void createTimer(TaskReader taskReader);

}
