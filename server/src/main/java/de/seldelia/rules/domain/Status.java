/*
 * Holds a unit's current state in one state model as a mutable rule fact. It has no constructor
 * arguments, so every field, including unitId and stateModelId, starts at 0 or null until its
 * setter runs. Unit stores one Status per state model id through setCurrentStatus, but nothing
 * here ties stateModelId to that key.
 */
package de.seldelia.rules.domain;

/**
 * The current state of a unit in one state model, as fact for the rules.
 */
public class Status {

	private long unitId;

	/**
	 * stateModelId and stateId are plain ints, so an unset model and state both read as 0.
	 */
	private int stateModelId;

	private int stateId;

	private long beginTime;

	private long beginReceiveTime;

	/**
	 * This is null when no area is known. areaTrusted is a separate flag that defaults to false.
	 */
	private Integer areaId;

	private boolean areaTrusted;

	/**
	 * This is null when no user is attached.
	 */
	private Long useUserId;

	private String remark;

	public long getUnitId() {
		return unitId;
	}

	public void setUnitId(long unitId) {
		this.unitId = unitId;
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

	/**
	 * Unlike the event classes, this prints every field, since it holds no cache value.
	 */
	@Override
	public String toString() {
		return "Status [unitId=" + unitId + ", stateModelId=" + stateModelId + ", stateId=" + stateId
				+ ", beginTime=" + beginTime + ", beginReceiveTime=" + beginReceiveTime + ", areaId=" + areaId
				+ ", areaTrusted=" + areaTrusted + ", useUserId=" + useUserId + ", remark=" + remark + "]";
	}
}
