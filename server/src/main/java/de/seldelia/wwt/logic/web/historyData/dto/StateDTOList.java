/*
 * Holds a list of StateDTOs for one report selection, together with the state model id they belong
 * to.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;

/**
 * extends a ReportDTOListBase of StateDTOs by the state model id
 */
public class StateDTOList extends ReportDTOListBase<StateDTO> {
    /**
     * This is an Integer, so it may be null when no single model applies.
     */
    protected Integer stateModelId;

    public StateDTOList(ReportSelectionDTO selectionDTO, Integer stateModelId) {
        super(selectionDTO);
        this.stateModelId = stateModelId;
    }

    public Integer getStateModelId() {
        return stateModelId;
    }
}
