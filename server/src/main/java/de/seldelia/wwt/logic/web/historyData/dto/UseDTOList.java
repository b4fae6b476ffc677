package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

/**
 * List of Use DTOs. It can be built empty, without a time range, or for a unit and time range.
 */
public class UseDTOList extends UnitDTOListBase<UseDTO> {

	private static final long serialVersionUID = 4156406920450588540L;

	/**
	 * Both stay 0 until their setters are called. No constructor derives them from the list's
	 * begin and end time.
	 */
	private long firstStateBeginTime;
	private long lastStateEndTime;
	
	/**
	 * Creates an empty list of Use dtos
	 */
	public UseDTOList() {
	
	}

	/**
	 * Creates a list of Use dtos
	 * @param unitDTO
	 * @param beginTime
	 * @param endTime
	 */
	public UseDTOList(UnitDTO unitDTO, Long beginTime, Long endTime) {
		super(unitDTO, beginTime, endTime);
	}

	/**
	 * Creates a list of Use dtos
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 * @param beginTime
	 * @param endTime
	 */
	public UseDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue,
			long beginTime,
			long endTime) {
		// Takes primitive longs, while the UnitDTO constructor takes Long, so a null time here
		// throws on unboxing.
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
	}

	/**
	 * Creates a list of Use dtos
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 */
	public UseDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue) {
		// No begin or end time is given. Only the unit is set up.
		super(unitModelValue, unitIdentityValue, unitTypeIdentityValue);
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


}
