/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): the local view of its task management facade, bound at
 * datasync/TaskManagementFacade/local. Only the members the server's code calls.
 */
package de.seldelia.datasync.ejb;

import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;

import java.util.List;

public interface TaskManagementFacadeLocal {

	/**
	 * @return the status of the task created
	 */
	DatasyncStatusValue createNewTask(DatasyncTaskValue task);

	/**
	 * @return the resources carrying a meta information with this value
	 */
	List<DatasyncResourceValue> findAllResourcesByMetaValue(String metaValue);

	/**
	 * @return the open tasks of the unit that were not announced within the interval (ms)
	 */
	List<DatasyncStatusValue> findTasksStatusForEventResponse(long unitId, int announcementInterval);

	/**
	 * @return the open tasks of the device that were not announced within the interval (ms)
	 */
	List<DatasyncStatusValue> getTasksByClientSNForEventResponse(String serialNumber, String deviceType, int announcementInterval);

	/**
	 * @param time when the device finished the task
	 * @param message the device's report: the id of the task finished
	 */
	void finishTask(long time, String message);

	/**
	 * @return the tasks of the client with this identifier that are not finished or aborted
	 */
	List<DatasyncTask> findAllOpenTasksByClientIdAndIdentifier(long clientId, String identifier, boolean withResources);
}
