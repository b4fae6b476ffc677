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

import javax.ejb.Local;

/**
 * Local facade for current data JSF pages
 */

@Local
public interface CurrentDataFacadeLocal {
	/**
	 * Lookup name of the local view. It must match the local binding the bean declares.
	 */
	public static final String JNDI_NAME = "rts/CurrentDataFacade/local";
    
    
	// ----------------------- State Cache ----------------------------------------------------
	
    /**
     * Gets current state information from report selection DTO. Optional, a filter can be added
     * that is used as OR filter within the DTO.
     *
     * @param selectionDTO Includes selection data for the new report
     * @param stateModelId Contains state model id to create the report for
     * @param stateFilterId Optional filter ID for an OR filter. If there is one state, only state on value is retrieved
     * @param idExtendedData Extended dto data requested for report
     * @return CurrentStateDTO list
     */
	public StateDTOList getCurrentStateData(ReportSelectionDTO selectionDTO, int stateModelId, Integer stateFilterId, ExtendedDTOData[] idExtendedData);
	
	
	// ----------------------- GDATA Cache ----------------------------------------------------
	
    /**
     * Gets current position infomations from report selection DTO.
     *
     * @param selectionDTO Includes selection data for the new report
     * @param idExtendedData Extended dto data requested for report
     * @return CurrentPositionDTO list
     */
	public ReportDTOListBase<PositionDTO> getCurrentPositionData(ReportSelectionDTO selectionDTO, ExtendedDTOData[] idExtendedData);
		
	// ----------------------- KEEPALIVE Cache ----------------------------------------------------

	
    /**
     * Gets current keep alive information from report selection DTO. With data filter, keep alives
     * can be selected by their timeout states only, but not with selection DTO.
     *
     * @param selectionDTO Includes selection data for the new report
     * @param idExtendedData Extended dto data requested for report
     * @return Infomanvalues
     */
	public ReportDTOListBase<KeepAliveDTO> getCurrentKeepAliveData(ReportSelectionDTO selectionDTO, ExtendedDTOData[] idExtendedData);

	   	// ----------------------- SCANMAN MESSAGE Cache ----------------------------------------------------
	
    /**
     * Gets current maintenance messages for a unit (has to be basic). Then get all related maintenance messages
     * for this unit
     * @param unitId The Id of the unit
     * @return Collection of SCANMAN MESSAGE cache values
     */
	public UnitContainerListBase<InfomanReportDTO> getScanmanMessages(Long unitId);

	
    /**
     * Gets current SCANMAN MESSAGE Data from report selection DTO. Still there are filter options.
     *
     * @param selectionDTO Includes selection data for the new report
     * @return SCANMAN MESSAGE values
     */
	public UnitContainerListBase<InfomanReportDTO> getCurrentScanmanMessageData(ReportSelectionDTO selectionDTO);

	
	// ----------------------- USE Cache ----------------------------------------------------

	
    /**
     * Gets current use information from report selection DTO.
     *
     * @param selectionDTO Includes selection data for the new report
     * @param idExtendedData Extended dto data requested for report
     * @return object values
     */
	public ReportDTOListBase<UseDTO> getCurrentUseData(ReportSelectionDTO selectionDTO, ExtendedDTOData[] idExtendedData);


	/**
	 * No selection DTO is used; the unit tree starts at unitId. With useGroupHistory, current use
	 * objects that already have a history are returned too, in the same list. The bean marks this
	 * overload deprecated.
	 */
	public ReportDTOListBase<UseDTO> getCurrentUseData(Long unitId, boolean useGroupHistory, ExtendedDTOData[] idExtendedData);

	
	// ----------------------- ALL Cache ----------------------------------------------------

	
    /**
     * This method gives an overview of all current data. Here, there is space that all data is
     * available inside one DTO.
     * @param unitID The id of the unit for which all the current data should be returned
     */
	public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(Long unitID);

	
    /**
     * The selection must be a UnitReportSelectionDTO. Deleted units are skipped, and the
     * selection's unit-type filters and data filters are applied. The result is
     * permission-checked.
     */
    public UnitContainerListBase<CurrentAllDTO> getAllCurrentData(ReportSelectionDTO selectionDTO);

    
    /**
     * Returns every stand state that has a flight. The selection is only used to create the list
     * and does not narrow the result.
     */
    public DTOListBase<StandStateCacheDTO> getCurrentStandStateData(ReportSelectionDTO selectionDTO);
}
