/*
 * Session facade over two stores of flight records, a live cache and a history, plus a transform
 * bean that parses incoming XML flight messages. An XML message enters through
 * updateFlight(String): it is parsed into an MSG, merged into the stored cache value or an empty
 * one, and then stored or removed according to its action type. Each store or delete through
 * updateFlight(FisFlightCacheValue) or deleteFlight sends a FlightEvent to clients through the
 * observable facade. Turnaround lookups pair arrivals with departures, trying the cache first and
 * then the history. moveFlightToHistory copies a cache record into a new history record before
 * removing the cache entry.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import de.seldelia.util.ejb.BaseSessionBean;
import de.seldelia.util.fis.jaxb.flight.MSG;
import de.seldelia.util.observable.wrapper.SerializableEventWrapper;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheLocal;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheUtil;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history.FisFlightHistoryLocal;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history.FisFlightHistoryLocalHome;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history.FisFlightHistoryUtil;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history.FisFlightHistoryValue;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeLocal;
import de.seldelia.wwt.logic.ejb.dataIn.observable.ObservableFacadeUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FisFlightFacadeBean extends BaseSessionBean implements SessionBean {
    private static final Log log = LogFactory.getLog(FisFlightFacadeBean.class);
    /**
     * The two homes and the transform bean are set once in ejbCreate and then shared by the
     * business methods: the homes find or create cache and history entities, and the transform
     * bean parses and merges messages.
     */
    private FisFlightCacheLocalHome fisFlightCacheLocalHome;
    private FisFlightHistoryLocalHome fisFlightHistoryLocalHome;
    private FisFlightTransformLocal fisFlightTransformLocal;

    /**
     * A JNDI lookup failure becomes an EJBException that carries only the lookup exception's
     * message text.
     */
    public void ejbCreate() throws CreateException {
        try {
            fisFlightCacheLocalHome = FisFlightCacheUtil.getLocalHome();
            fisFlightHistoryLocalHome = FisFlightHistoryUtil.getLocalHome();
            fisFlightTransformLocal = FisFlightTransformUtil.getLocalHome().create();
            return;
        } catch (NamingException ex) {
            throw new EJBException("problem during lookup other EJBs: " + ex.getMessage());
        }
    }

    /**
     * Returns the value object of the first cache entity with this number, or throws
     * FinderException when there is none.
     */
    public FisFlightCacheValue getFlightCacheValue(String uniqueFlightNumber) throws FinderException {
        FisFlightCacheLocal fisFlightCacheLocal = getFlightCacheLocal(uniqueFlightNumber);
        return fisFlightCacheLocal.getFisFlightCacheValue();
    }

    /**
     * The finder may return more than one entity for a number; only the first one the iterator
     * yields is used, so which one wins depends on the finder's ordering.
     */
    private FisFlightCacheLocal getFlightCacheLocal(String uniqueFlightNumber) throws FinderException {
        Collection col = fisFlightCacheLocalHome.findByUniqueFlightNumber(uniqueFlightNumber);
        if (col.isEmpty() || col.size() == 0)
            throw new FinderException("Could not find flight with uniqueFlightNumber " + uniqueFlightNumber);

        Iterator it = col.iterator();
        if (it.hasNext()) {
            return (FisFlightCacheLocal) it.next();
        }
        throw new FinderException("Could not find flight with uniqueFlightNumber " + uniqueFlightNumber);
    }

    /**
     * The message's UAFT field serves as the unique flight number. Action "U" stores the merged
     * value and notifies clients, and "D" deletes the flight by UAFT and notifies clients. Any
     * other action type only returns the merged value without persisting it. The merged value is
     * returned in every case, even after a delete.
     */
    public FisFlightCacheValue updateFlight(String xmlString) {
        MSG msg = fisFlightTransformLocal.getMSGFromXMLString(xmlString);
        String uaft = msg.getMSGSTREAMOUT().getINFOBJGENERICFLIGHT().getUAFT();
        FisFlightCacheValue neuerFis = new FisFlightCacheValue();

        // A flight that is not yet cached is not an error here: the message is then merged into an
        // empty value, so the first "U" message for a flight creates its record.
        try {
            neuerFis = getFlightCacheValue(uaft);
        } catch (FinderException e) {
            neuerFis = new FisFlightCacheValue();
        }
        neuerFis = fisFlightTransformLocal.updateFlightCacheValueByMSG(neuerFis, msg);

        String actionType = msg.getMSGSTREAMOUT().getINFOBJGENERICFLIGHT().getACTIONTYPE();
        // A null action type raises a NullPointerException here, as does a message without the
        // stream or flight element in the chained getters above.
        if (actionType.equals("U")) {
            updateFlight(neuerFis);
        } else if (actionType.equals("D")) {
            deleteFlight(uaft);
        }
        return neuerFis;
    }

    /**
     * Creates an entity keyed only by the number and returns its initial value. Unlike
     * updateFlight, this sends no client notification.
     */
    public FisFlightCacheValue createNewFlight(String uniqueFlightNumber) throws CreateException {
        FisFlightCacheLocal fisFlightCacheLocal = fisFlightCacheLocalHome.create(uniqueFlightNumber);
        return fisFlightCacheLocal.getFisFlightCacheValue();
    }

    /**
     * Stores the value: if a cache entity with the value's number exists, its contents are
     * overwritten, and otherwise a new entity is created from the value. A null unique number is
     * rejected before any lookup and sends no event.
     */
    public void updateFlight(FisFlightCacheValue fisFlightCacheValue) {
        if (fisFlightCacheValue.getUniqueFlightNumber() == null) {
            log.error("Can't update flight without unique flight number");
            return;
        } else {
            try {
                log.debug("update flight " + fisFlightCacheValue.getUniqueFlightNumber());
                FisFlightCacheLocal flightCacheLocal = getFlightCacheLocal(fisFlightCacheValue.getUniqueFlightNumber());
                flightCacheLocal.setFisFlightCacheValue(fisFlightCacheValue);
            } catch (FinderException e) {
                // A failed create is only logged, and the FlightUpdate event below is still sent.
                try {
                    fisFlightCacheLocalHome.create(fisFlightCacheValue);
                } catch (CreateException e1) {
                    log.error("runs into", e1);
                }
            }
            // The notification runs after the store attempt whether or not that attempt succeeded.
            // A new observable facade is created on each call, and the whole value is the event
            // payload.
            try {
                SerializableEventWrapper wrapper = new SerializableEventWrapper(fisFlightCacheValue);
                wrapper.set_typeOfEvent("FlightUpdate");
                ObservableFacadeLocal observableFacade = ObservableFacadeUtil.getLocalHome().create();
                observableFacade.notifyClients(wrapper, "FlightEvent");
            } catch (CreateException e) {
                log.error("runs into", e);
            } catch (NamingException e) {
                log.error("runs into", e);
            }
        }
    }

    /**
     * Removal failures are logged and swallowed. The FlightDelete event, whose payload is only the
     * number, is sent even when the flight did not exist.
     */
    public void deleteFlight(String uniqueFlightNumber) {
        try {
            FisFlightCacheLocal flightCacheLocal = getFlightCacheLocal(uniqueFlightNumber);
            flightCacheLocal.remove();
        } catch (FinderException e) {
            log.debug("Could not delete flight " + uniqueFlightNumber + " because it doesn't exist.");
        } catch (EJBException e) {
            log.error("runs into", e);
        } catch (RemoveException e) {
            log.debug("Could not delete flight " + uniqueFlightNumber);
        }
        try {
            SerializableEventWrapper wrapper = new SerializableEventWrapper(uniqueFlightNumber);
            wrapper.set_typeOfEvent("FlightDelete");
            ObservableFacadeLocal observableFacade = ObservableFacadeUtil.getLocalHome().create();
            observableFacade.notifyClients(wrapper, "FlightEvent");
        } catch (CreateException e) {
            log.error("runs into", e);
        } catch (NamingException e) {
            log.error("runs into", e);
        }
    }

    /**
     * Same lookup rule as the cache: the first history entity found for the number, or a
     * FinderException when none is found.
     */
    public FisFlightHistoryValue getFlightHistoryValue(String uniqueFlightNumber) throws FinderException {
        Collection col = fisFlightHistoryLocalHome.findByUniqueFlightNumber(uniqueFlightNumber);
        if (col.isEmpty() || col.size() == 0)
            throw new FinderException("Could not find flight with uniqueFlightNumber " + uniqueFlightNumber);

        Iterator it = col.iterator();
        if (it.hasNext()) {
            FisFlightHistoryLocal flightHistory = (FisFlightHistoryLocal) it.next();
            return flightHistory.getFisFlightHistoryValue();
        }
        throw new FinderException("Could not find flight with uniqueFlightNumber " + uniqueFlightNumber);
    }

    /**
     * Returns true when getMatchingTurnaroundFlightNumber finds a partner in the cache or the
     * history. Every lookup failure becomes false, so this body itself never throws the declared
     * FinderException.
     */
    public boolean isTurnaroundFlight(String uniqueFlightNumber) throws FinderException {
        try {
            getMatchingTurnaroundFlightNumber(uniqueFlightNumber);
            return true;
        } catch (FinderException e) {
            return false;
        }
    }

    /**
     * Uses the given value as it is, without reloading it by number. A FinderException from the
     * matcher, or a null result, counts as no turnaround.
     */
    private boolean isTurnaroundFlight(FisFlightCacheValue flightCacheValue) {
        String uniqueFlightNumber = flightCacheValue.getUniqueFlightNumber();
        try {
            FisFlightCacheValue matchingTurnaroundFlight = getMatchingTurnaroundFlight(flightCacheValue);
            if (matchingTurnaroundFlight != null) return true;
            return false;
        } catch (FinderException e) {
            return false;
        }
    }

    /**
     * Passes only the history record's number to the String overload, so the lookup tries the
     * cache before the history even though a history value was given.
     */
    private boolean isTurnaroundFlight(FisFlightHistoryValue flightHistoryValue) {
        String uniqueFlightNumber = flightHistoryValue.getUniqueFlightNumber();
        try {
            return isTurnaroundFlight(uniqueFlightNumber);
        } catch (FinderException e) {
            log.error("flight " + flightHistoryValue + " could not be found");
            return false;
        }
    }

    /**
     * First tries the cached record and its cached partner. Any FinderException there, whether the
     * flight is not cached or has no cached partner, falls back to the history store with the same
     * number. If both fail, a single FinderException with a generic message results. For example,
     * a cached departure whose arrival has already been moved to history fails in the cache
     * branch. The history branch then fails as well unless the departure itself is also in
     * history.
     */
    public String getMatchingTurnaroundFlightNumber(String uniqueFlightNumber) throws FinderException {
        try {
            FisFlightCacheValue flightCacheValue = getFlightCacheValue(uniqueFlightNumber);
            FisFlightCacheValue matchingFlight = getMatchingTurnaroundFlight(flightCacheValue);
            return matchingFlight.getUniqueFlightNumber();
        } catch (FinderException e) {
            try {
                FisFlightHistoryValue flightHistoryValue = getFlightHistoryValue(uniqueFlightNumber);
                FisFlightHistoryValue matchingFlight = getMatchingTurnaroundFlight(flightHistoryValue);
                return matchingFlight.getUniqueFlightNumber();
            } catch (FinderException e1) {
                throw new FinderException("Could not find matching flight number for flight " + uniqueFlightNumber);
            }
        }
    }

    /**
     * The pairing is asymmetric. An arrival ("A") finds its departure through a finder keyed by
     * the arrival's own number. A departure ("D") names its arrival through its rotation key,
     * which is looked up as a unique flight number. Any other arrival/departure value, including
     * null, is logged and treated as no turnaround.
     */
    public FisFlightCacheValue getMatchingTurnaroundFlight(FisFlightCacheValue fisFlightCacheValue) throws FinderException {
        String arrivalDeparture = fisFlightCacheValue.getArrivalDeparture();
        String uniqueFlightNumber = fisFlightCacheValue.getUniqueFlightNumber();
        if ("A".equals(arrivalDeparture)) {
            // flight is an arrival, find matching departure
            try {
                Collection departures = fisFlightCacheLocalHome.findDepartureFlightForArrival(uniqueFlightNumber);
                if (departures.isEmpty() || departures.size() == 0)
                    throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);

                Iterator it = departures.iterator();
                if (it.hasNext()) {
                    FisFlightCacheLocal flight = (FisFlightCacheLocal) it.next();
                    return flight.getFisFlightCacheValue();
                }
                throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);
            } catch (FinderException e) {
                throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);
            }
        } else if ("D".equals(arrivalDeparture)) {
            String rkey = fisFlightCacheValue.getRotationKey();
            // A departure whose rotation key equals its own number stands alone. For example,
            // departure X with key X is no turnaround, while departure X with key Y looks up Y as
            // its arrival.
            if (uniqueFlightNumber.equals(rkey))
                throw new FinderException("Flight " + uniqueFlightNumber + " is no turnaround flight");
            // flight is a departure, find matching arrival with the RKey
            Collection arrivals = fisFlightCacheLocalHome.findByUniqueFlightNumber(rkey);
            if (arrivals.isEmpty() || arrivals.size() == 0)
                throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);

            Iterator it = arrivals.iterator();
            if (it.hasNext()) {
                FisFlightCacheLocal flight = (FisFlightCacheLocal) it.next();
                return flight.getFisFlightCacheValue();
            }
            throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);
        } else {
            log.warn("flight " + uniqueFlightNumber + " is neither arrival nor departure");
            throw new FinderException("Flight " + uniqueFlightNumber + " is no turnaround flight");
        }
    }

    /**
     * Mirrors the cache variant against the history store with the same A/D rules and rotation-key
     * check. Any change to the pairing rules has to be made in both methods.
     */
    public FisFlightHistoryValue getMatchingTurnaroundFlight(FisFlightHistoryValue fisFlightHistoryValue) throws FinderException {
        String arrivalDeparture = fisFlightHistoryValue.getArrivalDeparture();
        String uniqueFlightNumber = fisFlightHistoryValue.getUniqueFlightNumber();
        if ("A".equals(arrivalDeparture)) {
            // flight is an arrival, find matching departure
            try {
                Collection departures = fisFlightHistoryLocalHome.findDepartureFlightForArrival(uniqueFlightNumber);
                if (departures.isEmpty() || departures.size() == 0)
                    throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);

                Iterator it = departures.iterator();
                if (it.hasNext()) {
                    FisFlightHistoryLocal flight = (FisFlightHistoryLocal) it.next();
                    return flight.getFisFlightHistoryValue();
                }
                throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);
            } catch (FinderException e) {
                throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);
            }
        } else if ("D".equals(arrivalDeparture)) {
            String rkey = fisFlightHistoryValue.getRotationKey();
            if (uniqueFlightNumber.equals(rkey))
                throw new FinderException("Flight " + uniqueFlightNumber + " is no turnaround flight");
            // flight is a departure, find matching arrival with the RKey
            Collection arrivals = fisFlightHistoryLocalHome.findByUniqueFlightNumber(rkey);
            if (arrivals.isEmpty() || arrivals.size() == 0)
                throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);

            Iterator it = arrivals.iterator();
            if (it.hasNext()) {
                FisFlightHistoryLocal flight = (FisFlightHistoryLocal) it.next();
                return flight.getFisFlightHistoryValue();
            }
            throw new FinderException("Could not find matching flight for " + uniqueFlightNumber);
        } else {
            log.warn("flight " + uniqueFlightNumber + " is neither arrival nor departure");
            throw new FinderException("Flight " + uniqueFlightNumber + " is no turnaround flight");
        }
    }

    /**
     * Converts every cache entity into its value object, in finder order, and collects them in a
     * new ArrayList. An empty store gives an empty list.
     */
    public Collection<FisFlightCacheValue> getAllCacheFlights() throws FinderException {
        Collection<FisFlightCacheLocal> collectionFisFlightCacheLocal = fisFlightCacheLocalHome.findAll();
        Collection<FisFlightCacheValue> fisFlightsValueCollection = new ArrayList<FisFlightCacheValue>();
        for (FisFlightCacheLocal flightCacheLocal : collectionFisFlightCacheLocal) {
            fisFlightsValueCollection.add(flightCacheLocal.getFisFlightCacheValue());
        }
        return fisFlightsValueCollection;
    }

    /**
     * Uses the same conversion for the entities that findAllStartingFlights selects; that finder
     * decides which flights count as starting.
     */
    public Collection<FisFlightCacheValue> getAllStartingFlights() throws FinderException {
        Collection<FisFlightCacheLocal> collectionFisFlightCacheLocal = fisFlightCacheLocalHome.findAllStartingFlights();
        Collection<FisFlightCacheValue> fisFlightsValueCollection = new ArrayList<FisFlightCacheValue>();
        for (FisFlightCacheLocal flightCacheLocal : collectionFisFlightCacheLocal) {
            fisFlightsValueCollection.add(flightCacheLocal.getFisFlightCacheValue());
        }
        return fisFlightsValueCollection;
    }

    /**
     * Several flights may share a correspondent control number, and all of them are returned in
     * finder order.
     */
    public Collection<FisFlightCacheValue> getFlightsByCorrespondentControlNumber(String correspondentControlNumber) throws FinderException {
        Collection<FisFlightCacheLocal> collectionFisFlightCacheLocal = fisFlightCacheLocalHome.findByCorrespondentControlNumber(correspondentControlNumber);
        Collection<FisFlightCacheValue> fisFlightsValueCollection = new ArrayList<FisFlightCacheValue>();
        for (FisFlightCacheLocal flightCacheLocal : collectionFisFlightCacheLocal) {
            fisFlightsValueCollection.add(flightCacheLocal.getFisFlightCacheValue());
        }
        return fisFlightsValueCollection;
    }

    /**
     * Requires exactly one match. Zero matches throw a not-found FinderException, and two or more
     * throw a not-unique FinderException. An ObjectNotFoundException from the finder is mapped to
     * the same not-found message.
     */
    public FisFlightCacheValue getFlightByCorrespondentControlNumberAndUpdateIndex(String correspondentControlNumber, int updateIndex) throws FinderException {
        try {
            Collection<FisFlightCacheLocal> collectionFisFlightCacheLocal = fisFlightCacheLocalHome.findByCorrespondentControlNumberAndUpdateIndex(correspondentControlNumber, updateIndex);
            if (collectionFisFlightCacheLocal.size() == 1) {
                Iterator<FisFlightCacheLocal> it = collectionFisFlightCacheLocal.iterator();
                return it.next().getFisFlightCacheValue();
            } else {
                if (collectionFisFlightCacheLocal.size() == 0)
                    throw new FinderException("cannot find flight with correspondent control number " + correspondentControlNumber + " and update index " + updateIndex);
                else
                    throw new FinderException("flight with correspondent control number " + correspondentControlNumber + " and update index " + updateIndex + " is not unique");
            }
        } catch (ObjectNotFoundException e) {
            throw new FinderException("cannot find flight with correspondent control number " + correspondentControlNumber + " and update index " + updateIndex);
        }
    }

    /**
     * Every failure is logged rather than thrown, and a flight that is not cached is logged only
     * at debug level. The history record is created through the remote home, which is why
     * RemoteException is caught.
     */
    public void moveFlightToHistory(String uniqueFlightNumber) {
        try {
            FisFlightCacheLocal flightCacheLocal = getFlightCacheLocal(uniqueFlightNumber);
            FisFlightCacheValue flightCacheValue = flightCacheLocal.getFisFlightCacheValue();
            // Only the fields listed below reach the history record. A field added to both value
            // types must also be copied here, or it is lost when the flight is archived.
            FisFlightHistoryValue flightHistoryValue = new FisFlightHistoryValue();
            flightHistoryValue.setReceiveTime(flightCacheValue.getReceiveTime());
            flightHistoryValue.setUniqueFlightNumber(flightCacheValue.getUniqueFlightNumber());
            flightHistoryValue.setCustomerCreateTime(flightCacheValue.getCustomerCreateTime());
            flightHistoryValue.setFlightNumberSemantics(flightCacheValue.getFlightNumberSemantics());
            flightHistoryValue.setIataAirlineCode(flightCacheValue.getIataAirlineCode());
            flightHistoryValue.setIcaoAirlineCode(flightCacheValue.getIcaoAirlineCode());
            flightHistoryValue.setFlightNumber(flightCacheValue.getFlightNumber());
            flightHistoryValue.setFlightNumberSuffix(flightCacheValue.getFlightNumberSuffix());
            flightHistoryValue.setScheduledTimeOfArrival(flightCacheValue.getScheduledTimeOfArrival());
            flightHistoryValue.setScheduledTimeOfDeparture(flightCacheValue.getScheduledTimeOfDeparture());
            flightHistoryValue.setArrivalDeparture(flightCacheValue.getArrivalDeparture());
            flightHistoryValue.setMovementType(flightCacheValue.getMovementType());
            flightHistoryValue.setRotationKey(flightCacheValue.getRotationKey());
            flightHistoryValue.setRegistration(flightCacheValue.getRegistration());
            flightHistoryValue.setCallSign(flightCacheValue.getCallSign());
            flightHistoryValue.setEstimatedTimeOfArrival(flightCacheValue.getEstimatedTimeOfArrival());
            flightHistoryValue.setEstimatedTimeOfDeparture(flightCacheValue.getEstimatedTimeOfDeparture());
            flightHistoryValue.setDestination3LetterCode(flightCacheValue.getDestination3LetterCode());
            flightHistoryValue.setOrigin3LetterCode(flightCacheValue.getOrigin3LetterCode());
            flightHistoryValue.setFlightStatus(flightCacheValue.getFlightStatus());
            flightHistoryValue.setFlightNature(flightCacheValue.getFlightNature());
            flightHistoryValue.setAircraftType3LetterCode(flightCacheValue.getAircraftType3LetterCode());
            flightHistoryValue.setAircraftType5LetterCode(flightCacheValue.getAircraftType5LetterCode());
            flightHistoryValue.setLandingTime(flightCacheValue.getLandingTime());
            flightHistoryValue.setOnBlockTime(flightCacheValue.getOnBlockTime());
            flightHistoryValue.setTakeOffTime(flightCacheValue.getTakeOffTime());
            flightHistoryValue.setOffBlockTime(flightCacheValue.getOffBlockTime());
            flightHistoryValue.setVia1AirportCode(flightCacheValue.getVia1AirportCode());
            flightHistoryValue.setVia2AirportCode(flightCacheValue.getVia2AirportCode());
            flightHistoryValue.setVia3AirportCode(flightCacheValue.getVia3AirportCode());
            flightHistoryValue.setVia4AirportCode(flightCacheValue.getVia4AirportCode());
            flightHistoryValue.setVia5AirportCode(flightCacheValue.getVia5AirportCode());
            flightHistoryValue.setVia6AirportCode(flightCacheValue.getVia6AirportCode());
            flightHistoryValue.setVia7AirportCode(flightCacheValue.getVia7AirportCode());
            flightHistoryValue.setVia8AirportCode(flightCacheValue.getVia8AirportCode());
            flightHistoryValue.setParkingStand(flightCacheValue.getParkingStand());
            flightHistoryValue.setFlightUpdateIndex(flightCacheValue.getFlightUpdateIndex());
            flightHistoryValue.setCorrespondentControlNumber(flightCacheValue.getCorrespondentControlNumber());
            flightHistoryValue.setTenMilesOut(flightCacheValue.getTenMilesOut());
            // The history record is created before the cache entity is removed. If the create
            // fails, the cache entry stays untouched. If the remove fails after a successful
            // create, the flight is present in both stores.
            FisFlightHistoryUtil.getHome().create(flightHistoryValue);
            flightCacheLocal.remove();
        } catch (FinderException e) {
            log.debug("cannot find flight with unique flight number " + uniqueFlightNumber);
        } catch (RemoteException e) {
            log.error("runs into", e);
        } catch (CreateException e) {
            log.error("runs into", e);
        } catch (NamingException e) {
            log.error("runs into", e);
        } catch (EJBException e) {
            log.error("runs into", e);
        } catch (RemoveException e) {
            log.error("runs into", e);
        }
    }

    /**
     * Reads the highest customer create time from the entity that findMaxCustomerCreateTime
     * returns, then loads the cache entries with that time. When several flights share that time,
     * the first one the finder yields is returned; when none match, the method returns null.
     */
    public FisFlightCacheValue getLastFisValue() throws FinderException {
        long maxCustomerCreateTime = fisFlightCacheLocalHome.findMaxCustomerCreateTime().getCustomerCreateTime();
        Collection<FisFlightCacheLocal> collectionFisFlightCacheLocal = fisFlightCacheLocalHome.findByCustomerCreateTime(maxCustomerCreateTime);
        if (collectionFisFlightCacheLocal != null && !collectionFisFlightCacheLocal.isEmpty()) {
            Iterator<FisFlightCacheLocal> valueIterator = collectionFisFlightCacheLocal.iterator();
            if (valueIterator.hasNext()) {
                return valueIterator.next().getFisFlightCacheValue();
            }
        }
        return null;
    }
}
