/*
 * Carries one notification record for a unit as a mutable bean with one getter and setter per
 * field. JAXB binds it to XML through @XmlRootElement and the public no-argument constructor, and
 * Java serialization writes it whole. Its fields are the same as those of NotifyHistoryValue,
 * except that it holds historyId where that class holds its own id.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB and Serializable value holder of a current notification of a unit. The public no-argument constructor is required for XML
 * binding.
 */
@XmlRootElement
public class NotifyCacheValue implements Serializable {

	/**
	 * Must stay unchanged for already serialized instances to read back; any other value makes
	 * deserializing them throw InvalidClassException.
	 */
	private static final long serialVersionUID = 8548099766859293092L;

	/**
	 * Defaults to 0 until set, as do the other primitive fields, so an unset time or id cannot be
	 * told apart from a real 0.
	 */
	private long historyId;
	private long unitId;
	private long createTime;
	private long receiveTime;
	private long messageId;
	private String message;
	private boolean entry;
	/**
	 * Boxed, so unlike the primitive fields it stays null when never set; the same holds for
	 * useUserId.
	 */
	private Integer areaId;
	private Long useUserId;
	private String remark;

	public NotifyCacheValue() {
	}

	public long getHistoryId() {
		return historyId;
	}

	public void setHistoryId(long historyId) {
		this.historyId = historyId;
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
