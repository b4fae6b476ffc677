/*
 * Holds one current message record of a unit as a mutable bean for JAXB and Java serialization,
 * with one getter and setter per field. Its fields are those of ScanmanMsgHistoryValue, with
 * historyId in place of id.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB and Serializable value holder of a current Infoman message of a unit. The public no-argument constructor is required for XML
 * binding.
 */
@XmlRootElement
public class ScanmanMsgCacheValue implements Serializable {

	/**
	 * Must stay unchanged for existing serialized instances to deserialize.
	 */
	private static final long serialVersionUID = 5457414930656998566L;

	private long historyId;
	private long unitId;
	private long createTime;
	private long receiveTime;
	/**
	 * A plain int with no range check here; it reads 0 when never set.
	 */
	private int type;
	private String message;

	public ScanmanMsgCacheValue() {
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
