/*
 * Stateless bean, reachable locally and remotely, that uses Dozer to turn stand-state cache
 * entities and FIS flights into detached value objects and publishes stand events. Both public
 * operations fill a StandStateCacheValue through the same private path: find the flight's pair by
 * pair key and movement type, map both flights, and place them in the inbound and outbound slots
 * by the given flight's direction. ejbCreate creates the DAO and the mapper, and they must exist
 * before any business method runs.
 */
package de.seldelia.wwt.logic.ejb.interfaces.fis;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.util.observable.wrapper.FISFlightValue;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.util.observable.wrapper.StandStateCacheValue;
import de.seldelia.wwt.datamodel.fis.FISFlight;
import de.seldelia.wwt.datamodel.fis.StandStateCache;
import de.seldelia.wwt.logic.ejb.dataIn.informant.InformantFacadeLocal;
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

    private static final Log log = LogFactory.getLog(FISMapFacadeBean.class);

    @PersistenceContext(unitName = "rts")
    private EntityManager em;

    /**
     * Built in ejbCreate from the injected entity manager and null until then.
     */
    private FISFlightDAO fisFlightDAO;

    @EJB
    private StandStateFacadeLocal standStateFacade;

    @EJB
    private InformantFacadeLocal informantFacade;

    private Mapper mapper;

    /**
     * Runs after injection, so em is already set when the DAO is built around it.
     */
    @PostConstruct
    public void ejbCreate() throws CreateException {
        fisFlightDAO = FISFlightDAO.newInstance(em);
        mapper = DozerBeanMapperSingletonWrapper.getInstance();
    }


    @Override
    @Business(viewType = "both")
    public List<StandStateCacheValue> findAllStandStateCachesWithFlights() {
        // A cache whose inbound flight is null is still returned, holding only what the mapper
        // copied from the entity.
        List<StandStateCache> standStates = standStateFacade.findAllStandStatesCache();
        List<StandStateCacheValue> standStateCacheValues = new ArrayList<StandStateCacheValue>();
        for (StandStateCache c : standStates) {
            StandStateCacheValue standStateCacheValue = mapStandStateCacheToValue(c);
            if (c.getInbFlight() != null) {
                this.addFlightsToStandStateCacheValue(standStateCacheValue, c.getInbFlight());
            }
            standStateCacheValues.add(standStateCacheValue);
        }
        return standStateCacheValues;
    }

    private StandStateCacheValue mapStandStateCacheToValue(StandStateCache cache) {
        StandStateCacheValue standStateCacheValue = mapper.map(cache, StandStateCacheValue.class);
        // The key's stand is overwritten with the stand entity's name, so the value's key holds a
        // plain string.
        standStateCacheValue.getPk().setStand(cache.getPk().getStand().getName());
        return standStateCacheValue;
    }

    @Override
    @Business(viewType = "both")
    public void sendStandEvent(FISFlight flight) {
        String method = "sendStandEvent(): ";
        log.debug(method + "Flight: " + flight);
        // An empty map produces only the debug line below and sends no event.
        Collection<StandStateCacheValue> standStates = flight.getCurrentStandStates().values();

        if (standStates.size()<1){
            log.debug(method + "no CurrentStandStates for flight '"+flight.getUniqueFlightNumber()+"' on stand '"+flight.getParkingStand()+"'");
        }

        Iterator<StandStateCacheValue> iterator = standStates.iterator();
        while (iterator.hasNext()) {
            StandStateCacheValue standStateCacheValue = iterator.next();
            standStateCacheValue = addFlightsToStandStateCacheValue(standStateCacheValue, flight);
            log.debug(method + "found StandStateCacheValue: " + standStateCacheValue);
            // Failures are caught per stand state, so one failed notify is logged and the
            // remaining stand states are still sent.
            try {
                SerializableEventWrapper eventWrapper = new SerializableEventWrapper();
                eventWrapper.setStandStateCacheValue(standStateCacheValue);
                eventWrapper.set_typeOfEvent("StandEvent");

                informantFacade.notify(eventWrapper, "StandEvent");
                log.debug(method + "Event sent to JMS!");
            } catch (Exception e) {
                log.error(method+"runs into", e);
            }
        }
    }


    /**
     * Arrivals (A or N) look up the outbound partner and departures (D or F) the inbound one. Any
     * other movement type leaves the list empty and returns null, as does a pair key with no
     * match. With several matches the first is used after a warning.
     */
    private FISFlight findPairFlight(FISFlight flight) {
        List<FISFlight> pairFlights = new ArrayList<FISFlight>(); // normally = size = 1. If > 1 → Error
        if (flight.getMovementType().equals("A") || flight.getMovementType().equals("N")) {
            pairFlights = fisFlightDAO.findOutboundByPKey(flight.getPairKey()); // find outbound = parent
        }
        if (flight.getMovementType().equals("D") || flight.getMovementType().equals("F")) {
            pairFlights = fisFlightDAO.findInboundByPKey(flight.getPairKey()); // find inbound = child
        }
        if (pairFlights.size() == 0) {
            return null;
        } else {
            if (pairFlights.size() > 1) {
                log.warn("flight " + flight.getUniqueFlightNumber() + " has more than one pair flights: " + pairFlights.size());
            }
            return pairFlights.get(0);
        }
    }


    /**
     * Fills the given value in place and returns it. For inbound flight X paired with outbound Y,
     * the inbound slot gets X and the outbound slot gets Y. For an outbound flight the slots swap.
     * A missing pair sets the other slot to null.
     */
    private StandStateCacheValue addFlightsToStandStateCacheValue(StandStateCacheValue standStateCacheValue, FISFlight flight) {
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

    /**
     * Returning null here lets a missing pair flight become a null slot instead of a mapper call
     * on null.
     */
    private FISFlightValue convertFlightToFlightValue(FISFlight flight) {
        if (flight == null) {
            return null;
        }
        return mapper.map(flight, FISFlightValue.class);
    }
}
