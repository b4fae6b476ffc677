package de.seldelia.wwt.logic.ejb.dataOut.raw;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;

import java.io.Serializable;

/**
 * Raw KeepAliveStamp containing timestamp, unit data and duration of state inside.
 */
/*! 
	\brief KeepAliveStamp, contains along the keep alive data the unit data
		@ingroup group_dataOut
*/
public class KeepAliveStamp implements Serializable {
/*! 
	\brief value object id of unit concerning last keep alive information
*/
	private long unitId;
/*! 
	\brief value unit type concerning last keep alive information
*/
	private String unitKind; 	
/*! 
	\brief value unit name concerning last keep alive information
*/
	private String unitName; 
/*! 
	\brief time stamp of the keep alive information
*/
	private long timeStamp; 
/*! 
	\brief keep alive duration
*/
	private long duration; 
/*! 
	\brief id of state which applies to last keep alive information
*/
	private long stateId; 	
/*! 
	\brief Default constructor
*/
	public KeepAliveStamp() {
	}
	
	/**
	 * unitIdentity must not be null, because addUnitDetails dereferences it right away.
	 */
	public KeepAliveStamp(long timeStamp, long duration, long stateId, UnitIdentityValue unitIdentity) {
		this.timeStamp = timeStamp;
		this.duration  = duration;
		this.stateId = stateId;
		addUnitDetails(unitIdentity);	
	}
	
	/**
	 * Copies id, name and kind at this moment. Later changes to unitIdentity do not reach this
	 * stamp. A null argument throws NullPointerException.
	 */
	protected void addUnitDetails(UnitIdentityValue unitIdentity) {
		this.unitId = unitIdentity.getUnitId();
		this.unitName = unitIdentity.getName();
		this.unitKind = unitIdentity.getUnitKind();	
	}


	/**
	 * @return value object id of unit concerning last keep alive information
	 */
	public long getUnitId() {
		return this.unitId;
	}

	/**
	 * @return value unit type concerning last keep alive information
	 */
	public String getUnitKind() {
		return this.unitKind;
	}

	/**
	 * @return value unit name concerning last keep alive information
	 */
	public String getUnitName() {
		return this.unitName;
	}
	
	/**
	 * @return time stamp of the keep alive information
	 */
	public long getTimeStamp() {
		return this.timeStamp;
	}

	/**
	 * @return keep alive duration
	 */
	public long getDuration() {
		return this.duration;
	}
	
	/**
	 * @return id of state which applies to last keep alive information
	 */
	public long getStateId() {
		return this.stateId;
	}

	
	@Override
	public String toString() {
		// Labels follow the previous value with no separator, e.g. unitId 5 and kind "X" give
		// "unitId: 5unitKind: X...".
		StringBuffer buffer = new StringBuffer();
		buffer.append("unitId: ");
		buffer.append(this.unitId);
		buffer.append("unitKind: ");
		buffer.append(this.unitKind);
		buffer.append("unitName: ");
		buffer.append(this.unitName);
		buffer.append("timeStamp: ");
		buffer.append(this.timeStamp);
		buffer.append("duration: ");
		buffer.append(this.duration);
		buffer.append("stateId: ");
		buffer.append(this.stateId);
		return buffer.toString();
	}
}
