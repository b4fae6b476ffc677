/*
 * Maps one flight-history entity between its container-managed persistent fields and a
 * FisFlightHistoryValue transfer object. The abstract get/set pairs are those persistent fields,
 * and the container's generated subclass implements them. getFisFlightHistoryValue reads every
 * field into a fresh value object, and setFisFlightHistoryValue writes every field except the key
 * back from one. Both copy methods wrap any exception raised during copying in an EJBException, so
 * callers see a system exception rather than a checked one.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

import javax.ejb.EJBException;

/**
 *
 * This class is implemented by the EJB Container's
 * EJB 2.0 compliant tool at deployment time.
 */
public abstract class FisFlightHistoryCMP
    extends FisFlightHistoryBean
    implements javax.ejb.EntityBean
{
    /**
     * Runs after creation through the no-argument create and does no work, so every persistent
     * field keeps the value it had when creation finished.
     */
    public void ejbPostCreate() {
    }
    
    /**
     * Holds the snapshot built by the most recent getFisFlightHistoryValue call and is replaced on
     * each call. It is read nowhere else in this class, so edits to a returned object never reach
     * the persistent fields.
     */
    private FisFlightHistoryValue FisFlightHistoryValue = null;

    /**
     * Builds a new value object on every call, so two calls return distinct objects and a caller
     * may change its copy freely. Such changes take effect only when the copy is passed back
     * through setFisFlightHistoryValue.
     */
    public FisFlightHistoryValue getFisFlightHistoryValue() 
    {
        FisFlightHistoryValue =
           new FisFlightHistoryValue();
        
        // Each getter reads container-managed state, and any failure, including a runtime
        // exception, is caught below and rewrapped.
        try
        {
			// The primary key is copied out here, although setFisFlightHistoryValue never copies
			// it back.
			FisFlightHistoryValue.setFlightHistoryId(getFlightHistoryId());
			FisFlightHistoryValue.setUniqueFlightNumber(getUniqueFlightNumber());
			FisFlightHistoryValue.setCustomerCreateTime(getCustomerCreateTime());
			FisFlightHistoryValue.setReceiveTime(getReceiveTime());
			FisFlightHistoryValue.setFlightNumberSemantics(getFlightNumberSemantics());
			FisFlightHistoryValue.setIataAirlineCode(getIataAirlineCode());
			FisFlightHistoryValue.setIcaoAirlineCode(getIcaoAirlineCode());
			FisFlightHistoryValue.setFlightNumber(getFlightNumber());
			FisFlightHistoryValue.setFlightNumberSuffix(getFlightNumberSuffix());
			FisFlightHistoryValue.setFlightUpdateIndex(getFlightUpdateIndex());
			FisFlightHistoryValue.setScheduledTimeOfArrival(getScheduledTimeOfArrival());
			FisFlightHistoryValue.setScheduledTimeOfDeparture(getScheduledTimeOfDeparture());
			FisFlightHistoryValue.setArrivalDeparture(getArrivalDeparture());
			FisFlightHistoryValue.setMovementType(getMovementType());
			FisFlightHistoryValue.setRotationKey(getRotationKey());
			FisFlightHistoryValue.setRegistration(getRegistration());
			FisFlightHistoryValue.setCallSign(getCallSign());
			FisFlightHistoryValue.setEstimatedTimeOfArrival(getEstimatedTimeOfArrival());
			FisFlightHistoryValue.setEstimatedTimeOfDeparture(getEstimatedTimeOfDeparture());
			FisFlightHistoryValue.setDestination3LetterCode(getDestination3LetterCode());
			FisFlightHistoryValue.setOrigin3LetterCode(getOrigin3LetterCode());
			FisFlightHistoryValue.setFlightStatus(getFlightStatus());
			FisFlightHistoryValue.setFlightNature(getFlightNature());
			FisFlightHistoryValue.setAircraftType3LetterCode(getAircraftType3LetterCode());
			FisFlightHistoryValue.setAircraftType5LetterCode(getAircraftType5LetterCode());
			FisFlightHistoryValue.setLandingTime(getLandingTime());
			FisFlightHistoryValue.setOnBlockTime(getOnBlockTime());
			FisFlightHistoryValue.setTakeOffTime(getTakeOffTime());
			FisFlightHistoryValue.setOffBlockTime(getOffBlockTime());
			FisFlightHistoryValue.setVia1AirportCode(getVia1AirportCode());
			FisFlightHistoryValue.setVia2AirportCode(getVia2AirportCode());
			FisFlightHistoryValue.setVia3AirportCode(getVia3AirportCode());
			FisFlightHistoryValue.setVia4AirportCode(getVia4AirportCode());
			FisFlightHistoryValue.setVia5AirportCode(getVia5AirportCode());
			FisFlightHistoryValue.setVia6AirportCode(getVia6AirportCode());
			FisFlightHistoryValue.setVia7AirportCode(getVia7AirportCode());
			FisFlightHistoryValue.setVia8AirportCode(getVia8AirportCode());
			FisFlightHistoryValue.setParkingStand(getParkingStand());
			FisFlightHistoryValue.setCorrespondentControlNumber(getCorrespondentControlNumber());
			FisFlightHistoryValue.setTenMilesOut(getTenMilesOut());
		}
        catch(Exception e)
        {
            // Wrapping the cause makes the container treat the failure as a system exception,
            // which under EJB rules rolls back the current transaction.
            throw new EJBException(e);                
        }
        
        return FisFlightHistoryValue;
    }
    
    /**
     * Overwrites every persistent field except flightHistoryId with the values in valueHolder. The
     * key is skipped because EJB 2.0 does not allow a primary-key field to change once the entity
     * exists. A null valueHolder raises a NullPointerException on the first getter, which the
     * catch below turns into an EJBException.
     */
    public void setFisFlightHistoryValue(FisFlightHistoryValue valueHolder)
    {
        try
        {
			// Fields are written one at a time in the order listed, so if a setter throws partway,
			// the fields before it already hold the new values.
			setUniqueFlightNumber(valueHolder.getUniqueFlightNumber());
			setCustomerCreateTime(valueHolder.getCustomerCreateTime());
			setReceiveTime(valueHolder.getReceiveTime());
			setFlightNumberSemantics(valueHolder.getFlightNumberSemantics());
			setIataAirlineCode(valueHolder.getIataAirlineCode());
			setIcaoAirlineCode(valueHolder.getIcaoAirlineCode());
			setFlightNumber(valueHolder.getFlightNumber());
			setFlightNumberSuffix(valueHolder.getFlightNumberSuffix());
			setFlightUpdateIndex(valueHolder.getFlightUpdateIndex());
			setScheduledTimeOfArrival(valueHolder.getScheduledTimeOfArrival());
			setScheduledTimeOfDeparture(valueHolder.getScheduledTimeOfDeparture());
			setArrivalDeparture(valueHolder.getArrivalDeparture());
			setMovementType(valueHolder.getMovementType());
			setRotationKey(valueHolder.getRotationKey());
			setRegistration(valueHolder.getRegistration());
			setCallSign(valueHolder.getCallSign());
			setEstimatedTimeOfArrival(valueHolder.getEstimatedTimeOfArrival());
			setEstimatedTimeOfDeparture(valueHolder.getEstimatedTimeOfDeparture());
			setDestination3LetterCode(valueHolder.getDestination3LetterCode());
			setOrigin3LetterCode(valueHolder.getOrigin3LetterCode());
			setFlightStatus(valueHolder.getFlightStatus());
			setFlightNature(valueHolder.getFlightNature());
			setAircraftType3LetterCode(valueHolder.getAircraftType3LetterCode());
			setAircraftType5LetterCode(valueHolder.getAircraftType5LetterCode());
			setLandingTime(valueHolder.getLandingTime());
			setOnBlockTime(valueHolder.getOnBlockTime());
			setTakeOffTime(valueHolder.getTakeOffTime());
			setOffBlockTime(valueHolder.getOffBlockTime());
			setVia1AirportCode(valueHolder.getVia1AirportCode());
			setVia2AirportCode(valueHolder.getVia2AirportCode());
			setVia3AirportCode(valueHolder.getVia3AirportCode());
			setVia4AirportCode(valueHolder.getVia4AirportCode());
			setVia5AirportCode(valueHolder.getVia5AirportCode());
			setVia6AirportCode(valueHolder.getVia6AirportCode());
			setVia7AirportCode(valueHolder.getVia7AirportCode());
			setVia8AirportCode(valueHolder.getVia8AirportCode());
			setParkingStand(valueHolder.getParkingStand());
			setCorrespondentControlNumber(valueHolder.getCorrespondentControlNumber());
			// This is the last field copied. A new persistent field must be added here, in
			// getFisFlightHistoryValue and as an abstract pair below, or the transfer methods will
			// leave it out without any error.
			setTenMilesOut(valueHolder.getTenMilesOut());
        }
        catch(Exception e)
        {
            throw new EJBException(e);                
        }

     }    

    /**
     * The primary-key field holds the value that FisFlightHistoryPK wraps, and the copy methods
     * use only its getter.
     */
    public abstract long getFlightHistoryId();
    public abstract void setFlightHistoryId(long flightHistoryId);    

    /**
     * String fields may be null, and both copy methods pass nulls through without checks.
     */
    public abstract java.lang.String getUniqueFlightNumber();
    public abstract void setUniqueFlightNumber(java.lang.String uniqueFlightNumber);    

    /**
     * Time values such as this one are long fields and are copied unchanged in both directions,
     * with no conversion in this class.
     */
    public abstract long getCustomerCreateTime();
    public abstract void setCustomerCreateTime(long customerCreateTime);    

    public abstract long getReceiveTime();
    public abstract void setReceiveTime(long receiveTime);    

    public abstract java.lang.String getFlightNumberSemantics();
    public abstract void setFlightNumberSemantics(java.lang.String flightNumberSemantics);    

    public abstract java.lang.String getIataAirlineCode();
    public abstract void setIataAirlineCode(java.lang.String iataAirlineCode);    

    public abstract java.lang.String getIcaoAirlineCode();
    public abstract void setIcaoAirlineCode(java.lang.String icaoAirlineCode);    

    public abstract java.lang.String getFlightNumber();
    public abstract void setFlightNumber(java.lang.String flightNumber);    

    public abstract java.lang.String getFlightNumberSuffix();
    public abstract void setFlightNumberSuffix(java.lang.String flightNumberSuffix);    

    public abstract long getFlightUpdateIndex();
    public abstract void setFlightUpdateIndex(long flightUpdateIndex);    

    public abstract long getScheduledTimeOfArrival();
    public abstract void setScheduledTimeOfArrival(long scheduledTimeOfArrival);    

    public abstract long getScheduledTimeOfDeparture();
    public abstract void setScheduledTimeOfDeparture(long scheduledTimeOfDeparture);    

    public abstract java.lang.String getArrivalDeparture();
    public abstract void setArrivalDeparture(java.lang.String arrivalDeparture);    

    public abstract java.lang.String getMovementType();
    public abstract void setMovementType(java.lang.String movementType);    

    public abstract java.lang.String getRotationKey();
    public abstract void setRotationKey(java.lang.String rotationKey);    

    public abstract java.lang.String getRegistration();
    public abstract void setRegistration(java.lang.String registration);    

    public abstract java.lang.String getCallSign();
    public abstract void setCallSign(java.lang.String callSign);    

    public abstract long getEstimatedTimeOfArrival();
    public abstract void setEstimatedTimeOfArrival(long estimatedTimeOfArrival);    

    public abstract long getEstimatedTimeOfDeparture();
    public abstract void setEstimatedTimeOfDeparture(long estimatedTimeOfDeparture);    

    public abstract java.lang.String getDestination3LetterCode();
    public abstract void setDestination3LetterCode(java.lang.String destination3LetterCode);    

    public abstract java.lang.String getOrigin3LetterCode();
    public abstract void setOrigin3LetterCode(java.lang.String origin3LetterCode);    

    public abstract java.lang.String getFlightStatus();
    public abstract void setFlightStatus(java.lang.String flightStatus);    

    public abstract java.lang.String getFlightNature();
    public abstract void setFlightNature(java.lang.String flightNature);    

    public abstract java.lang.String getAircraftType3LetterCode();
    public abstract void setAircraftType3LetterCode(java.lang.String aircraftType3LetterCode);    

    public abstract java.lang.String getAircraftType5LetterCode();
    public abstract void setAircraftType5LetterCode(java.lang.String aircraftType5LetterCode);    

    public abstract long getLandingTime();
    public abstract void setLandingTime(long landingTime);    

    public abstract long getOnBlockTime();
    public abstract void setOnBlockTime(long onBlockTime);    

    public abstract long getTakeOffTime();
    public abstract void setTakeOffTime(long takeOffTime);    

    public abstract long getOffBlockTime();
    public abstract void setOffBlockTime(long offBlockTime);    

    /**
     * The eight via-airport codes are separate string fields rather than a list, so each slot is
     * copied on its own in both transfer methods.
     */
    public abstract java.lang.String getVia1AirportCode();
    public abstract void setVia1AirportCode(java.lang.String via1AirportCode);    

    public abstract java.lang.String getVia2AirportCode();
    public abstract void setVia2AirportCode(java.lang.String via2AirportCode);    

    public abstract java.lang.String getVia3AirportCode();
    public abstract void setVia3AirportCode(java.lang.String via3AirportCode);    

    public abstract java.lang.String getVia4AirportCode();
    public abstract void setVia4AirportCode(java.lang.String via4AirportCode);    

    public abstract java.lang.String getVia5AirportCode();
    public abstract void setVia5AirportCode(java.lang.String via5AirportCode);    

    public abstract java.lang.String getVia6AirportCode();
    public abstract void setVia6AirportCode(java.lang.String via6AirportCode);    

    public abstract java.lang.String getVia7AirportCode();
    public abstract void setVia7AirportCode(java.lang.String via7AirportCode);    

    public abstract java.lang.String getVia8AirportCode();
    public abstract void setVia8AirportCode(java.lang.String via8AirportCode);    

    public abstract java.lang.String getParkingStand();
    public abstract void setParkingStand(java.lang.String parkingStand);    

    public abstract java.lang.String getCorrespondentControlNumber();
    public abstract void setCorrespondentControlNumber(java.lang.String correspondentControlNumber);    

    /**
     * Stored as a primitive long like the time fields above, so it always has a value and is
     * copied across with no null handling.
     */
    public abstract long getTenMilesOut();
    public abstract void setTenMilesOut(long tenMilesOut);    
}
