/*
 * Holds the usage entries of one unit for a time window, together with the id of the state model
 * they belong to. Either constructor passes the unit and window to the list base and then stores
 * the state model id. The first state's begin time and the last state's end time are not set by
 * any constructor; callers fill them in through the setters after building the list.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class GseUsageDTOList extends UnitDTOListBase<GseUsageDTO> {

	private static final long serialVersionUID = 4156406920450588540L;

	/**
	 * Protected, so subclasses can read or replace the state model id directly.
	 */
	protected long stateModelId;
	/**
	 * Stays 0 until setFirstStateBeginTime is called, and the same holds for the last end time.
	 */
	private long firstStateBeginTime;
	private long lastStateEndTime;
	
	/**
	 * Creates a list of GseUsageDTO objects
	 * @param unitDTO
	 * @param stateModelId
	 * @param beginTime
	 * @param endTime
	 */
	public GseUsageDTOList(UnitDTO unitDTO, Long stateModelId, Long beginTime, Long endTime) {
		super(unitDTO, beginTime, endTime);
		// The Long parameter is unboxed into a long field here, so a null state model id throws a
		// NullPointerException.
		this.stateModelId = stateModelId;
	}

	/**
	 * Creates a list of GseUsageDTO objects
	 * @param modelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 * @param stateModelId
	 * @param beginTime
	 * @param endTime
	 */
	public GseUsageDTOList(UnitModelValue modelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue,
			Long stateModelId,
			Long beginTime,
			Long endTime) {
		super(modelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
		// Assigned only after the base constructor has run, as in the other constructor.
		this.stateModelId = stateModelId;
	}
	
	public long getFirstStateBeginTime() {
		return firstStateBeginTime;
	}

	public void setFirstStateBeginTime(long firstStateBeginTime) {
		this.firstStateBeginTime = firstStateBeginTime;
	}
	public long getLastStateEndTime() {
		return lastStateEndTime;
	}

	public void setLastStateEndTime(long lastStateEndTime) {
		this.lastStateEndTime = lastStateEndTime;
	}

	/**
	 * Returns the stateModelId.
	 */
	public long getStateModelId () {
		return stateModelId;
	}


}
