package de.seldelia.wwt.logic.ejb.keepalive;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;

import java.io.Serializable;

/**
 * Output object of a KeepAliveEvent
 */
public class KeepAliveStamp implements Serializable {

	/**
	 * unit id
	 */
	private long unitId;
	/**
	 * unit name
	 */
	private String unitName;
	/**
	 * timestamp
	 */
	private long timeStamp;
	/**
	 * duration
	 */
	private long duration;
	/**
	 * current state
	 */
	private long stateId;
	
	/**
	 * default constructor for serialization
	 */
	public KeepAliveStamp(){
		// nothing for serialization
	}
	
	/**
	 * constructor
	 * @param timeStamp timestamp
	 * @param duration duration
	 * @param state state id
	 * @param unitIdentity unit details related with this stamp
	 */
	public KeepAliveStamp(long timeStamp, long duration, long state, UnitIdentity unitIdentity){
		// duration is stored as given; createStamp passes the end time minus the receive time.
		this.timeStamp = timeStamp;
		this.duration = duration;
		stateId = state;
		// unitIdentity must not be null. Only its id and name are copied, so the stamp holds no
		// reference to it.
		addUnitDetails(unitIdentity);
	}
	
	/**
	 * copy relevant details from unit identity into stamp
	 * @param unitIdentity unit identity
	 */
	protected void addUnitDetails(UnitIdentity unitIdentity){
		// The name may be the "(n/a)" placeholder when the unit was not found.
		unitId = unitIdentity.getUnitId();
		unitName = unitIdentity.getName();
	}
	
	/**
	 * unit id
	 * @return unit id
	 */
	public long getUnitId() {
		return unitId;
	}

	/**
	 * unit name
	 * @return unit name
	 */
	public String getUnitName() {
		return unitName;
	}

	/**
	 * time stamp
	 * @return time stamp
	 */
	public long getTimeStamp() {
		return timeStamp;
	}

	/**
	 * duration
	 * @return duration
	 */
	public long getDuration() {
		return duration;
	}
	
	/**
	 * state id
	 * @return state
	 */
	public long getStateId() {
		return stateId;
	}
	
	/**
	 * string representation
	 * @return string representation
	 */
	public String toString(){
		StringBuilder buffer = new StringBuilder();
		buffer.append("unitId: ");
		buffer.append(unitId);
		buffer.append("unitName: ");
		buffer.append(unitName);
		buffer.append("timeStamp: ");
		buffer.append(timeStamp);
		buffer.append("duration: ");
		buffer.append(duration);
		buffer.append("stateId: ");
		buffer.append(stateId);
		
		return buffer.toString();
	}
}
