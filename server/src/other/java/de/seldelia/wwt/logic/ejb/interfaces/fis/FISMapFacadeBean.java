/*
 * Stateless bean that turns stand-state caches and flights into value objects with a stand's
 * inbound and outbound flight filled in, either to return them or to publish them as events. Both
 * public methods go through addFlightsToStandStateCacheValue. That method looks up the pair flight
 * by pair key through the DAO and puts the given flight and its pair into the inbound and outbound
 * slots. The DAO and the Dozer mapper are created in ejbCreate after injection, so they exist
 * before any business method runs.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeLocal;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateCacheValue;
import de.seldelia.wwt.logic.ejb.interfaces.fis.standState.StandStateFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dozer.DozerBeanMapperSingletonWrapper;
import org.dozer.Mapper;

@Stateless(name = "FISMapFacade")
@Remote(FISMapFacadeRemote.class)
@Local(FISMapFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "wwt/FISMapFacade")
@JndiRemoteBinding(remoteJndiBinding = "wwt/FISMapFacade")
public class FISMapFacadeBean implements FISMapFacadeLocal, FISMapFacadeRemote {

	private 
	static final Log log = LogFactory.getLog( FISMapFacadeBean.class );
	
	@PersistenceContext(unitName = "rts")
	private EntityManager em;

	private FISFlightDAO fisFlightDAO;
	private Mapper mapper;
	
	@EJB
	private StandStateFacadeLocal standStateFacade;
	@EJB
	private InformantFacadeLocal informantFacade;
	

	/**
	 * Runs after the container has injected em, which FISFlightDAO.newInstance needs; the mapper
	 * is the process-wide Dozer singleton.
	 */
	@PostConstruct
	public void ejbCreate() 
	throws CreateException 
	{
		fisFlightDAO = FISFlightDAO.newInstance(em);
		mapper = DozerBeanMapperSingletonWrapper.getInstance();
	}
	
	@Override
	@Business(viewType = "both")
	public List<StandStateCacheValue> findAllStandStateCachesWithFlights()
	{
		// Each cache is copied by Dozer. Only caches with an inbound flight get the pair lookup,
		// so a cache without one keeps just the fields Dozer copied.
		List<StandStateCache> standStates = standStateFacade.findAllStandStatesCache();
		List<StandStateCacheValue> standStateCacheValues = new ArrayList<StandStateCacheValue>();
		for (StandStateCache c : standStates) {
			
			StandStateCacheValue standStateCacheValue = mapper.map(c, StandStateCacheValue.class);
			
			if (c.getInbFlight() != null) {
				addFlightsToStandStateCacheValue(standStateCacheValue, c.getInbFlight());
			}
		
			standStateCacheValues.add(standStateCacheValue);
		}
		return standStateCacheValues;
	}



	/**
	 * For each current stand state of the flight, fills in the flight and its pair, then publishes
	 * the value as a StandEvent. flight must not be null. An empty map only logs and sends
	 * nothing.
	 */
	@Override
	@Business(viewType = "both")
	public void sendStandEvent(FISFlight flight) {
		String method = "sendStandEvent(): ";
		log.debug(method+"Flight: "+flight);
		Collection<StandStateCacheValue> standStates = flight.getCurrentStandStates().values();
		if (standStates.size() < 1) {
			log.debug(method+"no CurrentStandStates for flight '"+flight.getUniqueFlightNumber()+"' on stand '"+flight.getParkingStand()+"'");
		}
		for (Iterator<StandStateCacheValue> iterator = standStates.iterator(); iterator.hasNext(); ) {
			StandStateCacheValue standStateCacheValue = iterator.next();
			// Returns the same object it was given, so the value inside the flight's map is
			// changed in place.
			standStateCacheValue = addFlightsToStandStateCacheValue(standStateCacheValue, flight);
			log.debug(method+"found StandStateCacheValue: "+standStateCacheValue);
			// An exception while wrapping or sending is logged, and the loop goes on to the next
			// stand state, so one failed event does not stop the others.
			try {
				SerializableEventWrapper eventWrapper = new SerializableEventWrapper(standStateCacheValue);
				eventWrapper.set_typeOfEvent("StandEvent");
				informantFacade.notify(eventWrapper, "StandEvent");		
				log.debug(method+"Event sent to JMS!");
			} catch (Exception e) {
				log.error(method+"runs into", e);
			}
		}
	}

	
	/**
	 * Movement type A or N searches outbound flights and D or F searches inbound ones, both by
	 * pairKey. Any other type leaves the list empty and gives null. movementType must not be null,
	 * since equals is called on it.
	 */
	private FISFlight findPairFlight(FISFlight flight) {
		List<FISFlight> pairFlights = new ArrayList<FISFlight>();
		if (flight.getMovementType().equals("A") || flight.getMovementType().equals("N")) {
			pairFlights = fisFlightDAO.findOutboundByPKey(flight.getPairKey());
		}
		if (flight.getMovementType().equals("D") || flight.getMovementType().equals("F")) {
			pairFlights = fisFlightDAO.findInboundByPKey(flight.getPairKey());
		}
		if (pairFlights.size() == 0) {
			return null;
		} else {
			// Example: type D with two inbound matches logs a warning with count 2 and returns the
			// first match in the DAO's order.
			if (pairFlights.size() > 1) {
				log.warn("flight "+flight.getUniqueFlightNumber()+" has more than one pair flights: "+pairFlights.size());
			}
			return pairFlights.get(0);
		}
	}

	/**
	 * Puts the flight in the slot chosen by isInbound and its pair in the other. A missing pair
	 * sets that slot to null, replacing any flight that Dozer or an earlier call had put there.
	 */
	private StandStateCacheValue addFlightsToStandStateCacheValue(StandStateCacheValue standStateCacheValue,
			FISFlight flight) {
		
		FISFlight pairFlight = findPairFlight(flight);
		if (flight.isInbound()) {
			standStateCacheValue.setInbFlight(convertFlightToFlightValue(flight));
			standStateCacheValue.setOutbFlight(convertFlightToFlightValue(pairFlight));
		} else {
			standStateCacheValue.setOutbFlight(convertFlightToFlightValue(flight));
			standStateCacheValue.setInbFlight(convertFlightToFlightValue(pairFlight));
		}
		return standStateCacheValue;
	}
	
	private FISFlightValue convertFlightToFlightValue(FISFlight flight) {
		// Null in, null out, so a missing pair flight leaves its slot empty.
		if (flight == null) return null;
		FISFlightValue value = mapper.map(flight, FISFlightValue.class);
		// Set from the flight's getters after mapping, replacing whatever Dozer filled in for
		// these two maps.
		value.setCurrentStandStates(flight.getCurrentStandStates());
		value.setPreviousStandStates(flight.getPreviousStandStates());
		return value;
	}
}
