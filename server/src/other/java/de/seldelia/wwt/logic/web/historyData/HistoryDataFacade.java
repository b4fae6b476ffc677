/*
 * Remote EJB contract for history queries. Most methods take a unit id with a start and end time
 * and return a typed DTO list, and every method declares RemoteException. Several methods accept
 * DTO lists of the types other methods return, so data a caller already holds can be passed back
 * in for further work.
 */
package de.seldelia.wwt.logic.web.historyData;

import de.seldelia.wwt.logic.web.common.dto.UnitDTOListBase;
import de.seldelia.wwt.logic.web.common.dto.UnitStateDTOBase;
import de.seldelia.wwt.logic.web.historyData.dto.AccidentReconstructionDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.FlightRotationDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.GseProductivityDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.GseUsageDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.KeepAliveDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.NotificationDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTO;
import de.seldelia.wwt.logic.web.historyData.dto.PositionDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.ScanmanMessageDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.StateDTOList;
import de.seldelia.wwt.logic.web.historyData.dto.UseDTOList;
import de.seldelia.wwt.logic.web.summarizedData.dto.statusPeak.StatusPeaksDTOList;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

public interface HistoryDataFacade extends EJBObject {

    /**
     * unitId is a boxed Long while the range bounds and offset are primitive longs.
     */
    StatusPeaksDTOList getStatusPeakDTOList(Long unitId, long startTime, long endTime, long offset, String startStateSearchString)
    throws RemoteException;
    
    /**
     * Takes the parameters of getStatusPeakDTOList plus a group name and returns the same
     * StatusPeaksDTOList type.
     */
    StatusPeaksDTOList getStackedStatusPeakDTOList(Long unitId, long startTime, long endTime, long offset, String groupName, String stateSearchString)
    throws RemoteException;

    /**
     * Takes a StateDTOList of the type getStateData returns, together with the unit, range,
     * offset, group name and search string that getStackedStatusPeakDTOList also takes. It answers
     * with a map from Long to Long.
     */
    HashMap<Long, Long> getBasedPeakTimes(StateDTOList stateData, Long unitId, long startTime, long endTime, long offset, String groupName, String stateSearchString)
    throws RemoteException;

    /**
     * Unlike most calls here, it narrows by a stateId as well as the unit, and adds two boolean
     * switches.
     */
    StateDTOList getStateData(Long unitId, Long stateId, long startTime, long endTime, boolean result, boolean detailed)
    throws RemoteException;

    /**
     * The name is spelled getPostionData; callers must use that exact spelling.
     */
    PositionDTOList getPostionData(Long unitId, long startTime, long endTime, boolean returnList, boolean detailed)
    throws RemoteException;

    KeepAliveDTOList getKeepAliveData(Long unitId, long startTime, long endTime)
    throws RemoteException;

    NotificationDTOList getNotifications(Long unitId, Long notificationId, long startTime, long endTime)
    throws RemoteException;

    /**
     * The plain variant of three calls that all return GseUsageDTOList; the other two add a String
     * argument or differ by name only.
     */
    GseUsageDTOList getGseUsageData(Long unitId, long startTime, long endTime, long offset)
    throws RemoteException;

    GseUsageDTOList getGseUsageDataCompressed(Long unitId, long startTime, long endTime, long offset, String simpleback)
    throws RemoteException;

    GseUsageDTOList getGseUsageDataUseUserChange(Long unitId, long startTime, long endTime, long offset)
    throws RemoteException;
    
    /**
     * This call takes its offset as a boxed Long, whereas the other calls use a primitive long.
     */
    UseDTOList getUseHistoryData(Long unitId, long startTime, long endTime, Long offset)
    throws RemoteException;
    
    /**
     * The only method with no parameters; it returns a boolean flag.
     */
    boolean isGeoSpeedMph()
    throws RemoteException;

    /**
     * Adds iccId and eventId next to unitId, and has a returnList switch like getPostionData.
     */
    AccidentReconstructionDTOList getAccidentReconstructions(Long unitId, Long iccId, Long eventId, long startTime, long endTime, boolean returnList, long offset)
    throws RemoteException;

    /**
     * Takes no unit id; its list argument has the type that getFlightRotationData returns.
     */
    GseProductivityDTOList getProductivityDataForFlightRotations(long startTime, long endTime, FlightRotationDTOList flightRotationDTOList, boolean includeStartFuelling)
    throws RemoteException;

    FlightRotationDTOList getFlightRotationData(long startRange, long endRange, boolean manualProductivityMarking)
    throws RemoteException;

    /**
     * The range here is named startRange and endRange, as in getFlightRotationData.
     */
    ScanmanMessageDTOList getScanManMessages(Long unitId, long startRange, long endRange)
    throws RemoteException;

    /**
     * Elements are typed as UnitStateDTOBase, the base type that DTOBeginTimeSorter orders by
     * begin time.
     */
    UnitDTOListBase<UnitStateDTOBase> getAllData(Long unitId, long startTime, long endTime) throws RemoteException;

    /**
     * Works on a StateDTOList the caller passes in and returns a primitive long.
     */
    long totalRunTimeFromListUntilTimestamp(long startTimeStamp, StateDTOList stateEntities, long offset) throws RemoteException;

    /**
     * Picks one PositionDTO from a PositionDTOList supplied by the caller, guided by a timestamp
     * and a range.
     */
    PositionDTO getBestPositionDtoForTimestamp(long estimatedTimeStamp, PositionDTOList allPositions, long range) throws RemoteException;

}
