/*
 * Builds a flat list of per-unit peak details from a map of status peaks. Each peak yields one
 * entry for every unit it names, and each entry carries the peak's status id and time range. While
 * the loop runs, the list also keeps the begin time, end time, unit group and model id of
 * whichever peak it handled last.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.UnitDTO;
import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeakDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOMap;

import java.util.List;
import java.util.Map;

/**
 * Class holding a list of PeakDetailDTO objects
 *
 */
public class PeakDetailDTOList extends UnitDTOListBase<PeakDetailDTO> {

	private static final long serialVersionUID = 6969151831343391178L;
	
	private long beginTime;
	private long endTime;
	private UnitDTO unitGroupDTO;
	private long modelId;

	/**
	 * Creates a list of PeakDetailDTO objects, one per unit of each peak
	 * @param peakDTOMap
	 */
	public PeakDetailDTOList(StatusPeaksDTOMap peakDTOMap) {
		
		// Entries are visited in the map's own iteration order; an empty map leaves the list empty
		// and all tracked fields at their defaults.
		for (Map.Entry<Long, StatusPeakDTO> e :  peakDTOMap.getPeakMap().entrySet()) {
			long value = e.getKey();
			StatusPeakDTO peakDTO = e.getValue();
			// These fields are overwritten on every pass, so after the loop they hold the values
			// of the last peak visited.
			this.beginTime = peakDTO.getBeginTime();
			this.endTime = peakDTO.getEndTime();
			this.unitGroupDTO = peakDTO.getUnitDTO();
			this.modelId = peakDTO.getStatusModelId();
			long count = peakDTO.getCount();
			long statusId = peakDTO.getStatusId();
			String keyLabel = String.valueOf(statusId);
			List<UnitDTO> unitDTOList = peakDTO.getUnits();
			for (UnitDTO unitDTO : unitDTOList) {
				// The peak's status id becomes the detail's state id.
				PeakDetailDTO peakDetailDTO = new PeakDetailDTO(unitDTO, statusId, this.beginTime, this.endTime);	
				this.add(peakDetailDTO);
			}
		}
			
	}
	/**
	 * Returns the modelId.
	 */
	public long getModelId () {
		// This is the model id of the last peak processed, or 0 when the map was empty.
		return modelId;
	}

}
