/*
 * Declares the remote EJB business view of the history data facade, exposing the same query
 * methods and signatures as HistoryDataFacadeLocal to clients outside the server's JVM. Queries
 * either take a ReportSelectionDTO or an explicit unit id with timeFrom, timeTo and an
 * addToReportSelection flag, and return DTO lists, state lists, peak and productivity results. The
 * interface holds no state and declares no required call order. Because every call crosses a
 * remote boundary, all parameter and result types have to be serializable, and any signature
 * change should be matched in the local interface.
 */
package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.wwt.logic.web.common.dataSelection.ReportSelectionDTO;
import de.seldelia.wwt.logic.web.common.dto.DTOListBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOBase;
import de.seldelia.wwt.logic.web.common.dto.ReportDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitContainerListBase;
import de.seldelia.wwt.logic.web.common.dto.event.EventCountDTO;
import de.seldelia.wwt.logic.web.common.dto.event.EventType;
import de.seldelia.wwt.logic.web.data.enumerations.ExtendedDTOData;
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PeakDataDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import javax.ejb.Remote;

@Remote
public interface HistoryDataFacadeRemote {

	/**
	 * Implicitly public static final; the lookup string for the remote view, differing from the
	 * local constant only in its last segment.
	 */
	static final String JNDI_NAME = "rts/HistoryDataFacade/remote";

	PeakDataDTO getPeakData(ReportSelectionDTO reportSelection, int interval, String peakName, String filterCategory);

	StatusPeaksDTOList getStatusPeakDTOList(ReportSelectionDTO reportSelection, int interval, String category);

	StatusPeaksDTOList getStackedStatusPeakDTOList(ReportSelectionDTO reportSelection, int interval, String category, String category2);
	
	/**
	 * The unit id is a boxed Long and may be null; timeFrom and timeTo are primitive longs.
	 */
	StateDTOList getStateData(Long unitId, Integer stateId, long timeFrom, long timeTo, boolean addToReportSelection, ExtendedDTOData[] extendedData);

    StateDTOList getStateData(ReportSelectionDTO reportSelection, Integer stateId, ExtendedDTOData[] extendedData);

    /**
     * Narrows the selection-based state query with a subStateId in addition to stateId.
     */
    StateDTOList getStateData(ReportSelectionDTO reportSelection, Integer stateId, Integer subStateId, ExtendedDTOData[] extendedData);

	ReportDTOListBase<PositionDTO> getPositionData(Long unitId, long timeFrom, long timeTo, boolean addToReportSelection, ExtendedDTOData[] extendedData);

    ReportDTOListBase<PositionDTO> getPositionData(ReportSelectionDTO reportSelection, ExtendedDTOData[] extendedData);

	ReportDTOListBase<KeepAliveDTO> getKeepAliveData(Long unitId, long timeFrom, long timeTo, boolean addToReportSelection, ExtendedDTOData[] extendedData);

    ReportDTOListBase<KeepAliveDTO> getKeepAliveData(ReportSelectionDTO reportSelection, ExtendedDTOData[] extendedData);

	ReportDTOListBase<NotificationDTO> getNotificationData(Long unitId, Long notificationDefinitionId, long timeFrom, long timeTo, boolean addToReportSelection, ExtendedDTOData[] extendedData);

    ReportDTOListBase<NotificationDTO> getNotificationData(ReportSelectionDTO reportSelection, Long notificationDefinitionId, ExtendedDTOData[] extendedData);

	/**
	 * Takes an int interval and two Integer arrays named detailedStates and groupedStates instead
	 * of a single state id.
	 */
	StateDTOList getGseUsageDataCompressed(ReportSelectionDTO reportSelection, int interval, Integer[] detailedStates, Integer[] groupedStates);

	StateDTOList getGseUsageDataUseUserChange(ReportSelectionDTO reportSelection, int interval);

	ReportDTOListBase<UseDTO> getUseHistoryData(Long unitId, long timeFrom, long timeTo, boolean addToReportSelection, ExtendedDTOData[] extendedData);

    ReportDTOListBase<UseDTO> getUseHistoryData(ReportSelectionDTO reportSelection, ExtendedDTOData[] extendedData);

	boolean isGeoSpeedMph();

	/**
	 * Same parameters as the local version, on one line: a selection, a unit id, a type, the flag
	 * and a long cacheTimeout.
	 */
	ReportDTOListBase<AccidentReconstructionDTO> getAccidentReconstructions(ReportSelectionDTO reportSelectionTmp, Long unitId, Integer type, boolean addToReportSelection, long cacheTimeout);

	/**
	 * Input has the type getFlightRotationData returns, so a remote client can fetch rotations and
	 * pass them straight back, paying the serialization cost twice.
	 */
	UnitContainerListBase<GseProductivityDTO> getProductivityDataForFlightRotations(long timestamp, long stopTimestamp, DTOListBase<FlightRotationDTO> flightRotations, boolean returnDetails, boolean returnSummaries);

	DTOListBase<FlightRotationDTO> getFlightRotationData(long timeFrom, long timeTo, boolean addToReportSelection);

	/**
	 * The public modifier adds nothing; interface methods are public by default.
	 */
	public ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(Long unitId, Integer scanmanMessageId, long timeFrom, long timeTo, boolean addToReportSelection, ExtendedDTOData[] extendedData);

	public ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(ReportSelectionDTO reportSelection, Integer scanmanMessageId, ExtendedDTOData[] extendedData);


    ReportDTOListBase<ReportDTOBase> getAllData(ReportSelectionDTO reportSelection);

    /**
     * Operates on a StateDTOList the client already holds; that list is serialized to the server
     * for the call.
     */
    long totalRunTimeFromListUntilTimestamp(long startTime, StateDTOList passed, long timestampEnd);

    UnitContainerListBase<EventCountDTO> getEventCounts(ReportSelectionDTO reportSelection, EventType[] eventTypes);

    /**
     * Likewise receives a whole position list from the client together with a target timestamp and
     * a long named max, returning a single PositionDTO.
     */
    PositionDTO getBestPositionDtoForTimestamp(long timestamp, ReportDTOListBase<PositionDTO> remainingPositions, long max);

}
