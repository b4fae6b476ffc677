/*
 * Declares the in-process EJB view of the summarized-data facade, which sums per-unit state
 * durations for a report selection.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.HashMap;

import javax.ejb.Local;

@Local
public interface SummarizedDataFacadeLocal
{
	public final static String JNDI_NAME = "rts/SummarizedDataFacade/local";
	
	StatusDurationsDTOList getDurationsSummarized(ReportSelectionDTO selectionDTO, int stateModelId);

	/**
	 * Returns one list per state model id; an empty filter array keeps every state model.
	 */
	HashMap<Integer, StatusDurationsDTOList> getDurationsSummarized(ReportSelectionDTO selectionDTO, int[] filterStateModelId);

	/**
	 * The array holds per-day summaries, per-unit durations and raw state data, the last null when
	 * summarized is true.
	 */
	DTOListBase<?>[] getGroupStatusData(ReportSelectionDTO selectionDTO, int stateModelId, boolean summarized);

	StatusDurationsDTOList getStateDurations(ReportSelectionDTO selectionDTO, Integer stateModelId, boolean includeDeleted);

}
