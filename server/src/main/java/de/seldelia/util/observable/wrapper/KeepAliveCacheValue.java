package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB and Serializable value holder of a current keep-alive of a unit. The public no-argument constructor is required for XML
 * binding.
 */
@XmlRootElement
public class KeepAliveCacheValue implements Serializable {

	private static final long serialVersionUID = 5566147605252358141L;

	private long historyId;
	private long unitId;
	private long createTime;
	private long receiveTime;

	public KeepAliveCacheValue() {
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
}
