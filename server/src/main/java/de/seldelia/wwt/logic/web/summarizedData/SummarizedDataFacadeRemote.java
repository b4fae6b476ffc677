/*
 * Declares the remote EJB view of the same summarized-data facade operations, so clients outside
 * the container get the same results as local callers.
 */
package de.seldelia.wwt.logic.web.summarizedData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;

import java.util.HashMap;

import javax.ejb.Remote;

@Remote
public interface SummarizedDataFacadeRemote
{
	public final static String JNDI_NAME = "rts/SummarizedDataFacade/remote";
	
	StatusDurationsDTOList getDurationsSummarized(ReportSelectionDTO selectionDTO, int stateModelId);

	/**
	 * Result map is keyed by state model id, one duration list each.
	 */
	HashMap<Integer, StatusDurationsDTOList> getDurationsSummarized(ReportSelectionDTO selectionDTO, int[] filterStateModelId);

	DTOListBase<?>[] getGroupStatusData(ReportSelectionDTO selectionDTO, int stateModelId, boolean summarized);

	/**
	 * Units deleted in their latest version are dropped unless includeDeleted is true.
	 */
	StatusDurationsDTOList getStateDurations(ReportSelectionDTO selectionDTO, Integer stateModelId, boolean includeDeleted);
}
