package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

/**
 * List of accident reconstruction DTOs for one unit and time range. Only the six-argument
 * constructor sets a message id.
 */
public class AccidentReconstructionDTOList extends UnitDTOListBase<AccidentReconstructionDTO> {

	private static final long serialVersionUID = -1658880210042838111L;
	/**
	 * Stays 0 unless the constructor that takes a messageId was used.
	 */
	long messageId;
	
	/**
	 * Creates a list of accident reconstruction dtos
	 * @param unitDTO
	 * @param beginTime
	 * @param endTime
	 */
	public AccidentReconstructionDTOList(UnitDTO unitDTO, Long beginTime, Long endTime) {
		super(unitDTO, beginTime, endTime);
	}

	/**
	 * Creates a list of accident reconstruction dtos
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 * @param beginTime
	 * @param endTime
	 */
	public AccidentReconstructionDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue,
			long beginTime,
			long endTime) {
		super (unitModelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
	}
	
	
	/**
	 * Same as the five-argument constructor, but also keeps the given messageId for getMessageId.
	 */
	public AccidentReconstructionDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue,
			long beginTime,
			long endTime,
			long messageId) {
		super (unitModelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
		this.messageId = messageId;
	}
	
	/**
	 * Returns the messageId.
	 */
	public long getMessageId () {
		return messageId;
	}


}
