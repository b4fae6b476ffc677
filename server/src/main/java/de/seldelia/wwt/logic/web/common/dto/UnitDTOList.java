/*
 * Unit list type that fixes the container's element to UnitDTO; both constructors just forward to
 * UnitContainerListBase.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;

public class UnitDTOList extends UnitContainerListBase<UnitDTO> {

    public UnitDTOList() {
        super();
    }

    public UnitDTOList(ReportSelectionDTO selectionDTO) {
        super(selectionDTO);
    }


}
