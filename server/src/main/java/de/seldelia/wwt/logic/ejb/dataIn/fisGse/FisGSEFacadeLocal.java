/*
 * Local business interface of the GSE facade, passing FisGseCacheValue records that pair a GSE
 * name with a flight number. Callers create, update, delete and look up such assignments, list the
 * GSE names of a flight, move an assignment to history and set an assignment's state by record ids
 * and receive time.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse;

import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

public interface FisGSEFacadeLocal extends EJBLocalObject
{
    public void updateGSEAllocation(FisGseCacheValue value);

    public void deleteGSEAllocation(FisGseCacheValue value);

    public void moveGSEAssignmentToHistory(String flightNumber, String GSEName);

    public void setGSEAssignmentState(long flightRID, long GSERID,
	    long receiveTime, String state);

    /**
     * Returns every cached assignment and passes on the FinderException raised when the lookup
     * fails.
     */
    public Collection<FisGseCacheValue> getAllCacheGseAssignments()
	    throws FinderException;

    public FisGseCacheValue createGseAllocation(String gseName,
	    String flightNumber);

    public ArrayList<String> getGseNamesForFlight(String flightNumber);

    public FisGseCacheValue findByGseNameAndFlightNumber(String gseName,
	    String flightNumber);
}
