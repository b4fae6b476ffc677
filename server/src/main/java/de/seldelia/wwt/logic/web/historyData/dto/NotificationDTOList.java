package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.ejb.general.unit.entity.identity.UnitIdentityValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.model.UnitModelValue;
import de.seldelia.wwt.logic.ejb.general.unit.entity.typeidentity.UnitTypeIdentityValue;
import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

/**
 * List of notification DTOs for one unit and time range. Only the six-argument constructor sets a
 * message id.
 */
public class NotificationDTOList extends UnitDTOListBase<NotificationDTO> {

	private static final long serialVersionUID = -1658880210042838663L;
	/**
	 * Stays 0 unless the constructor that takes a messageId was used.
	 */
	long messageId;
	
	/**
	 * Creates a list of NotificationDTO
	 * @param unitDTO
	 * @param beginTime
	 * @param endTime
	 */
	public NotificationDTOList(UnitDTO unitDTO, Long beginTime, Long endTime) {
		super(unitDTO, beginTime, endTime);
	}

	/**
	 * Creates a list of NotificationDTO
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 * @param beginTime
	 * @param endTime
	 */
	public NotificationDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue,
			long beginTime,
			long endTime) {
		// Takes primitive longs, so callers holding Long values unbox them, and a null time
		// throws.
		super (unitModelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
	}
	
	
	/**
	 * Creates a list of NotificationDTO
	 * @param unitModelValue
	 * @param unitIdentityValue
	 * @param unitTypeIdentityValue
	 * @param beginTime
	 * @param endTime
	 * @param messageId
	 */
	public NotificationDTOList(UnitModelValue unitModelValue,
			UnitIdentityValue unitIdentityValue,
			UnitTypeIdentityValue unitTypeIdentityValue,
			long beginTime,
			long endTime,
			long messageId) {
		super (unitModelValue, unitIdentityValue, unitTypeIdentityValue, beginTime, endTime);
		// Extra to the five-argument constructor: keeps the messageId returned by getMessageId.
		this.messageId = messageId;
	}
	
	/**
	 * Returns the messageId.
	 */
	public long getMessageId () {
		return messageId;
	}


}
