/*
 * Holds the summarized units of a report selection, together with the state model id and the
 * status ids given at construction, which are only readable afterwards.
 */
package de.seldelia.wwt.logic.web.summarizedData.dto;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;

public class SummarizedDTOList extends DTOListBase<SummarizedDTO> {

	private int[] statusIds;
	private Integer stateModelId;

	public SummarizedDTOList(ReportSelectionDTO selectionDTO, Integer stateModelId, int[] statusIds) {
		super(selectionDTO);
		this.stateModelId = stateModelId;
		this.statusIds = statusIds;
	}

	public int[] getStatusIds() {
		return statusIds;
	}

	public Integer getStateModelId() {
		return stateModelId;
	}
}
