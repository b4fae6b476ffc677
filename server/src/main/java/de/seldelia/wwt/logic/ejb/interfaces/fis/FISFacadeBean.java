/*
 * Stateless EJB facade over FIS flight records: each bean instance builds one FISFlightDAO from
 * its injected "rts" EntityManager, and every business method forwards to that DAO or adds a
 * little selection on top. Lookups pick one flight out of the DAO's lists, and saveFlight inserts
 * a changed flight as a new row while flagging the previous row non-current. Methods join the
 * caller's transaction, except saveFlightInNewTX, which runs in its own.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.logic.app.util.Stopwatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.annotation.ejb.PoolClass;
import org.jboss.ejb3.StrictMaxPool;

/**
 * The JBoss strict pool allows at most 30 instances, and both views are bound under the same JNDI
 * base name.
 */
@Stateless(name = "FISFacade")
@Remote(FISFacadeRemote.class)
@Local(FISFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "wwt/FISFacade")
@JndiRemoteBinding(remoteJndiBinding = "wwt/FISFacade")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@PoolClass(value = StrictMaxPool.class, maxSize = 30, timeout = 10000)
public class FISFacadeBean implements FISFacadeLocal, FISFacadeRemote {

	private static final Log log = LogFactory.getLog(FISFacadeBean.class);
	@PersistenceContext(unitName = "rts")
	private EntityManager em;
	/**
	 * Null until the container has injected em and run ejbCreate.
	 */
	private FISFlightDAO fisFlightDAO;

	/**
	 * Must run after injection: newInstance receives em, so building the DAO in a constructor
	 * would bind it to a null EntityManager.
	 */
	@PostConstruct
	public void ejbCreate() throws CreateException {
		fisFlightDAO = FISFlightDAO.newInstance(em);
	}

	@Override
	@Business(viewType = "both")
	public List<FISFlight> findFlightsByFLNandST(String flightNumber, long scheduledTime) {
		return fisFlightDAO.findFlightsByFLNandST(flightNumber, scheduledTime);
	}

	@Override
	@Business(viewType = "both")
	public List<FISFlight> findFlightsByFLNandSTandMOVTYPE(String flightNumber, long scheduledTime, String movementType) {
		return fisFlightDAO.findFlightsByFLNandSTandMOVTYPE(flightNumber, scheduledTime, movementType);
	}

	@Override
	@Business(viewType = "both")
	public List<FISFlight> findFlightsByUFN(String uniqueFlightNumber) {
		return fisFlightDAO.findFlightsByUFN(uniqueFlightNumber);
	}

	/**
	 * Gives null for no match and the only element for one. With several, it returns the last
	 * element in the DAO's order, so three current rows give index 2.
	 */
	@Override
	@Business(viewType = "both")
	public FISFlight findCurrentFlightByUFN(String uniqueFlightNumber) {
		List<FISFlight> flightList = fisFlightDAO.findCurrentFlightByUFN(uniqueFlightNumber);
		if (flightList.isEmpty()) {
			return null;
		}
		if (flightList.size() == 1) {
			return flightList.get(0);
		}
		log.debug("findLatestFlightByUAFT " + uniqueFlightNumber + " returns more than one flight: " + flightList.size());
		return flightList.get(flightList.size() - 1);
	}

	/**
	 * Movement types A and N look up outbound partners by pair key, and D and F look up inbound
	 * ones. Any other type leaves the list empty and yields null. With several partners, only the
	 * first is returned, after a warning. The movement type must be non-null.
	 */
	@Override
	@Business(viewType = "both")
	public FISFlight findPairFlight(FISFlight flight) {
		List<FISFlight> pairFlights = new ArrayList<FISFlight>();
		if (flight.getMovementType().equals("A") || flight.getMovementType().equals("N")) {
			pairFlights = fisFlightDAO.findOutboundByPKey(flight.getPairKey());
		}
		if (flight.getMovementType().equals("D") || flight.getMovementType().equals("F")) {
			pairFlights = fisFlightDAO.findInboundByPKey(flight.getPairKey());
		}
		if (pairFlights.isEmpty()) {
			return null;
		}
		if (pairFlights.size() > 1) {
			log.warn("flight " + flight.getUniqueFlightNumber() + " has more than one pair flights: " + pairFlights.size());
		}
		return pairFlights.get(0);
	}

	/**
	 * Walks the current flights matching the new towing's linked flight number, linked time and
	 * movement type, and keeps the latest one that agrees on flight number and linked flight
	 * number (a null on the new towing matches anything) and on linked time. The first disagreeing
	 * entry ends the walk, so [match, match, mismatch, match] returns the second entry. An empty
	 * list or a leading mismatch gives null.
	 */
	@Override
	@Business(viewType = "both")
	public FISFlight findOldTowing(FISFlight newTowing) {
		log.debug("findOldTowing(): " + newTowing);
		FISFlight oldTowing = null;
		List<FISFlight> towings = fisFlightDAO.findCurrentFlightByLFLNAndLSTAndMovType(newTowing.getLinkedFlightNumber(),
				newTowing.getLinkedScheduledTime(), newTowing.getMovementType());

		if (towings.size() > 0) {
			log.debug("found " + towings.size() + " old towings");
			for (Iterator<FISFlight> it = towings.iterator(); it.hasNext();) {
				FISFlight towing = it.next();
				log.debug("towing: " + towing);
				if (!(newTowing.getFlightNumber() == null || newTowing.getFlightNumber().equals(towing.getFlightNumber()))
						|| !(newTowing.getLinkedFlightNumber() == null || newTowing.getLinkedFlightNumber().equals(
								towing.getLinkedFlightNumber())) || newTowing.getLinkedScheduledTime() != towing.getLinkedScheduledTime()) {
					return oldTowing;
				}
				log.debug("old towing found!");
				oldTowing = towing;
			}
		}
		return oldTowing;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeLocal#saveFlight(de.seldelia
	 * .wwt.datamodel.fis.FISFlight,
	 * de.seldelia.wwt.datamodel.fis.FISFlight)
	 */
	@Override
	@Business(viewType = "both")
	public boolean saveFlight(FISFlight flight, FISFlight oldFlight) {
		// Same as the three-argument form with debug set to false.
		return saveFlight(flight, oldFlight, false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.seldelia.wwt.logic.ejb.interfaces.fis.FISFacadeLocal#saveFlight(de.seldelia
	 * .wwt.datamodel.fis.FISFlight,
	 * de.seldelia.wwt.datamodel.fis.FISFlight, boolean)
	 */
	@Override
	@Business(viewType = "both")
	public boolean saveFlight(FISFlight flight, FISFlight oldFlight, boolean debug) {
		boolean flightSaved = false;
		Stopwatch stopwatch = new Stopwatch(FISFacadeBean.class, "saveFlight");
		stopwatch.start("saveFlight");
		// With no previous version, the flight is persisted as new and the result is true.
		if (oldFlight == null) {
			log.debug("old flight == null -> save new flight");
			fisFlightDAO.createEntity(flight);
			flightSaved = true;
		} else {
			// A changed flight is inserted as a new row, and the previous row stays but is flagged
			// non-current. An equal flight writes nothing, so the result stays false unless the
			// sequence step below applies.
			if (!flight.equals(oldFlight)) {
				log.debug("oldFlight !equals flight -> update flight");
				fisFlightDAO.createEntity(flight);
				oldFlight.setCurrent(false);
				fisFlightDAO.updateEntity(oldFlight);
				flightSaved = true;
			} else {
				log.debug("oldFlight equals to flight");
			}
		}
		// An "A" flight without a sequence starts its own: its id becomes its sequenceId, so id 42
		// gives sequenceId 42. This step follows the save so the id is read after createEntity.
		// The movement type must be non-null.
		if (flight.getSequenceId() == null && flight.getMovementType().equals("A")) {
			flight.setSequenceId(flight.getId());
			fisFlightDAO.updateEntity(flight);
			flightSaved = true;
		}
		stopwatch.stop("saveFlight", true);
		return flightSaved;
	}

	/**
	 * Suspends any caller transaction and runs in a new one that ends with this method. saveFlight
	 * is a plain call on this, so it runs inside that new transaction, and the flush sends its
	 * writes before returning, so database errors surface here.
	 */
	@Override
	@Business(viewType = "both")
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public boolean saveFlightInNewTX(FISFlight flight, FISFlight oldFlight) {
		Stopwatch stopwatch = new Stopwatch(FISFacadeBean.class, "saveFlight");
		stopwatch.start("saveFlight");
		boolean flightSaved = saveFlight(flight, oldFlight);
		this.flushEntityManager();
		stopwatch.stop("saveFlight", true);
		return flightSaved;
	}

	@Override
	@Business(viewType = "both")
	public void flushEntityManager() {
		log.debug("flushEntityManager()");
		em.flush();
	}

	@Override
	@Business(viewType = "both")
	public List<FISFlight> findCurrentSequence(long sequenceId) {
		return fisFlightDAO.findCurrentSequence(sequenceId);
	}

	@Override
	@Business(viewType = "both")
	public List<FISFlight> findPairInbound(long sequenceId, long scheduleTime) {
		return fisFlightDAO.findPairInbound(sequenceId, scheduleTime);
	}

	@Override
	@Business(viewType = "both")
	public FISFlight findFlightById(long id) {
		return fisFlightDAO.findByPrimaryKey(id);
	}

	@Override
	@Business(viewType = "both")
	public List<FISFlight> findInboundByPKey(String pairKey) {
		return fisFlightDAO.findInboundByPKey(pairKey);
	}

	@Override
	@Business(viewType = "both")
	public List<FISFlight> findOutboundByPKey(String pairKey) {
		return fisFlightDAO.findOutboundByPKey(pairKey);
	}
}
