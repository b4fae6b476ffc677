/*
 * Creates the report list containers used by the web layer. Each static method passes its
 * arguments straight to one constructor. The last method instead turns a list of unit models into
 * a list of unit DTOs. The generic builders take their element type from the call site, so one
 * selection can back lists of any allowed DTO kind.
 */
package de.seldelia.wwt.logic.web.common.dto;

import de.seldelia.wwt.datamodel.unit.model.UnitModel;
import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.interfaces.IUnitContainer;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.StatusDurationsDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.SummarizedDTOList;

import java.util.List;

public class DTOListFactory {

	public static final <T> DTOListBase<T> buildDTOListBase(ReportSelectionDTO selectionDTO) {

		return new DTOListBase<>(selectionDTO);
	}

	public static final <T extends IUnitContainer> UnitContainerListBase<T> buildUnitContainerListBase (ReportSelectionDTO selectionDTO) {

		return new UnitContainerListBase<>(selectionDTO);
	}

	public static final <T extends ReportDTOBase> ReportDTOListBase<T> buildReportDTOListBase(ReportSelectionDTO selectionDTO) {
		
		return new ReportDTOListBase<>(selectionDTO);
	}

	public static final StateDTOList buildStateDTOList(ReportSelectionDTO selectionDTO, Integer stateModelId) {

		return new StateDTOList(selectionDTO, stateModelId);
	}
	
	public static final StatusDurationsDTOList buildStatusDurationsDTOList (ReportSelectionDTO selectionDTO, Integer stateModelId, int[] statusIds) {
		
		return new StatusDurationsDTOList(selectionDTO, stateModelId, statusIds);
	}

	public static final SummarizedDTOList buildSummarizedDTOList(ReportSelectionDTO selectionDTO, Integer stateModelId, int[] statusIds) {

		return new SummarizedDTOList(selectionDTO, stateModelId, statusIds);
	}

	/**
	 * Builds one UnitDTO per model through DTOFactory, in input order; an empty input gives an
	 * empty list.
	 */
	public static final UnitDTOList buildUnitDTOList(List<UnitModel> allUnits) {

		UnitDTOList unitDTOList = new UnitDTOList();
		// The size is read once, so the list of models must not change while the loop runs.
		int size = allUnits.size();
		
		for (int index = 0; index != size; index++) {
			unitDTOList.add(DTOFactory.buildUnitDTO(allUnits.get(index)));
		}

		return unitDTOList;
	}

}
