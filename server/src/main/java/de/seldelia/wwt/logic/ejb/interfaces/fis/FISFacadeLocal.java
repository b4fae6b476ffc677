/*
 * Local business view of the FIS flight facade, implemented by FISFacadeBean.
 * findCurrentFlightByUFN, findPairFlight and findOldTowing return null when nothing matches, and
 * the save methods report whether any row was written.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.wwt.datamodel.fis.FISFlight;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FISFacadeLocal {

	/**
	 * Lookup name for the local view; the remote interface uses the same base with "/remote".
	 */
	static final String JNDI_NAME = "wwt/FISFacade/local";

	List<FISFlight> findFlightsByFLNandST(String flightNumber, long scheduleTime);

	List<FISFlight> findFlightsByFLNandSTandMOVTYPE(String flightNumber, long scheduleTime, String movementType);

	List<FISFlight> findFlightsByUFN(String uniqueFlightNumber);

	FISFlight findCurrentFlightByUFN(String uniqueFlightNumber);

	FISFlight findPairFlight(FISFlight flight);

	FISFlight findOldTowing(FISFlight newTowing);

	boolean saveFlight(FISFlight flight, FISFlight oldFlight);

	/**
	 * The debug flag is accepted, but the two-argument form passes false.
	 */
	boolean saveFlight(FISFlight flight, FISFlight oldFlight, boolean debug);

	boolean saveFlightInNewTX(FISFlight flight, FISFlight oldFlight);

	void flushEntityManager();

	List<FISFlight> findCurrentSequence(long sequenceId);

	List<FISFlight> findPairInbound(long sequenceId, long scheduleTime);

	FISFlight findFlightById(long id);

	List<FISFlight> findInboundByPKey(String pairKey);

	List<FISFlight> findOutboundByPKey(String pairKey);
}
