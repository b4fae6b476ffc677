package de.seldelia.wwt.logic.ejb.dataOut.raw;

import de.seldelia.wwt.logic.ejb.general.unit.UnitData;
import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Raw StateRuntimeCounterStamp containing data of type UnitData,
 * requested begin and end time, run time in state and state id.
 */
public class StateRuntimeCounterStamp implements Serializable {

	private static final Log log = LogFactory.getLog(StateRuntimeCounterStamp.class);

	/**
	 * Fixed so that serialized stamps stay readable. Changing it makes earlier serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 8921964634606725486L;

	/**
	 * unit type
	 */
	protected String unitKind;

	/**
	 * unit name
	 */
	protected String unitName;

	/**
	 * unit data, only set when constructed from <code>UnitData</code>
	 */
	protected UnitData unitData;

	/**
	 * begin of requested interval
	 */
	protected long requestedBeginTime;

	/**
	 * end of requested interval
	 */
	protected long requestedEndTime;

	/**
	 * run time in state
	 */
	protected long runtime;

	/**
	 * id of state
	 */
	protected long stateId;

	/**
	 * id of unit
	 */
	protected long unitId;

	/**
	 * Constructor
	 */
	public StateRuntimeCounterStamp(UnitData unitData, long state, long rt, long reqBeginTime, long reqEndTime) {
		// Checked explicitly here. The UnitIdentityValue constructor fails with
		// NullPointerException instead.
		if(unitData==null) {
			throw new IllegalArgumentException("parameter unitData cannot be null");
		}
		this.unitData=unitData;
		this.requestedBeginTime=reqBeginTime;
		this.requestedEndTime=reqEndTime;
		this.stateId=state;
		this.runtime=rt;
		// Id, name and kind are copied from unitData at construction. They do not follow later
		// changes to the object returned by getUnitData().
		this.unitId=this.unitData.getUnitid();
		this.unitName=this.unitData.getUnitname();
		this.unitKind=this.unitData.getUnitkind();
	}

	/**
	 * unitData stays null for stamps built this way.
	 */
	public StateRuntimeCounterStamp(UnitIdentityValue uid, long state, long rt, long reqBeginTime, long reqEndTime) {
		this.requestedBeginTime=reqBeginTime;
		this.requestedEndTime=reqEndTime;
		this.stateId=state;
		this.runtime=rt;
		this.unitId=uid.getUnitId();
		this.unitName=uid.getName();
		this.unitKind=uid.getUnitKind();
	}
	/**
	 * @return begin of requested interval
	 */
	public long getRequestedBeginTime() {
		return this.requestedBeginTime;
	}

	/**
	 * @return end of requested interval
	 */
	public long getRequestedEndTime() {
		return this.requestedEndTime;
	}

	/**
	 * @return run time in state
	 */
	public long getRuntime() {
		return this.runtime;
	}

	/**
	 * @return id of state
	 */
	public long getStateId() {
		return this.stateId;
	}

	/**
	 * Returns null when the stamp was built from a UnitIdentityValue.
	 */
	public UnitData getUnitData() {
		return unitData;
	}

	/**
	 * @return id of unit
	 */
	public long getUnitId() {
		return this.unitId;
	}

	/**
	 * @return unit type
	 */
	public String getUnitKind() {
		return this.unitKind;
	}

	/**
	 * @return unit name
	 */
	public String getUnitName() {
		return this.unitName;
	}


}
