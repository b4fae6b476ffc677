/*
 * Abstract data access type for FISFlight whose query methods have no bodies: each abstract method
 * carries a @Finder name equal to its own name, and newInstance asks the BaseDAO factory for an
 * instance bound to the given EntityManager. FISFacadeBean creates one in its PostConstruct step
 * and forwards its lookups here. The finders are package-private, so only code in this package can
 * call them. Every finder returns a list, which the facade treats as possibly empty.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.util.jpa.dao.BaseDAO;
import de.seldelia.util.jpa.dao.Finder;
import de.seldelia.wwt.datamodel.fis.FISFlight;

import java.util.List;

import javax.persistence.EntityManager;

public abstract class FISFlightDAO extends BaseDAO<FISFlight> {

	/**
	 * Passes both this class and the entity class to the generic factory and casts the result back
	 * to FISFlightDAO.
	 */
	public static FISFlightDAO newInstance(EntityManager entityManager) {
		return (FISFlightDAO) newInstance(FISFlightDAO.class, FISFlight.class, entityManager);
	}

	@Finder("findFlightsByFLNandST")
	abstract List<FISFlight> findFlightsByFLNandST(String flightNumber, long scheduledTime);

	@Finder("findFlightsByFLNandSTandMOVTYPE")
	abstract List<FISFlight> findFlightsByFLNandSTandMOVTYPE(String flightNumber, long scheduledTime, String movementType);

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
	abstract List<FISFlight> findCurrentFlightByLFLNAndLSTAndMovType(String linkedFlightNumber, long linkedScheduledTime,
			String movementType);

	/**
	 * Takes a boxed Long sequenceId, while the facade passes a primitive long that is autoboxed.
	 */
	@Finder("findPairInbound")
	abstract List<FISFlight> findPairInbound(Long sequenceId, long scheduleTime);

	@Finder("findInboundByPKey")
	abstract List<FISFlight> findInboundByPKey(String pairKey);

	@Finder("findOutboundByPKey")
	abstract List<FISFlight> findOutboundByPKey(String pairKey);
	
	@Finder("findLinkedFlights")
	abstract List<FISFlight> findLinkedFlights(String flightNumber, long scheduledTime);
	
}
