package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.datamodel.unit.typeIdentity.UnitTypeIdentity;

/**
 * A UnitStateDTO is used to transfer State-Data related to an associated unit.
 * A UnitState consists of two TimeStamps: beginTime and endTime.
 */
public class UnitStateDTOBase extends UnitDTO {

	protected long beginTime;
	protected long endTime;
	
	/**
	 * These fields have no setters here and stay 0 unless a subclass assigns them.
	 */
	protected long beginReceiveTime;
	protected long endReceiveTime;
	
	
	public UnitStateDTOBase(UnitModel unitModelValue, UnitIdentity unitIdentityValue, UnitTypeIdentity unitTypeIdentityValue) {
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
	}

	public UnitStateDTOBase(UnitDTO unitDTO) {
		super(unitDTO);
	}

	public long getBeginTime() {
		return beginTime;
	}
	
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public long getBeginReceiveTime() {
		return beginReceiveTime;
	}

	public long getEndReceiveTime() {
		return endReceiveTime;
	}
	
	// Clamps the state's begin and end time to the given time range; returns true if a correction was made.
	public boolean correctTimes(long beginTime, long endTime) {
		boolean correction = false;
		// Example: a state from 100 to 500 checked against the range 200 to 400 becomes 200 to 400
		// and returns true; a state already inside the range is left unchanged.
		if (this.beginTime < beginTime || this.endTime > endTime) {

			if (this.beginTime < beginTime) {
				this.beginTime = beginTime;
			}
			if (this.endTime > endTime) {
				this.endTime = endTime;
			}
			correction = true;
		}
		return correction;
	}
	
	/**
	 * Receive time minus state time; a receive time earlier than the state time gives 0, never a
	 * negative delay.
	 */
	public long getBeginDelay() {
		long delay =  this.beginReceiveTime - this.beginTime;
		if (delay<0) {
			delay=0;
		}
		return delay;
	}

	public long getEndDelay() {
		long delay =  this.endReceiveTime - this.endTime;
		if (delay<0) {
			delay=0;
		}
		return delay;
	}

}
