package de.seldelia.wwt.logic.web.operatorReports;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;

import javax.ejb.Remote;

@Remote
public interface OperatorReportsFacadeRemote {
	/**
	 * JNDI name for EJB lookup.
	 */
	final String JNDI_NAME = "rts/OperatorReportsFacade/remote";

	/**
	 * Generates state report about operator's single state values.
	 */
	public StateDTOList getOperatorSingleStateData(ReportSelectionDTO selectionDTO, Integer stateModelId);

	/**
	 * Generates state report about operator's summarized state values.
	 */
	public ReportDTOListBase<StateDurationsDTO> getOperatorSummarizedStateData(ReportSelectionDTO selectionDTO, Integer stateModelId);

	/**
	 * Generates notification report about operator's state.
	 */
	public ReportDTOListBase<NotificationDTO> getOperatorNotifications(ReportSelectionDTO selectionDTO, Long messageId);

}
