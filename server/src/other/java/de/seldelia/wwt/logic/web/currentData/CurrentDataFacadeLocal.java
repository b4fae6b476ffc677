package de.seldelia.wwt.logic.web.currentData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.currentData.dto.CurrentAllDTO;
import de.seldelia.wwt.logic.web.currentData.dto.InfomanReportDTO;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;

import javax.ejb.Local;

/**
 * Local view of the current data facade. Its JNDI name is the bean's binding with "/local" added.
 * Every list it returns has already passed the permission check. Keep-alive entries carry a
 * timed-out flag based on the configured timeout, and the scanman methods return one report per
 * unit. The report-selection variants of getCurrentScanmanMessageData and getAllCurrentData
 * require a UnitReportSelectionDTO, because the selection is cast to that type. The overloads
 * taking a unit id are marked deprecated in the implementation.
 */
@Local
public interface CurrentDataFacadeLocal
{
	/** Globally unique JNDI reference */
	public static final String JNDI_NAME = "rts/CurrentDataFacade/local";

	/**
	 * Gets current state data as list
	 * 
	 * @param selectionDTO
	 *            The report selection
	 * @return A {@link StateDTOList} with the current state data
	 */
	public StateDTOList getCurrentStateData(ReportSelectionDTO selectionDTO,
			int stateModelId, Integer stateFilterId, ExtendedDTOData[] extData);

	/**
	 * Gets current gdata data as list
	 * 
	 * @param selectionDTO
	 *            The report selection
	 * @return a list as {@link ReportDTOListBase} which contains the
	 *         {@link PositionDTO}s
	 */
	public ReportDTOListBase<PositionDTO> getCurrentPositionData(
			ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData);

	/**
	 * Gets current KeepAlive data as list
	 * 
	 * @param selectionDTO
	 *            The report selection
	 * @return list as {@link ReportDTOListBase} which contains the
	 *         {@link KeepAliveDTO}s
	 */
	public ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(
			ReportSelectionDTO selectionDTO, ExtendedDTOData[] extData);

	/**
	 * Gets current Scanman messages data as list
	 * 
	 * @param unitModelId
	 *            The id of the unit model, to use as filter
	 * @return list as {@link UnitContainerListBase}
	 */
	public UnitContainerListBase<InfomanReportDTO> getScanmanMessages(Long unitModelId);

	/**
	 * Gets current Scanman messages data as list
	 * 
	 * @param reportSelection
	 *            The report selection
	 * @return list as {@link UnitContainerListBase}
	 */
	public UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMessageData(
			ReportSelectionDTO reportSelection);

	/**
	 * Gets current use group data as list
	 * 
	 * @param reportSelection
	 *            The report selection
	 * @return a list as {@link ReportDTOListBase} which contains the
	 *         {@link UseDTO}s
	 */
	public ReportDTOListBase<UseDTO> getCurrentUseData(
			ReportSelectionDTO reportSelection, ExtendedDTOData[] extData);

	/**
	 * Gets current use group data as list
	 * 
	 * @param unitID
	 *            The id of the unit model
	 * @param getUseGroupData
	 *            whether the use group history is used
	 * @return a list as {@link ReportDTOListBase}, which contains the
	 *         {@link UseDTO}s
	 */
	public ReportDTOListBase<UseDTO> getCurrentUseData(Long unitID,
			boolean getUseGroupData, ExtendedDTOData[] extData);

	/**
	 * Gets all current data as list
	 * 
	 * @param unitModelId
	 *            The id of the unit model
	 * @return list of {@link CurrentAllDTO}
	 */
	public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(
			Long unitModelId);

	/**
	 * Gets all current data as list
	 * 
	 * @param selectionDTO
	 *            The report selection
	 * @return list of {@link CurrentAllDTO}
	 */
	public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(
			ReportSelectionDTO selectionDTO);
}
