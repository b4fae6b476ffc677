/*
 * Remote business view of the FIS flight facade, with the same operations as the local view,
 * implemented by FISFacadeBean. Flights cross this view as parameters and results, including the
 * old flight whose current flag saveFlight changes.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.wwt.datamodel.fis.FISFlight;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface FISFacadeRemote {

	/**
	 * Lookup name for the remote view; the local interface uses the same base with "/local".
	 */
	static final String JNDI_NAME = "wwt/FISFacade/remote";

	List<FISFlight> findFlightsByFLNandST(String flightNumber, long scheduleTime);

	List<FISFlight> findFlightsByFLNandSTandMOVTYPE(String flightNumber, long scheduleTime, String movementType);

	List<FISFlight> findFlightsByUFN(String uniqueFlightNumber);

	FISFlight findCurrentFlightByUFN(String uniqueFlightNumber);

	FISFlight findPairFlight(FISFlight flight);

	FISFlight findOldTowing(FISFlight newTowing);

	boolean saveFlight(FISFlight flight, FISFlight oldFlight);

	boolean saveFlight(FISFlight flight, FISFlight oldFlight, boolean debug);

	/**
	 * Saves in a transaction separate from the remote caller's and flushes before returning.
	 */
	boolean saveFlightInNewTX(FISFlight flight, FISFlight oldFlight);

	void flushEntityManager();

	List<FISFlight> findCurrentSequence(long sequenceId);

	List<FISFlight> findPairInbound(long sequenceId, long scheduleTime);

	FISFlight findFlightById(long id);

	List<FISFlight> findInboundByPKey(String pairKey);

	List<FISFlight> findOutboundByPKey(String pairKey);
}
