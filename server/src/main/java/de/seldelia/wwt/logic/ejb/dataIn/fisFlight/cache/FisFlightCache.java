/*
 * The remote interface of an entity bean holding one cached flight record, and every call may
 * throw RemoteException. Clients read the whole record as one value object or read fields one by
 * one. setFisFlightCacheValue is its only writing method, and the unique flight number cannot be
 * changed through it.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Interface for the EJB component
 * FisFlightCache
 */
public interface FisFlightCache extends EJBObject
{
    /**
     * The bean copies every field of v into the entity, receive time included, but not the unique
     * flight number. An exception while copying is rethrown by the bean as EJBException.
     */
    public void setFisFlightCacheValue(FisFlightCacheValue v) throws RemoteException;

    /**
     * The bean builds a new value object from all stored fields, key included, on each call. Edits
     * to it change nothing until it is passed back to setFisFlightCacheValue.
     */
    public FisFlightCacheValue getFisFlightCacheValue() throws RemoteException;

    /**
     * This is the key field, and remote clients have no setter for it.
     */
    public String getUniqueFlightNumber() throws RemoteException;

    /**
     * The key-only create stores 0 here. The home finds flights by this value and by its maximum.
     */
    public long getCustomerCreateTime() throws RemoteException;

    public long getReceiveTime() throws RemoteException;

    public String getFlightNumberSemantics() throws RemoteException;

    public String getIataAirlineCode() throws RemoteException;

    public String getIcaoAirlineCode() throws RemoteException;

    public String getFlightNumber() throws RemoteException;

    public String getFlightNumberSuffix() throws RemoteException;

    public long getScheduledTimeOfArrival() throws RemoteException;

    public long getScheduledTimeOfDeparture() throws RemoteException;

    public String getArrivalDeparture() throws RemoteException;

    public String getMovementType() throws RemoteException;

    public String getRotationKey() throws RemoteException;

    public String getRegistration() throws RemoteException;

    public String getCallSign() throws RemoteException;

    public long getEstimatedTimeOfArrival() throws RemoteException;

    public long getEstimatedTimeOfDeparture() throws RemoteException;

    /**
     * It is stored as a long, while the home's finder by update index takes an int.
     */
    public long getFlightUpdateIndex() throws RemoteException;

    public String getDestination3LetterCode() throws RemoteException;

    public String getOrigin3LetterCode() throws RemoteException;

    public String getFlightStatus() throws RemoteException;

    public String getFlightNature() throws RemoteException;

    public String getAircraftType3LetterCode() throws RemoteException;

    public String getAircraftType5LetterCode() throws RemoteException;

    public long getLandingTime() throws RemoteException;

    public long getOnBlockTime() throws RemoteException;

    public long getTakeOffTime() throws RemoteException;

    public long getOffBlockTime() throws RemoteException;

    public String getVia1AirportCode() throws RemoteException;

    public String getVia2AirportCode() throws RemoteException;

    public String getVia3AirportCode() throws RemoteException;

    /**
     * Eight fixed via slots; the key-only create sets each of them to an empty string.
     */
    public String getVia4AirportCode() throws RemoteException;

    public String getVia5AirportCode() throws RemoteException;

    public String getVia6AirportCode() throws RemoteException;

    public String getVia7AirportCode() throws RemoteException;

    public String getVia8AirportCode() throws RemoteException;

    public String getParkingStand() throws RemoteException;

    public String getCorrespondentControlNumber() throws RemoteException;

    public long getTenMilesOut() throws RemoteException;

}
