/*
 * Pairs two status peak lists, a stacked one and a plain one, set once in the constructor and
 * exposed read-only.
 */
package de.seldelia.wwt.logic.web.historyData.dto;

import de.seldelia.wwt.logic.web.common.dto.DTOBase;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

public class PeakDataDTO extends DTOBase{

	private StatusPeaksDTOList stackedPeaks;
	private StatusPeaksDTOList statusPeaks;
	
	
	public StatusPeaksDTOList getStackedPeaks() {
		return stackedPeaks;
	}
	public StatusPeaksDTOList getStatusPeaks() {
		return statusPeaks;
	}
	
	public PeakDataDTO(StatusPeaksDTOList stackedPeaks, StatusPeaksDTOList statusPeaks) {
		this.stackedPeaks = stackedPeaks;
		this.statusPeaks = statusPeaks;
	}
	
}
