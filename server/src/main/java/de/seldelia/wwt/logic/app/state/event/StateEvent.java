/*
 * Serializable message saying that a unit has reached a state in a state model, with the time the
 * state occurred and the time the message was received. StateModel reads its ids and times to
 * choose the next state and re-issues it under other ids when needed. Optional context such as
 * remark, area, area id, user, trust flag and history id travels along; the remark is set through
 * the six-argument constructor, the rest through setters.
 */
package de.seldelia.wwt.logic.app.state.event;

import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.use.user.UseUser;

import java.io.Serializable;

public class StateEvent implements Serializable {

	private static final long serialVersionUID = -6306463440169172160L;

	private long receiveTime;

	private int stateId;

	private int stateModelId;
	
	private long timestamp;

	private long unitId;
	
	private Integer areaId;

	private Area area;

	private Long gdataHistoryId;
	
	private String remark;
	
	private UseUser user;
	
	private boolean areaTrusted;

	
	/**
	 * 
	 * @param unitId
	 * 	identifier for the instance of an object, which state we propagate
	 * @param stateModelId
	 * 	identifier for the state model
	 * @param stateId
	 * 	identifier for the state
	 * @param timestamp
	 * 	time stamp for _object_ state occurance
	 * @param receiveTime
	 * 	time stamp for _event_ message receipt
	 */
	public StateEvent(long unitId, int stateModelId, int stateId,
			long timestamp, long receiveTime) {
		// Delegates to the full constructor with a null remark.
		this(unitId, stateModelId, stateId, timestamp,
				receiveTime, null);
	}
	
	public StateEvent(long unitId, int stateModelId, int stateId,
			long timestamp, long receiveTime,String remark) {
		this.unitId = unitId;
		this.stateModelId = stateModelId;
		this.stateId = stateId;
		this.timestamp = timestamp;
		this.receiveTime = receiveTime;
		this.remark = remark;
	}

	/**
	 * The no-argument form leaves every id and time at zero and every reference null.
	 */
	public StateEvent(){	
	}
	
	// consumer delay
	public long getEventDelay() {
		// With timestamp 1000 and receiveTime 1250 the delay is 250, in whatever unit both times
		// use; a negative value means the receive time is earlier.
		return this.receiveTime - this.timestamp;
	}

	public long getReceiveTime() {
		return this.receiveTime;
	}

	public int getStateId() {
		return this.stateId;
	}

	public int getStateModelId() {
		return this.stateModelId;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public long getUnitId() {
		return this.unitId;
	}

	public String toString() {
		// Only the five core fields appear; remark, area, user and the other optional fields are
		// left out.
		String dump = StateEvent.class.getName() + " (\n";
		dump += "unitId: '" + this.unitId + "' \n";
		dump += "stateModelId: '" + this.stateModelId + "' \n";
		dump += "stateId: '" + this.stateId + "' \n";
		dump += "timestamp: '" + this.timestamp + "' \n";
		dump += "receiveTime: '" + this.receiveTime + "' \n";
		return dump;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public UseUser getUser() {
		return user;
	}

	public void setUser(UseUser user) {
		this.user = user;
	}

	public boolean isAreaTrusted() {
		return areaTrusted;
	}

	public void setAreaTrusted(boolean areaTrusted) {
		this.areaTrusted = areaTrusted;
	}	
	
	public Long getGdataHistoryId() {
		return gdataHistoryId;
	}
	
	public void setGdataHistoryId(Long gdataHistoryId) {
		this.gdataHistoryId = gdataHistoryId;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}
}
