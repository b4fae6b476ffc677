package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateCacheValue;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FISMapFacadeLocal {
	/**
	 * Name under which the local view of this facade is looked up.
	 */
	public static final String JNDI_NAME = "wwt/FISMapFacade/local";
	
	/**
	 * Each returned cache value has its flights attached when an inbound flight exists.
	 */
	public List<StandStateCacheValue> findAllStandStateCachesWithFlights();
	
	/**
	 * Sends the Event for the current standStateCache of a FISFlight
	 * @param flight
	 */
	public void sendStandEvent(FISFlight flight);
}
