/*
 * JAXB-annotated, serializable carrier for one datasync task: client and task identifiers, retry
 * limit, validity range, and optional lists of metainfo entries and resources. The two derived
 * flags hasContent and hasMetaInfo are maintained only by the list setters. The converter uses
 * them to record whether a list was present on the domain task.
 */
package de.seldelia.domain.values.datasync.xml;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="datasyncTaskValue")
public class DatasyncXMLTaskValue implements Serializable {

	private static final long serialVersionUID = 2812397023478030094L;
	
	private long clientId = 0;
	
	private String clientSerialNumber;
	
	private long taskId = 0;
	private String identifier = null;
	private String taskInfo = null;
	private int maxRetry = 0;
	private long validFrom = 0;
	private long validTill = 0;
	/**
	 * Both flags start false, and the matching list setter sets each one true whatever list it
	 * receives; no code path resets them.
	 */
	private boolean hasContent = false;
	private boolean hasMetaInfo = false;

	private List<DatasyncXMLMetainfoValue> metainfos = null;
	private List<DatasyncXMLResourceValue> resources = null;
	
	public DatasyncXMLTaskValue() {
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
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@XmlElement
	public String getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(String taskInfo) {
		this.taskInfo = taskInfo;
	}

	@XmlElement
	public int getMaxRetry() {
		return maxRetry;
	}

	public void setMaxRetry(int maxRetry) {
		this.maxRetry = maxRetry;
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

	/**
	 * True once setResources has been called, even with null or an empty list, so it tells that a
	 * list was assigned, not that any resource exists.
	 */
	public boolean hasContent() {
		return hasContent;
	}
	
	@XmlElement
	public List<DatasyncXMLMetainfoValue> getMetainfos() {
		return metainfos;
	}

	/**
	 * Sets hasMetaInfo unconditionally, unlike DatasyncXMLResourceValue.setMetainfos, which
	 * requires a non-empty list.
	 */
	public void setMetainfos(List<DatasyncXMLMetainfoValue> metainfos) {
		this.metainfos = metainfos;
		hasMetaInfo = true;
	}

	public boolean hasMetaInfo() {
		return hasMetaInfo;
	}

	@XmlElement
	public List<DatasyncXMLResourceValue> getResources() {
		return resources;
	}

	public void setResources(List<DatasyncXMLResourceValue> resources) {
		this.resources = resources;
		hasContent = true;
	}
	
	@XmlElement
	public String getClientSerialNumber() {
		return clientSerialNumber;
	}

	public void setClientSerialNumber(String clientSerialNumber) {
		this.clientSerialNumber = clientSerialNumber;
	}

	/**
	 * With a standard list implementation, the nested resources print through their own toString,
	 * so payload bytes appear only as a length.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("DatasyncTaskValue [clientId=");
		builder.append(clientId);
		builder.append(", clientSerialNumber=");
		builder.append(clientSerialNumber);
		builder.append(", taskId=");
		builder.append(taskId);
		builder.append(", hasContent=");
		builder.append(hasContent);
		builder.append(", hasMetaInfo=");
		builder.append(hasMetaInfo);
		builder.append(", identifier=");
		builder.append(identifier);
		builder.append(", maxRetry=");
		builder.append(maxRetry);
		builder.append(", metainfos=");
		builder.append(metainfos);
		builder.append(", resources=");
		builder.append(resources);
		builder.append(", taskInfo=");
		builder.append(taskInfo);
		builder.append(", validFrom=");
		builder.append(validFrom);
		builder.append(", validTill=");
		builder.append(validTill);
		builder.append("]");
		return builder.toString();
	}
}
