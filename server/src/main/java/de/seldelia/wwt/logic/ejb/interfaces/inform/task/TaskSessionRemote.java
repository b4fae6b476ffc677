/*
 * Remote view of the task session service, with the same nine operations as TaskSessionLocal. Any
 * signature change must be made in both views and in TaskSessionBean, which implements both, so
 * callers outside the container see the same operations.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import de.seldelia.wwt.datamodel.inform.task.Task;
import de.seldelia.wwt.datamodel.state.StateCache;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface TaskSessionRemote {

	String JNDI_NAME = "rts/TaskSession/remote";

	List<Task> getTasksByStaffId(String staffId);

	List<Task> getTasksByStaffIdAndStartTime(String staffId, long startTime);

	void saveTask(TaskValue taskValue);

	void removeTask(Task task);

	StateCache getAssignmentStatus(long unitId);

	void createAssignmentEvent(long unitId, boolean assigned, long timestamp, String key, String remark);

	String createAssignmentRemark(TaskValue taskValue);

	String createAssignmentRemark(Task task);

	TaskValue copyTask(Task task);

}
