/*
 * Declares the remote EJB interface through which clients fetch current unit data: states,
 * positions, keep-alives, uses, scanman messages, combined current data and stand states. Clients
 * look the bean up under JNDI_NAME. Most methods take a ReportSelectionDTO, and several also take
 * an ExtendedDTOData array naming extra data to attach. Overloads that take a Long unit id address
 * a single unit instead.
 */
package de.seldelia.wwt.logic.web.currentData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;
import de.seldelia.wwt.logic.web.currentData.dto.StandStateCacheDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import javax.ejb.Remote;

@Remote
public interface CurrentDataFacadeRemote {
	/**
	 * Name under which remote clients look up the bean.
	 */
	public static final String JNDI_NAME = "rts/CurrentDataFacade/remote"; //$NON-NLS-1$
	
	/**
	 * begTime is a primitive int and must always be given, while endTime is a boxed Integer and
	 * may be passed as null.
	 */
	StateDTOList getCurrentStateData(ReportSelectionDTO selection, int begTime, Integer endTime, ExtendedDTOData[] dataExtensions);
	ReportDTOListBase<PositionDTO> getCurrentPositionData(ReportSelectionDTO selection, ExtendedDTOData[] dataExtensions);
	ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(ReportSelectionDTO selection, ExtendedDTOData[] dataExtensions);
	UnitContainerListBase<InfomanReportDTO> getScanmanMessages(Long unitId);
	UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMessageData(ReportSelectionDTO selection);
	ReportDTOListBase<UseDTO> getCurrentUseData(ReportSelectionDTO selection, ExtendedDTOData[] dataExtensions);
	ReportDTOListBase<UseDTO> getCurrentUseData(Long unitId, boolean fullHistory, ExtendedDTOData[] dataExtensions);
	UnitContainerListBase<CurrentAllDTO> getAllCurrentData(Long unitId);
	UnitContainerListBase<CurrentAllDTO> getAllCurrentData(ReportSelectionDTO selection);
	DTOListBase<StandStateCacheDTO> getCurrentStandStateData(ReportSelectionDTO selection);
}
