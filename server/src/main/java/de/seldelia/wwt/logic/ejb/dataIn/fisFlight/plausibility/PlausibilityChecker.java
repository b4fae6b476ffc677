package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.plausibility;

import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Interface for input module that checks the plausibility.
 * Plausibility is defined as not being in the future.
 */
public interface PlausibilityChecker extends EJBObject
{

    /**
     * Checks the plausibility of a turnaround from an arrival flight to a depature flight.
     * @param arrivalFlight
     * @param departureFlight
     * @return
     * @pdOid ddee3e5c-a9fc-4dc8-bd21-f039dcf0150a
     * @throws RemoteException
     */
    public boolean isTurnaroundPlausible( FisFlightCacheValue arrivalFlight, FisFlightCacheValue departureFlight )
            throws RemoteException;

    /**
     * Check whether all the times in arrival flight are plausible.
     * @param arrivalFlight the data to check.
     * @return true if all times are not in the future
     * @pdOid 6da51591-aeca-4403-8af6-259621502bd0
     * @throws RemoteException 
     */
    public boolean isArrivalPlausible( FisFlightCacheValue arrivalFlight ) throws RemoteException;

    /**
     * Check whether all the times in departure flight are plausible.
     * @param departureFlight the data to check.
     * @return true if all times are not in the future
     * @pdOid 82388b5a-b92f-4c89-8174-24acb1905cbd
     * @throws RemoteException 
     */
    public boolean isDeparturePlausible( FisFlightCacheValue departureFlight ) throws RemoteException;

}
