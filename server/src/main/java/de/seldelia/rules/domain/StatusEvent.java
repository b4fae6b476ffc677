/*
 * Holds a unit's state change for the rules. unitId and the source cache value are fixed at
 * construction, and the other fields are set later. It carries the same state fields as Status
 * (model, state, times, area, trust, remark and user), so one can be copied into the other field
 * by field. Unset fields read as 0, false or null.
 */
package de.seldelia.rules.domain;

import de.seldelia.util.observable.wrapper.StateCacheValue;

/**
 * A state change of a unit, as event for the rules. The cache value it was made from travels with
 * it.
 */
public class StatusEvent {

	private final long unitId;

	/**
	 * This is kept by reference so that rules can reach the cache entry the event was made from.
	 * toString does not print it.
	 */
	private final StateCacheValue cacheValue;

	private long beginTime;

	private long beginReceiveTime;

	/**
	 * Both ids stay 0 until set, so a missed setter shows up as model 0 or state 0 rather than as
	 * an error.
	 */
	private int stateModelId;

	private int stateId;

	/**
	 * This is null when the change has no area. areaTrusted defaults to false independently of it.
	 */
	private Integer areaId;

	private boolean areaTrusted;

	private String remark;

	private Long useUserId;

	public StatusEvent(long unitId, StateCacheValue cacheValue) {
		this.unitId = unitId;
		this.cacheValue = cacheValue;
	}

	public long getUnitId() {
		return unitId;
	}

	public StateCacheValue getCacheValue() {
		return cacheValue;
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

	@Override
	public String toString() {
		return "StatusEvent [unitId=" + unitId + ", beginTime=" + beginTime + ", beginReceiveTime=" + beginReceiveTime
				+ ", stateModelId=" + stateModelId + ", stateId=" + stateId + ", areaId=" + areaId
				+ ", areaTrusted=" + areaTrusted + ", remark=" + remark + ", useUserId=" + useUserId + "]";
	}
}
