/*
 * Serializable JAXB bean for the current state of a unit: a state model and state id, a begin time
 * with its receive time, an area with a trusted flag, a remark, and an optional user and history
 * id. SerializableEventWrapper carries it in its stateCacheValue slot, and its accessors only read
 * and write fields.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StateCacheValue implements Serializable {

	private static final long serialVersionUID = 3393042733811866468L;

	private long unitId;
	private long beginTime;
	private long beginReceiveTime;
	private int stateModelId;
	private int stateId;
	/**
	 * areaId, useUserId and historyId are wrapper types and stay null when unset, while
	 * areaTrusted defaults to false.
	 */
	private Integer areaId;
	private boolean areaTrusted;
	private String remark;
	private Long useUserId;
	private Long historyId;

	public long getUnitId() {
		return unitId;
	}
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	public long getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}
	public void setBeginReceiveTime(long beginReceiveTime) {
		this.beginReceiveTime = beginReceiveTime;
	}
	public int getStateModelId() {
		return stateModelId;
	}
	public void setStateModelId(int stateModelId) {
		this.stateModelId = stateModelId;
	}
	public int getStateId() {
		return stateId;
	}
	public void setStateId(int stateId) {
		this.stateId = stateId;
	}
	public Integer getAreaId() {
		return areaId;
	}
	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}
	public boolean isAreaTrusted() {
		return areaTrusted;
	}
	public void setAreaTrusted(boolean areaTrusted) {
		this.areaTrusted = areaTrusted;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Long getUseUserId() {
		return useUserId;
	}
	public void setUseUserId(Long useUserId) {
		this.useUserId = useUserId;
	}

	/**
	 * Long here, so a missing history id is null rather than the 0 used in MeasurementCacheValue.
	 */
	public Long getHistoryId() {
		return historyId;
	}
	public void setHistoryId(Long historyId) {
		this.historyId = historyId;
	}

}
