/*
 * Local, in-process view of one flight-history entity, used without RMI, so no method throws
 * RemoteException. It offers only getters and the two value-object transfers, so callers inside
 * the server change an entity only by passing a complete FisFlightHistoryValue to
 * setFisFlightHistoryValue. Reads go either field by field through the getters or in one call
 * through getFisFlightHistoryValue, which returns a new snapshot each time.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

public interface FisFlightHistoryLocal extends javax.ejb.EJBLocalObject
{    
    /**
     * Replaces every field except flightHistoryId, so fields the caller left unset in valueHolder
     * also overwrite the stored values.
     */
    public void setFisFlightHistoryValue(FisFlightHistoryValue valueHolder);
    public FisFlightHistoryValue getFisFlightHistoryValue();
    /**
     * Returns the key value, which cannot be changed through this interface.
     */
    public long getFlightHistoryId();
    public java.lang.String getUniqueFlightNumber();
    public long getCustomerCreateTime();
    public long getReceiveTime();
    public java.lang.String getFlightNumberSemantics();
    public java.lang.String getIataAirlineCode();
    public java.lang.String getIcaoAirlineCode();
    public java.lang.String getFlightNumber();
    public java.lang.String getFlightNumberSuffix();
    public long getFlightUpdateIndex();
    public long getScheduledTimeOfArrival();
    public long getScheduledTimeOfDeparture();
    public java.lang.String getArrivalDeparture();
    public java.lang.String getMovementType();
    public java.lang.String getRotationKey();
    public java.lang.String getRegistration();
    public java.lang.String getCallSign();
    public long getEstimatedTimeOfArrival();
    public long getEstimatedTimeOfDeparture();
    public java.lang.String getDestination3LetterCode();
    public java.lang.String getOrigin3LetterCode();
    public java.lang.String getFlightStatus();
    public java.lang.String getFlightNature();
    public java.lang.String getAircraftType3LetterCode();
    public java.lang.String getAircraftType5LetterCode();
    public long getLandingTime();
    public long getOnBlockTime();
    public long getTakeOffTime();
    public long getOffBlockTime();
    public java.lang.String getVia1AirportCode();
    public java.lang.String getVia2AirportCode();
    public java.lang.String getVia3AirportCode();
    public java.lang.String getVia4AirportCode();
    public java.lang.String getVia5AirportCode();
    public java.lang.String getVia6AirportCode();
    public java.lang.String getVia7AirportCode();
    public java.lang.String getVia8AirportCode();
    public java.lang.String getParkingStand();
    public java.lang.String getCorrespondentControlNumber();
    public long getTenMilesOut();
}
