/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): its task management facade, deployed with this server so that the lookups of
 * datasync/TaskManagementFacade/local and the injections find it. Tasks are kept in memory
 * (DatasyncTaskStore); they are not sent anywhere else.
 */
package de.seldelia.datasync.ejb;

import de.seldelia.datasync.datamodel.DatasyncTask;
import de.seldelia.datasync.datamodel.DatasyncTaskStore;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;

@Stateless(name = "TaskManagementFacade")
@Local(TaskManagementFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "datasync/TaskManagementFacade")
public class TaskManagementFacadeBean implements TaskManagementFacadeLocal {

	private final DatasyncTaskStore store = DatasyncTaskStore.INSTANCE;

	@Override
	public DatasyncStatusValue createNewTask(DatasyncTaskValue task) {
		return store.create(task);
	}

	@Override
	public List<DatasyncResourceValue> findAllResourcesByMetaValue(String metaValue) {
		return store.findResourcesByMetaValue(metaValue);
	}

	@Override
	public List<DatasyncStatusValue> findTasksStatusForEventResponse(long unitId, int announcementInterval) {
		return store.announce(Long.valueOf(unitId), null, null, announcementInterval);
	}

	@Override
	public List<DatasyncStatusValue> getTasksByClientSNForEventResponse(String serialNumber, String deviceType,
			int announcementInterval) {
		return store.announce(null, serialNumber, deviceType, announcementInterval);
	}

	@Override
	public void finishTask(long time, String message) {
		store.finish(Long.parseLong(message.trim()), time);
	}

	@Override
	public List<DatasyncTask> findAllOpenTasksByClientIdAndIdentifier(long clientId, String identifier,
			boolean withResources) {
		return store.findOpen(clientId, identifier);
	}
}
