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

import javax.ejb.Remote;

/**
 * Remote view with the same methods as the local one, bound under the bean's name with "/remote"
 * added. As with any EJB remote call, arguments and results cross by value, so changes a caller
 * makes to a returned list are not seen by the server. Results are checked for permission before
 * return. The selection-based variants of getCurrentScanmanMessageData and getAllCurrentData need
 * a UnitReportSelectionDTO. Keep-alive entries are flagged as timed out once more than the
 * configured minutes have passed since receipt.
 */
@Remote
public interface CurrentDataFacadeRemote
{
	/** Globally unique JNDI reference */
	public static final String JNDI_NAME = "rts/CurrentDataFacade/remote";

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
	 * @param getIndividualHistory
	 *            whether the use group history is used
	 * @return a list as {@link ReportDTOListBase}, which contains the
	 *         {@link UseDTO}s
	 */
	public ReportDTOListBase<UseDTO> getCurrentUseData(Long unitID,
			boolean getIndividualHistory, ExtendedDTOData[] extData);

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
