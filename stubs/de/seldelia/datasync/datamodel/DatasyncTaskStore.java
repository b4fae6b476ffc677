/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): its task store, held in memory for as long as the server runs. Tasks start INITIAL,
 * turn PENDING when first handed to the device and FINISHED when the device reports them done.
 */
package de.seldelia.datasync.datamodel;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

public final class DatasyncTaskStore {

	public static final DatasyncTaskStore INSTANCE = new DatasyncTaskStore();

	private final Map<Long, DatasyncTask> tasks = new ConcurrentSkipListMap<Long, DatasyncTask>();

	private final AtomicLong taskIds = new AtomicLong();

	private final AtomicLong resourceIds = new AtomicLong();

	private DatasyncTaskStore() {
	}

	/**
	 * Stores a new task; it and its resources get their ids here.
	 */
	public DatasyncStatusValue create(DatasyncTaskValue value) {
		value.setTaskId(taskIds.incrementAndGet());
		if (value.getResources() != null) {
			for (DatasyncResourceValue resource : value.getResources()) {
				if (resource.getResourceId() == 0) {
					resource.setResourceId(resourceIds.incrementAndGet());
				}
			}
		}
		DatasyncTask task = new DatasyncTask(value.getTaskId(), value, DataSyncTaskStatus.INITIAL.ID);
		tasks.put(task.getTaskId(), task);
		return status(task);
	}

	/**
	 * The open tasks of one client that were not handed out within the announcement interval;
	 * they count as handed out now.
	 */
	public synchronized List<DatasyncStatusValue> announce(Long clientId, String serialNumber, String deviceType,
			long announcementInterval) {
		long now = System.currentTimeMillis();
		List<DatasyncStatusValue> announced = new ArrayList<DatasyncStatusValue>();
		for (DatasyncTask task : tasks.values()) {
			if (!isOpen(task) || !isClient(task, clientId, serialNumber, deviceType)
					|| now - task.getLastAnnounceTime() < announcementInterval) {
				continue;
			}
			announced.add(status(task));
			task.setLastAnnounceTime(now);
			if (task.getStatus() == DataSyncTaskStatus.INITIAL.ID) {
				task.setStatus(DataSyncTaskStatus.PENDING.ID);
				task.setLastRetryTime(now);
			}
		}
		return announced;
	}

	public List<DatasyncTask> findOpen(long clientId, String identifier) {
		List<DatasyncTask> found = new ArrayList<DatasyncTask>();
		for (DatasyncTask task : tasks.values()) {
			if (isOpen(task) && task.getValue().getClientId() == clientId
					&& identifier.equals(task.getValue().getIdentifier())) {
				found.add(task);
			}
		}
		return found;
	}

	public List<DatasyncResourceValue> findResourcesByMetaValue(String metaValue) {
		List<DatasyncResourceValue> found = new ArrayList<DatasyncResourceValue>();
		for (DatasyncTask task : tasks.values()) {
			for (DatasyncResourceValue resource : task.getResources()) {
				if (resource.getMetainfos() == null) {
					continue;
				}
				for (DatasyncMetainfoValue info : resource.getMetainfos()) {
					if (metaValue.equals(info.getValue())) {
						found.add(resource);
						break;
					}
				}
			}
		}
		return found;
	}

	/**
	 * @param taskId the task the device reports done
	 * @param time when the device finished it
	 */
	public void finish(long taskId, long time) {
		DatasyncTask task = tasks.get(taskId);
		if (task == null) {
			throw new IllegalArgumentException("no datasync task " + taskId);
		}
		task.setStatus(DataSyncTaskStatus.FINISHED.ID);
		task.setFinishedTime(time);
	}

	private static boolean isOpen(DatasyncTask task) {
		return task.getStatus() != DataSyncTaskStatus.FINISHED.ID && task.getStatus() != DataSyncTaskStatus.ABORTED.ID;
	}

	/**
	 * A task names its client by id or by serial number, the latter alone or as
	 * "deviceType:serialNumber".
	 */
	private static boolean isClient(DatasyncTask task, Long clientId, String serialNumber, String deviceType) {
		DatasyncTaskValue value = task.getValue();
		if (clientId != null) {
			return value.getClientId() == clientId.longValue();
		}
		String taskSerial = value.getClientSerialNumber();
		return taskSerial != null && serialNumber != null
				&& (taskSerial.equals(serialNumber) || taskSerial.equals(deviceType + ":" + serialNumber));
	}

	private static DatasyncStatusValue status(DatasyncTask task) {
		DatasyncTaskValue value = task.getValue();
		DatasyncStatusValue status = new DatasyncStatusValue();
		status.setTaskId(task.getTaskId());
		status.setClientId(value.getClientId());
		status.setSerialNumber(value.getClientSerialNumber());
		status.setIdentifier(value.getIdentifier());
		status.setTaskInfo(value.getTaskInfo());
		status.setValidFrom(value.getValidFrom());
		status.setValidTill(value.getValidTill());
		status.setStatus(task.getStatus());
		status.setLastRetryTime(task.getLastRetryTime());
		status.setLastAnnounceTime(task.getLastAnnounceTime());
		status.setFinishedTime(task.getFinishedTime());
		for (DatasyncResourceValue resource : task.getResources()) {
			status.addResourceId(resource.getResourceId());
		}
		return status;
	}
}
