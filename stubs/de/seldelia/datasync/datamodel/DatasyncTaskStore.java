/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): its task store, held in memory for as long as the server runs. Tasks start INITIAL,
 * turn PENDING when first handed to the device and FINISHED when the device reports them done, or
 * ABORTED when cancelled. Resources are kept by id, those of the tasks and those stored alone.
 */
package de.seldelia.datasync.datamodel;

import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncStatusValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;
import de.seldelia.util.constants.internalStates.datasync.DataSyncTaskStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

public final class DatasyncTaskStore {

	public static final DatasyncTaskStore INSTANCE = new DatasyncTaskStore();

	private final Map<Long, DatasyncTask> tasks = new ConcurrentSkipListMap<Long, DatasyncTask>();

	private final Map<Long, DatasyncResourceValue> resources = new ConcurrentSkipListMap<Long, DatasyncResourceValue>();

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
				resources.putIfAbsent(resource.getResourceId(), resource);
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
		for (DatasyncResourceValue resource : resources.values()) {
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
		return found;
	}

	/**
	 * The tasks that are neither finished nor aborted, of all clients.
	 */
	public List<DatasyncTaskValue> findAllOpen() {
		List<DatasyncTaskValue> found = new ArrayList<DatasyncTaskValue>();
		for (DatasyncTask task : tasks.values()) {
			if (isOpen(task)) {
				found.add(task.getValue());
			}
		}
		return found;
	}

	public DatasyncTaskValue getTask(long taskId) {
		return task(taskId).getValue();
	}

	public DatasyncStatusValue getStatus(long taskId) {
		return status(task(taskId));
	}

	/**
	 * Takes over what may change of a stored task: its identifier, info, retries and validity.
	 */
	public void update(DatasyncTaskValue value) {
		DatasyncTaskValue stored = task(value.getTaskId()).getValue();
		stored.setIdentifier(value.getIdentifier());
		stored.setTaskInfo(value.getTaskInfo());
		stored.setMaxRetry(value.getMaxRetry());
		stored.setValidFrom(value.getValidFrom());
		stored.setValidTill(value.getValidTill());
	}

	/**
	 * @return the status of the task, now aborted, with the remark
	 */
	public DatasyncStatusValue cancel(long taskId, String remark) {
		DatasyncTask task = task(taskId);
		task.setStatus(DataSyncTaskStatus.ABORTED.ID);
		task.setFinishedTime(System.currentTimeMillis());
		DatasyncStatusValue status = status(task);
		status.setRemark(remark);
		return status;
	}

	/**
	 * Stores a resource of no task yet; it gets its id here.
	 */
	public DatasyncResourceValue addResource(DatasyncResourceValue resource) {
		resource.setResourceId(resourceIds.incrementAndGet());
		resources.put(resource.getResourceId(), resource);
		return resource;
	}

	/**
	 * Takes over the name, validity and meta information of a stored resource, and its content
	 * with the checksum when content is given.
	 */
	public DatasyncResourceValue updateResource(DatasyncResourceValue value) {
		DatasyncResourceValue stored = getResource(value.getResourceId());
		stored.setResourceName(value.getResourceName());
		stored.setValidFrom(value.getValidFrom());
		stored.setValidTill(value.getValidTill());
		stored.setMetainfos(value.getMetainfos());
		if (value.getResource() != null) {
			stored.setResource(value.getResource());
			stored.setChecksum(value.getChecksum());
		}
		return stored;
	}

	public DatasyncResourceValue getResource(long resourceId) {
		DatasyncResourceValue resource = resources.get(resourceId);
		if (resource == null) {
			throw new IllegalArgumentException("no datasync resource " + resourceId);
		}
		return resource;
	}

	public Collection<DatasyncResourceValue> getResources() {
		return resources.values();
	}

	/**
	 * @param taskId the task the device reports done
	 * @param time when the device finished it
	 */
	public void finish(long taskId, long time) {
		DatasyncTask task = task(taskId);
		task.setStatus(DataSyncTaskStatus.FINISHED.ID);
		task.setFinishedTime(time);
	}

	private DatasyncTask task(long taskId) {
		DatasyncTask task = tasks.get(taskId);
		if (task == null) {
			throw new IllegalArgumentException("no datasync task " + taskId);
		}
		return task;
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
