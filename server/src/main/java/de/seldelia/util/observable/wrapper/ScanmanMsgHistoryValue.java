/*
 * Holds one stored message record of a unit as a mutable bean. JAXB builds it through the public
 * no-argument constructor and the setters, and Java serialization writes it field by field. It
 * matches ScanmanMsgCacheValue, except that id replaces historyId.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB and Serializable value holder of a stored Infoman message event. The public no-argument constructor is required for XML
 * binding.
 */
@XmlRootElement
public class ScanmanMsgHistoryValue implements Serializable {

	/**
	 * Changing it breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 5685669831325548505L;

	/**
	 * Like the other primitives, 0 until set.
	 */
	private long id;
	private long unitId;
	private long createTime;
	private long receiveTime;
	private int type;
	private String message;

	public ScanmanMsgHistoryValue() {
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
