/*
 * JAXB root element "datasyncStatusValue" carrying one task's status for one client: ids, a
 * numeric status, a retry count, a validity window, start, retry and finish times, messages and
 * the ids of its resources. Each setter just stores its argument.
 */
package de.seldelia.domain.values.datasync.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * XML form of the status of a datasync task. It is written through the annotated getters.
 */
@XmlRootElement(name="datasyncStatusValue")
public class DatasyncXMLStatusValue implements Serializable {

	private static final long serialVersionUID = -5354492062051374669L;

	/**
	 * The long and int fields default to 0, so an unset id, status or time looks the same in XML
	 * as a real value of 0.
	 */
	private long clientId = 0;
	private long taskId = 0;
	private String serialNumber = null;
	private String identifier = null;
	private int status = 0;
	private int retryCount = 0;
	/**
	 * The time fields are plain longs; nothing here fixes their unit or checks that validFrom lies
	 * before validTill.
	 */
	private long validFrom = 0;
	private long validTill = 0;
	private long startedTime = 0;
	private long lastRetryTime = 0;
	private long finishedTime = 0;
	private String errorMessage = null;
	private String remark = null;
	private String taskInfo = null;
	/**
	 * Starts as an empty list so callers can add ids through getResourceIds without a null check.
	 */
	private List<Long> resourceIds = new ArrayList<Long>();

	/**
	 * No-argument constructor required by JAXB for unmarshalling.
	 */
	public DatasyncXMLStatusValue() {
		super();
	}

	@XmlElement
	public long getClientId() {
		return clientId;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	@XmlElement
	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	@XmlElement
	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	@XmlElement
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@XmlElement
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@XmlElement
	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@XmlElement
	public long getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	@XmlElement
	public long getValidTill() {
		return validTill;
	}

	public void setValidTill(long validTill) {
		this.validTill = validTill;
	}

	@XmlElement
	public long getStartedTime() {
		return startedTime;
	}

	public void setStartedTime(long startedTime) {
		this.startedTime = startedTime;
	}

	@XmlElement
	public long getLastRetryTime() {
		return lastRetryTime;
	}

	public void setLastRetryTime(long lastRetryTime) {
		this.lastRetryTime = lastRetryTime;
	}

	@XmlElement
	public long getFinishedTime() {
		return finishedTime;
	}

	public void setFinishedTime(long finishedTime) {
		this.finishedTime = finishedTime;
	}

	@XmlElement
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@XmlElement
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@XmlElement
	public String getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(String taskInfo) {
		this.taskInfo = taskInfo;
	}

	@XmlElement
	public List<Long> getResourceIds() {
		return resourceIds;
	}

	/**
	 * Stores the given list by reference; passing null makes getResourceIds return null.
	 */
	public void setResourceIds(List<Long> resourceIds) {
		this.resourceIds = resourceIds;
	}

	@Override
	public String toString() {
		// Fields are printed in their own order rather than declaration order, under the label
		// DatasyncStatusValue, and the list prints through its own toString, e.g. "[3, 7]".
		StringBuilder builder = new StringBuilder();
		builder.append("DatasyncStatusValue [");
		builder.append("clientId=");
		builder.append(clientId);
		builder.append(", serialNumber=");
		builder.append(serialNumber);
		builder.append(", errorMessage=");
		builder.append(errorMessage);
		builder.append(", taskInfo=");
		builder.append(taskInfo);
		builder.append(", finishedTime=");
		builder.append(finishedTime);
		builder.append(", identifier=");
		builder.append(identifier);
		builder.append(", lastRetryTime=");
		builder.append(lastRetryTime);
		builder.append(", remark=");
		builder.append(remark);
		builder.append(", retryCount=");
		builder.append(retryCount);
		builder.append(", startedTime=");
		builder.append(startedTime);
		builder.append(", status=");
		builder.append(status);
		builder.append(", taskId=");
		builder.append(taskId);
		builder.append(", validFrom=");
		builder.append(validFrom);
		builder.append(", validTill=");
		builder.append(validTill);
		builder.append(", resourceIds=");
		builder.append(resourceIds);
		builder.append("]");
		return builder.toString();
	}
}
