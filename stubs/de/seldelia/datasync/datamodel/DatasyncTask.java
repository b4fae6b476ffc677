/*
 * Stand-in for the datasync task server (a program of its own that hands tasks and resources to
 * devices): a task as that server's data model holds it. Only the members the server's code calls
 * are public; the rest serves DatasyncTaskStore.
 */
package de.seldelia.datasync.datamodel;

import de.seldelia.datasync.datamodel.metainfo.DatasyncTaskMetainfo;
import de.seldelia.domain.values.datasync.DatasyncMetainfoValue;
import de.seldelia.domain.values.datasync.DatasyncResourceValue;
import de.seldelia.domain.values.datasync.DatasyncTaskValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DatasyncTask implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long taskId;

	private final DatasyncTaskValue value;

	private final List<DatasyncTaskMetainfo> metainfos = new ArrayList<DatasyncTaskMetainfo>();

	private volatile int status;

	private volatile long lastAnnounceTime;

	private volatile long lastRetryTime;

	private volatile long finishedTime;

	/**
	 * @param taskId the id the task server gives the task
	 * @param value the task as handed over, with its resources
	 * @param status the status it starts with
	 */
	public DatasyncTask(long taskId, DatasyncTaskValue value, int status) {
		this.taskId = taskId;
		this.value = value;
		this.status = status;
		if (value.getMetainfos() != null) {
			for (DatasyncMetainfoValue info : value.getMetainfos()) {
				metainfos.add(new DatasyncTaskMetainfo(info.getKey(), info.getValue()));
			}
		}
	}

	public long getTaskId() {
		return taskId;
	}

	public int getStatus() {
		return status;
	}

	public List<DatasyncTaskMetainfo> getMetainfos() {
		return metainfos;
	}

	void setStatus(int status) {
		this.status = status;
	}

	DatasyncTaskValue getValue() {
		return value;
	}

	List<DatasyncResourceValue> getResources() {
		return value.getResources() == null ? new ArrayList<DatasyncResourceValue>() : value.getResources();
	}

	long getLastAnnounceTime() {
		return lastAnnounceTime;
	}

	void setLastAnnounceTime(long lastAnnounceTime) {
		this.lastAnnounceTime = lastAnnounceTime;
	}

	long getLastRetryTime() {
		return lastRetryTime;
	}

	void setLastRetryTime(long lastRetryTime) {
		this.lastRetryTime = lastRetryTime;
	}

	long getFinishedTime() {
		return finishedTime;
	}

	void setFinishedTime(long finishedTime) {
		this.finishedTime = finishedTime;
	}
}
