package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB and Serializable value holder of a stored keep-alive event. The public no-argument constructor is required for XML
 * binding.
 */
@XmlRootElement
public class KeepAliveHistoryValue implements Serializable {

	private static final long serialVersionUID = 1302937964474309450L;

	private long id;
	private long unitId;
	private long createTime;
	private long receiveTime;

	public KeepAliveHistoryValue() {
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
}
