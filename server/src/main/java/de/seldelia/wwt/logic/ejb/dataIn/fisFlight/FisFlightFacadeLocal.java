/*
 * Local view of the flight facade for callers in the same container. It covers reading, storing
 * and deleting cached flights, turnaround pairing across the cache and history, bulk queries, and
 * archiving to history.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history.FisFlightHistoryValue;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface FisFlightFacadeLocal extends EJBLocalObject {

    FisFlightCacheValue getFlightCacheValue(String uniqueFlightNumber) throws FinderException;

    /**
     * Takes a raw XML flight message. Whether the result is persisted depends on the message's
     * action type, and the merged value is returned either way.
     */
    FisFlightCacheValue updateFlight(String xmlString);

    FisFlightCacheValue createNewFlight(String uniqueFlightNumber) throws CreateException;

    /**
     * Stores the value in the cache by creating or overwriting its record and sends a FlightUpdate
     * event; failures are logged, not thrown.
     */
    void updateFlight(FisFlightCacheValue fisFlightCacheValue);

    void deleteFlight(String uniqueFlightNumber);

    FisFlightHistoryValue getFlightHistoryValue(String uniqueFlightNumber) throws FinderException;

    /**
     * Returns false rather than throwing when no partner is found.
     */
    boolean isTurnaroundFlight(String uniqueFlightNumber) throws FinderException;

    String getMatchingTurnaroundFlightNumber(String uniqueFlightNumber) throws FinderException;

    FisFlightCacheValue getMatchingTurnaroundFlight(FisFlightCacheValue fisFlightCacheValue) throws FinderException;

    FisFlightHistoryValue getMatchingTurnaroundFlight(FisFlightHistoryValue fisFlightHistoryValue) throws FinderException;

    Collection<FisFlightCacheValue> getAllCacheFlights() throws FinderException;

    Collection<FisFlightCacheValue> getAllStartingFlights() throws FinderException;

    Collection<FisFlightCacheValue> getFlightsByCorrespondentControlNumber(String correspondentControlNumber) throws FinderException;

    FisFlightCacheValue getFlightByCorrespondentControlNumberAndUpdateIndex(String correspondentControlNumber, int updateIndex) throws FinderException;

    void moveFlightToHistory(String uniqueFlightNumber);

    /**
     * Returns null when no cache entry carries the highest customer create time.
     */
    FisFlightCacheValue getLastFisValue() throws FinderException;

}
