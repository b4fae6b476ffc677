/*
 * Local business view of the stand state facade. It offers setters that write the cache and
 * history, checks and finders over both, and conversion of cache rows to values. The bean
 * implements it alongside the remote view, which declares the same methods.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis.standState;

import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.datamodel.fis.StandStateHistory;

import java.util.List;

import javax.ejb.Local;

@Local
public interface StandStateFacadeLocal {

	public static final String JNDI_NAME = "wwt/StandStateFacade/local";
	
	/**
	 * Both setters return null when the stand is null or it has several cache rows for the model.
	 */
	StandStateCacheValue setOccupied(String stand, boolean occupied, long beginTime, FISFlight inbFlight, FISFlight outbFlight);
	StandStateCacheValue setPlanned(String stand, boolean planned, long beginTime, FISFlight inbFlight, FISFlight outbFlight);
	/**
	 * Both checks throw when the stand has no row or several rows for the model.
	 */
	boolean isStandOccupied(String stand) throws UnknownStandStateException;
	boolean isStandPlanned(String stand) throws UnknownStandStateException;
	List<StandStateCache> findAllStandStatesCache();		
	List<StandStateCache> findAllStandStatesWithFlight();	
	List<StandStateHistory> findStandStateHistoryForBeginTimeAndEndTimeAndStateWithFlight(long beginTime, long endTime, long stateId);
	List<StandStateCache> findStandStatesForStandCache(String stand);
	List<StandStateCache> findStandStatesForStandAndStateModelCache(String stand, long stateModelId);
	StandStateHistory findLatestStandStateHistoryForStandAndStateModel(String stand, long stateModelId);
	List<StandStateHistory> findStandStateHistoryForStandAndStateModelTimestamp(String stand, long stateModelId, long timestamp);	
	boolean isUpdateForActualTime(FISFlight currentFlight, FISFlight flight, StandStateCache standState);
	boolean isUpdateForActualTime(FISFlight currentFlight, FISFlight flight, StandStateCacheValue standState);
	StandStateCacheValue convertToValue(StandStateCache standStateCache);
	List<StandStateCacheValue> findStandStateCacheValuesForStand(String stand);
}
