/*
 * Offers to clients outside the server the same history-data queries as the local view, method for
 * method, under its own JNDI name. Queries come mostly in two shapes. One names a unit id, a start
 * and end time as long values, a withDetails flag and ExtendedDTOData options. The other takes a
 * ReportSelectionDTO describing the report. Some methods, such as the run-time total and the
 * best-position lookup, work on DTO lists the caller passes in and read no selection.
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
import de.seldelia.wwt.logic.web.historyData.dto.FISFlightDTO;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTO;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTO;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PeakDataDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StandStateHistoryDTO;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTO;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface HistoryDataFacadeRemote {
	/**
	 * Differs from the local lookup name only in its final path segment.
	 */
	public static final String JNDI_NAME = "rts/HistoryDataFacade/remote";

	/**
	 * Time bounds are Strings here, while the unit-keyed queries below use long values.
	 */
	PeakDataDTO getPeakData(ReportSelectionDTO selection, int peakType, String startTime, String endTime);

	StatusPeaksDTOList getStatusPeakDTOList(ReportSelectionDTO selection, final int statusType, final String statusKey);

	/**
	 * Extends getStatusPeakDTOList by one extra stackKey argument.
	 */
	StatusPeaksDTOList getStackedStatusPeakDTOList(ReportSelectionDTO selection, final int statusType,
			final String statusKey, final String stackKey);

	/**
	 * Boxed Integer parameters let a caller pass null for stateType or subType; overload
	 * resolution between the three getStateData variants depends on argument types and count
	 * alone.
	 */
	StateDTOList getStateData(Long unitId, Integer stateType, long startTime, long endTime, boolean withDetails,
			ExtendedDTOData[] extendedData);

	StateDTOList getStateData(ReportSelectionDTO selection, Integer stateType, ExtendedDTOData[] extendedData);

	StateDTOList getStateData(ReportSelectionDTO selection, Integer stateType, Integer subType,
			ExtendedDTOData[] extendedData);

	/**
	 * The unit-keyed form takes explicit long bounds and a withDetails flag, which the
	 * selection-based form below leaves out.
	 */
	ReportDTOListBase<PositionDTO> getPositionData(Long unitId, long startTime, long endTime, boolean withDetails,
			ExtendedDTOData[] extendedData);

	ReportDTOListBase<PositionDTO> getPositionData(ReportSelectionDTO selection, ExtendedDTOData[] extendedData);

	ReportDTOListBase<KeepAliveDTO> getKeepAliveData(Long unitId, long startTime, long endTime, boolean withDetails,
			ExtendedDTOData[] extendedData);

	ReportDTOListBase<KeepAliveDTO> getKeepAliveData(ReportSelectionDTO selection, ExtendedDTOData[] extendedData);

	ReportDTOListBase<NotificationDTO> getNotificationData(Long unitId, Long notificationId, long startTime,
			long endTime, boolean withDetails, ExtendedDTOData[] extendedData);

	ReportDTOListBase<NotificationDTO> getNotificationData(ReportSelectionDTO selection, Long notificationId,
			ExtendedDTOData[] extendedData);

	StateDTOList getGseUsageDataCompressed(ReportSelectionDTO selection, final int usageType, Integer[] gseIds,
			Integer[] stateIds);

	/**
	 * Identical parameters to getGseUsageDataCompressed; callers choose between them by name
	 * alone.
	 */
	StateDTOList getGseUsageDataCompressedWithoutPermissionCheck(ReportSelectionDTO selection, final int usageType,
			Integer[] gseIds, Integer[] stateIds);

	StateDTOList getGseUsageDataUseUserChange(ReportSelectionDTO selection, final int usageType);

	ReportDTOListBase<UseDTO> getUseHistoryData(Long unitId, long startTime, long endTime, boolean withDetails,
			ExtendedDTOData[] extendedData);

	ReportDTOListBase<UseDTO> getUseHistoryData(ReportSelectionDTO selection, ExtendedDTOData[] extendedData);

	boolean isGeoSpeedMph();

	/**
	 * Combines a selection with a unitId, an eventType and one timestamp rather than a time range.
	 */
	ReportDTOListBase<AccidentReconstructionDTO> getAccidentReconstructions(ReportSelectionDTO selection, Long unitId,
			Integer eventType, boolean withDetails, long timestamp);

	/**
	 * Its flightRotations parameter has the same type that getFlightRotationData returns, letting
	 * a client chain the two calls.
	 */
	UnitContainerListBase<GseProductivityDTO> getProductivityDataForFlightRotations(final long startTime,
			final long endTime, final DTOListBase<FlightRotationDTO> flightRotations, final boolean withDetails,
			final boolean withStates);

	DTOListBase<FlightRotationDTO> getFlightRotationData(long startTime, long endTime, boolean withDetails);

	DTOListBase<StandStateHistoryDTO> getStandStateData(ReportSelectionDTO selection, List<Integer> standIds);

	DTOListBase<FISFlightDTO> getFISFlightData(ReportSelectionDTO selection, List<Integer> flightIds);

	/**
	 * Looks flights up by a ufn String in place of a ReportSelectionDTO, narrowed by the flightIds
	 * list.
	 */
	DTOListBase<FISFlightDTO> getFISFlightDataByUFN(String ufn, List<Integer> flightIds);

	ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(Long unitId, Integer messageType, long startTime,
			long endTime, boolean withDetails, ExtendedDTOData[] extendedData);

	ReportDTOListBase<ScanmanMessageDTO> getScanmanMessageData(ReportSelectionDTO selection, Integer messageType,
			ExtendedDTOData[] extendedData);

	ReportDTOListBase<ReportDTOBase> getAllData(ReportSelectionDTO selection);

	/**
	 * Needs no selection: the StateDTOList argument, for example from getStateData, is the data it
	 * computes from, bounded by the two timestamps.
	 */
	long totalRunTimeFromListUntilTimestamp(final long startTimestamp, final StateDTOList states,
			final long untilTimestamp);

	/**
	 * Several EventType values can be counted in one call through the array parameter.
	 */
	UnitContainerListBase<EventCountDTO> getEventCounts(ReportSelectionDTO selection, EventType[] eventTypes);

	/**
	 * Returns one PositionDTO chosen from a caller-supplied list, for example a getPositionData
	 * result, given a timestamp and a tolerance.
	 */
	PositionDTO getBestPositionDtoForTimestamp(final long timestamp, final ReportDTOListBase<PositionDTO> positions,
			final long tolerance);
}
