/*
 * Holds one stored notification of a unit as a mutable JAXB and Serializable bean with a plain
 * getter and setter per field. Binding creates instances through the public no-argument
 * constructor and then calls the setters. Its fields match NotifyCacheValue, except that id takes
 * the place of historyId.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB and Serializable value holder of a stored notification event. The public no-argument constructor is required for XML
 * binding.
 */
@XmlRootElement
public class NotifyHistoryValue implements Serializable {

	/**
	 * Fixed so that instances serialized with this value still deserialize; changing it makes
	 * reading them throw InvalidClassException.
	 */
	private static final long serialVersionUID = 4472372156980035837L;

	/**
	 * Primitive, so it reads 0 rather than null when never set.
	 */
	private long id;
	private long unitId;
	private long createTime;
	private long receiveTime;
	private long messageId;
	private String message;
	private boolean entry;
	/**
	 * areaId and useUserId are boxed and may be null, which the primitive fields cannot express.
	 */
	private Integer areaId;
	private Long useUserId;
	private String remark;

	public NotifyHistoryValue() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(long receiveTime) {
		this.receiveTime = receiveTime;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isEntry() {
		return entry;
	}

	public void setEntry(boolean entry) {
		this.entry = entry;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Long getUseUserId() {
		return useUserId;
	}

	public void setUseUserId(Long useUserId) {
		this.useUserId = useUserId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
