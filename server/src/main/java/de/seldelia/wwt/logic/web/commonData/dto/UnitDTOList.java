/*
 * Typed list DTO for UnitDTO entries; all list behaviour comes from UnitDTOListBase, and the
 * constructors pass a unit and a begin and end time straight through.
 */
package de.seldelia.wwt.logic.web.commonData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;

public class UnitDTOList extends UnitDTOListBase<UnitDTO> {

	private static final long serialVersionUID = 6969151831143391178L;

	public UnitDTOList() {
	}

	public UnitDTOList(UnitDTO unitDTO, long beginTime, long endTime) {
		super(unitDTO, beginTime, endTime);
	}

}
