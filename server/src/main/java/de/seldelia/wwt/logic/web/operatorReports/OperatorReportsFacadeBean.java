/*
 * Builds operator reports by fetching state or notification data from the history-data facade and
 * keeping only entries tied to a usage user. The single-state and notification reports pass the
 * fetched list through filterData, which removes entries in place. The summarized report adds up
 * durations per usage user and state id in a map, then attaches each user loaded from the user
 * administration facade and fills in zero for the state ids of the state model that user never
 * reached. The injected facades are set by the container, and no data is kept between calls.
 */
package de.seldelia.wwt.logic.web.operatorReports;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.use.user.UseUser;
import de.seldelia.wwt.logic.ejb.dataOut.useradministration.useuser.UseUserAdminFacadeLocal;
import de.seldelia.wwt.logic.ejb.stateModel.StateModelFacadeLocal;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOFactory;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.DTOListFactory;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.HistoryDataFacadeLocal;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StateDurationsDTO;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

import org.jboss.annotation.ejb.TransactionTimeout;

/**
 * Facade for Operator reports
 *
 */
@Stateless(name = "OperatorReportsFacade")
@Remote(value = {OperatorReportsFacadeRemote.class})
@Local(value = {OperatorReportsFacadeLocal.class})
@JndiLocalBinding(localJndiBinding = "rts/OperatorReportsFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/OperatorReportsFacade")
@TransactionTimeout(900)
public class OperatorReportsFacadeBean implements OperatorReportsFacadeLocal, OperatorReportsFacadeRemote {

	@Resource
	private SessionContext sessionContext;

	@EJB
	private HistoryDataFacadeLocal historyDataFacade = null;

	@EJB
	private UseUserAdminFacadeLocal useUserAdminFacade = null;

	@EJB
	private StateModelFacadeLocal stateModelFacade = null;

	@PostConstruct
	public void ejbCreate() throws CreateException {
	}

	/**
	 * Removes DTO items from list if usage user is NULL.
	 *
	 * @param list list to filter
	 * @return the filtered list
	 */
	private <T extends ReportDTOBase, L extends DTOListBase<T>> L filterData(L list) {
		// The list is filtered in place, so the same instance the caller passed in is returned.
		for (int i = 0; i < list.size(); i++) {
			T dto = list.get(i);
			if (dto.getUseUser() == null) {
				// Decrementing i makes the element that moves into slot i be checked next. For
				// [a(no user), b(no user), c], i=0 removes a, then b is checked at index 0 and
				// removed, leaving [c].
				list.remove(i--);
			}
		}
		// For unit container lists, the involved unit maps are cleared once entries have been
		// removed.
		if (list instanceof UnitContainerListBase)
			((UnitContainerListBase) list).clearInvolvedUnitMaps();
		return list;
	}

	/**
	 * Generates state report about operator's single state values.
	 */
	@Business(viewType = "both")
	@Override
	public StateDTOList getOperatorSingleStateData(ReportSelectionDTO selectionDTO, Integer stateModelId) {
		// Entries without a usage user are dropped before the list is returned.
		StateDTOList dataList = historyDataFacade.getStateData(selectionDTO, stateModelId, ExtendedDTOData.getSTATEDATA());
		return filterData(dataList);
	}

	/**
	 * Generates state report about operator's summarized state values.
	 */
	@Deprecated
	@Business(viewType = "both")
	@Override
	public ReportDTOListBase<StateDurationsDTO> getOperatorSummarizedStateData(ReportSelectionDTO selectionDTO, Integer stateModelId) {
		ReportDTOListBase<StateDurationsDTO> list = DTOListFactory.buildReportDTOListBase(selectionDTO);

		StateDTOList stateDtoList = historyDataFacade.getStateData(selectionDTO, stateModelId, ExtendedDTOData.getSTATEDATA());

		HashMap<Long, StateDurationsDTO> operatorStateDurationMap = new HashMap<Long, StateDurationsDTO>();

		for (StateDTO stateDTO : stateDtoList) {
			// Null entries are skipped as well, so they never reach the map.
			if ((stateDTO == null) || (stateDTO.getUseUser() == null)) // skip states without usage user
                continue;
			Long useUserId = stateDTO.getUseUser().getId();
			Integer stateId = stateDTO.getStateId();

			// Puffer bauen / erweitern
			StateDurationsDTO dto = DTOFactory.buildStateDurationsDTO(stateModelId, 0L, stateDTO.getUseUser());
			if (operatorStateDurationMap.containsKey(useUserId)) {
				dto = operatorStateDurationMap.get(useUserId);
			}

			// Durations of the same user and state are added up. Example: two entries for user 5
			// in state 3, lasting 10 and 20, give 30.
			if (dto.getStateDurations().containsKey(stateId)) {
				dto.getStateDurations().put(stateId, dto.getStateDurations().get(stateId) + stateDTO.getDuration());
			} else {
				dto.getStateDurations().put(stateId, stateDTO.getDuration());
			}
			operatorStateDurationMap.put(useUserId, dto);
		}

		// map to list -------
		for (Map.Entry<Long, StateDurationsDTO> operatorState : operatorStateDurationMap.entrySet()) {

			// The user is loaded again by id and attached to the DTO.
			UseUser useUser = useUserAdminFacade.getUseUserById(operatorState.getKey().longValue());
			StateDurationsDTO dto = operatorState.getValue();
			dto.addDTOAttachable(useUser);

			// set state values to 0 if not set.
			for (Integer stateId : stateModelFacade.getStateIds(stateModelId)) {
				if (!dto.getStateDurations().containsKey(stateId)) {
					dto.setDuration(stateId, 0L);
				}
			}

			// The list follows HashMap iteration order, so the order of operators is not defined.
			list.add(dto);
		}
		return list;
	}

	/**
	 * Generates notification report about operator's state.
	 */
	@Business(viewType = "both")
	@Override
	public ReportDTOListBase<NotificationDTO> getOperatorNotifications(ReportSelectionDTO selectionDTO, Long messageId) {
		ReportDTOListBase<NotificationDTO> dataList = historyDataFacade.getNotificationData(selectionDTO, messageId, ExtendedDTOData.getSTATEDATA());
		return filterData(dataList);
	}
}
