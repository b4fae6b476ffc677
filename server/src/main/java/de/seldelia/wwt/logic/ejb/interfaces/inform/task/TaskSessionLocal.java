/*
 * In-container view of the task session service; TaskReaderTimerBean reaches task storage,
 * assignment lookup and assignment events through it. It declares the same nine operations as
 * TaskSessionRemote, so a change here needs the matching change there and in TaskSessionBean.
 */
package de.seldelia.wwt.logic.ejb.interfaces.inform.task;

import de.seldelia.wwt.datamodel.inform.task.Task;
import de.seldelia.wwt.datamodel.state.StateCache;

import java.util.List;

import javax.ejb.Local;

@Local
public interface TaskSessionLocal {

	String JNDI_NAME = "rts/TaskSession/local";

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
