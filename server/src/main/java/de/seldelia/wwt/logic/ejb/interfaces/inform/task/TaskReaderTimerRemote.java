/*
 * Remote view of the same single operation, starting polling with a given TaskReader.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import javax.ejb.Remote;

@Remote
public interface TaskReaderTimerRemote {

	String JNDI_NAME = "rts/TaskReaderTimer/remote";

	public void createTimer(TaskReader taskReader);

}
