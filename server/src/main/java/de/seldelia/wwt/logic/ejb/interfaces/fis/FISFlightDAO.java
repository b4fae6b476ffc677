/*
 * Typed data-access object for FISFlight entities. A static factory hands BaseDAO the DAO class,
 * the entity class and an entity manager. Each abstract finder is tagged with @Finder under its
 * own method name, and the framework behind that annotation supplies the query and binds the
 * parameters. The finders are package-private, so only code in this package can call them, such as
 * FISMapFacadeBean's pair-flight lookup.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.fis.FISFlight;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * This FISFlightDAO is used to perform a database query on a FISFlight.
 */
public abstract class FISFlightDAO extends BaseDAO<FISFlight> {

	
	/**
	 * Needs an entity manager from a live persistence context; FISMapFacadeBean calls this once
	 * per bean instance, after injection.
	 */
	public static FISFlightDAO newInstance(EntityManager em) {
		return newInstance(FISFlightDAO.class, FISFlight.class, em);
	}
	
	@Finder("findFlightsByFLNandST")
	abstract List<FISFlight> findFlightsByFLNandST(String flightNumber, long startTime);
	
	@Finder("findFlightsByFLNandSTandMOVTYPE")
	abstract List<FISFlight> findFlightsByFLNandSTandMOVTYPE(String flightNumber, long startTime, String movementType);
	
	@Finder("findSequence")
	abstract List<FISFlight> findSequence(long sequenceId);
	
	@Finder("findCurrentSequence")
	abstract List<FISFlight> findCurrentSequence(long sequenceId);
	
	@Finder("findFlightsBySeqIdandStand")
	abstract List<FISFlight> findFlightsBySeqIdandStand(long sequenceId, String stand);
	
	@Finder("findCurrentFlightsByStand")
	abstract List<FISFlight> findCurrentFlightsByStand(String stand);

	@Finder("findFlightsByUFN")
	abstract List<FISFlight> findFlightsByUFN(String uniqueFlightNumber);
	
	@Finder("findCurrentFlightByUFN")
	abstract List<FISFlight> findCurrentFlightByUFN(String uniqueFlightNumber);
	
	@Finder("findCurrentFlightByLFLNAndLSTAndMovType")
	abstract List<FISFlight> findCurrentFlightByLFLNAndLSTAndMovType(String flightNumber, long startTime, String movementType);

	/**
	 * Unlike findInboundByPKey and findOutboundByPKey, this finder takes the pair key as a boxed
	 * Long rather than a String.
	 */
	@Finder("findPairInbound")
	abstract List<FISFlight> findPairInbound(Long pairKey, long startTime);

	@Finder("findInboundByPKey")
	abstract List<FISFlight> findInboundByPKey(String pairKey);
	
	@Finder("findOutboundByPKey")
	abstract List<FISFlight> findOutboundByPKey(String pairKey);
	
	@Finder("findLinkedFlights")
	abstract List<FISFlight> findLinkedFlights(String pairKey, long startTime);
	
}
