/*
 * Serializable JAXB bean for one history record of a unit's state. It shares most of
 * StateCacheValue's fields and adds an id, end and end-receive times, the following state id and a
 * duration. SerializableEventWrapper carries it in its stateHistoryValue slot. Every accessor
 * reads or writes its field directly, and no value is derived from another.
 */
package de.seldelia.util.observable.wrapper;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class StateHistoryValue implements Serializable {

	private static final long serialVersionUID = 6989088999619836222L;

	private long id;
	private long unitId;
	/**
	 * Begin and end each have an event time and a separate receive time, all plain longs that
	 * default to 0.
	 */
	private long beginTime;
	private long beginReceiveTime;
	private long endTime;
	private long endReceiveTime;
	private int stateModelId;
	private int stateId;
	/**
	 * Integer so it can be null when no next state is set.
	 */
	private Integer stateIdNext;
	/**
	 * Stored, not computed: with beginTime 2000 and endTime 5000, duration stays at whatever
	 * setDuration stored, 0 by default, not 3000.
	 */
	private long duration;
	private Integer areaId;
	private boolean areaTrusted;
	private String remark;
	private Long useUserId;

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
	public long getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}
	public void setBeginReceiveTime(long beingReceiveTime) {
		this.beginReceiveTime = beingReceiveTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public long getEndReceiveTime() {
		return endReceiveTime;
	}
	public void setEndReceiveTime(long endReceiveTime) {
		this.endReceiveTime = endReceiveTime;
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
	/**
	 * Returns null, not 0, when no next state was set.
	 */
	public Integer getStateIdNext() {
		return stateIdNext;
	}
	public void setStateIdNext(Integer stateIdNext) {
		this.stateIdNext = stateIdNext;
	}
	public long getDuration() {
		return duration;
	}
	public void setDuration(long duration) {
		this.duration = duration;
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

}
