package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;

/**
 * Derived EJB entity component class with container managed persistence.
 * Copies the persistent fields to and from the transfer object.
 */
public abstract class FisFlightCacheCMP extends FisFlightCacheBean implements
        EntityBean
{
    /**
     * Post Create method for the create with the unique flight number only.
     *
     * @ejb.permission role-name = "${role.system}"
     */
    public void ejbPostCreate(String unique_flight_number) {
    }

    /*****************************************************************************/
    /* value class handling                                                      */

    private FisFlightCacheValue FisFlightCacheValue = null;

    /** set the values from the value object in the entity; the unique flight number is not changed
     *
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.user}"
     */
    public void setFisFlightCacheValue(FisFlightCacheValue valueHolder) {
        // Copies every persistent field except the unique flight number. A container managed
        // entity must not change its key after creation, so renaming a flight means removing this
        // entity and creating another. This method runs under the user role, while the individual
        // setters stay system-only. A null valueHolder throws a NullPointerException on the first
        // getter, which ends up wrapped in an EJBException.
        try {
            // The receive time is copied here. ejbCreate with a value object depends on this for
            // the receive time, because its own field list leaves it out.
            this.setCustomerCreateTime(valueHolder.getCustomerCreateTime());
            this.setReceiveTime(valueHolder.getReceiveTime());
            this.setFlightNumberSemantics(valueHolder.getFlightNumberSemantics());
            this.setIataAirlineCode(valueHolder.getIataAirlineCode());
            this.setIcaoAirlineCode(valueHolder.getIcaoAirlineCode());
            this.setFlightNumber(valueHolder.getFlightNumber());
            this.setFlightNumberSuffix(valueHolder.getFlightNumberSuffix());
            this.setScheduledTimeOfArrival(valueHolder.getScheduledTimeOfArrival());
            this.setScheduledTimeOfDeparture(valueHolder.getScheduledTimeOfDeparture());
            this.setArrivalDeparture(valueHolder.getArrivalDeparture());
            this.setMovementType(valueHolder.getMovementType());
            this.setRotationKey(valueHolder.getRotationKey());
            this.setRegistration(valueHolder.getRegistration());
            this.setCallSign(valueHolder.getCallSign());
            this.setEstimatedTimeOfArrival(valueHolder.getEstimatedTimeOfArrival());
            this.setEstimatedTimeOfDeparture(valueHolder.getEstimatedTimeOfDeparture());
            // The index is copied as given. This method does not compare it with the stored one,
            // so whichever value object is set last wins.
            this.setFlightUpdateIndex(valueHolder.getFlightUpdateIndex());
            this.setDestination3LetterCode(valueHolder.getDestination3LetterCode());
            this.setOrigin3LetterCode(valueHolder.getOrigin3LetterCode());
            this.setFlightStatus(valueHolder.getFlightStatus());
            this.setFlightNature(valueHolder.getFlightNature());
            this.setAircraftType3LetterCode(valueHolder.getAircraftType3LetterCode());
            this.setAircraftType5LetterCode(valueHolder.getAircraftType5LetterCode());
            this.setLandingTime(valueHolder.getLandingTime());
            this.setOnBlockTime(valueHolder.getOnBlockTime());
            this.setTakeOffTime(valueHolder.getTakeOffTime());
            this.setOffBlockTime(valueHolder.getOffBlockTime());
            this.setVia1AirportCode(valueHolder.getVia1AirportCode());
            this.setVia2AirportCode(valueHolder.getVia2AirportCode());
            this.setVia3AirportCode(valueHolder.getVia3AirportCode());
            this.setVia4AirportCode(valueHolder.getVia4AirportCode());
            this.setVia5AirportCode(valueHolder.getVia5AirportCode());
            this.setVia6AirportCode(valueHolder.getVia6AirportCode());
            this.setVia7AirportCode(valueHolder.getVia7AirportCode());
            this.setVia8AirportCode(valueHolder.getVia8AirportCode());
            this.setParkingStand(valueHolder.getParkingStand());
            this.setCorrespondentControlNumber(valueHolder.getCorrespondentControlNumber());
            // The setters run one after another. If one fails midway, the earlier fields are
            // already written, and only the rollback triggered by the exception below undoes them.
            this.setTenMilesOut(valueHolder.getTenMilesOut());


        } catch(Exception e) {
            // EJBException is an unchecked system exception. The container rolls back the current
            // transaction and discards this instance, and a remote caller sees a RemoteException
            // instead of the original cause.
            throw new EJBException(e);
        }
    }

    /** create a new value object
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.user}"
     * @ejb.transaction type="SUPPORTS"
     */
    public FisFlightCacheValue getFisFlightCacheValue() {
        // A new value object is built on every call and replaces the one kept from the previous
        // call. The field has the same name as its class. After new, Java still reads the name as
        // the type, while this.FisFlightCacheValue means the field.
        this.FisFlightCacheValue = new FisFlightCacheValue();

        try {
            // The key is included here, unlike in the setter. This lets a value object taken from
            // one entity be compared or looked up by its flight number.
            this.FisFlightCacheValue.setUniqueFlightNumber(this.getUniqueFlightNumber());
            this.FisFlightCacheValue.setCustomerCreateTime(this.getCustomerCreateTime());
            // The receive time is read back even when no create path has set it.
            this.FisFlightCacheValue.setReceiveTime(this.getReceiveTime());
            this.FisFlightCacheValue.setFlightNumberSemantics(this.getFlightNumberSemantics());
            this.FisFlightCacheValue.setIataAirlineCode(this.getIataAirlineCode());
            this.FisFlightCacheValue.setIcaoAirlineCode(this.getIcaoAirlineCode());
            this.FisFlightCacheValue.setFlightNumber(this.getFlightNumber());
            this.FisFlightCacheValue.setFlightNumberSuffix(this.getFlightNumberSuffix());
            this.FisFlightCacheValue.setScheduledTimeOfArrival(this.getScheduledTimeOfArrival());
            this.FisFlightCacheValue.setScheduledTimeOfDeparture(this.getScheduledTimeOfDeparture());
            this.FisFlightCacheValue.setArrivalDeparture(this.getArrivalDeparture());
            this.FisFlightCacheValue.setMovementType(this.getMovementType());
            this.FisFlightCacheValue.setRotationKey(this.getRotationKey());
            this.FisFlightCacheValue.setRegistration(this.getRegistration());
            this.FisFlightCacheValue.setCallSign(this.getCallSign());
            this.FisFlightCacheValue.setEstimatedTimeOfArrival(this.getEstimatedTimeOfArrival());
            this.FisFlightCacheValue.setEstimatedTimeOfDeparture(this.getEstimatedTimeOfDeparture());
            this.FisFlightCacheValue.setFlightUpdateIndex(this.getFlightUpdateIndex());
            this.FisFlightCacheValue.setDestination3LetterCode(this.getDestination3LetterCode());
            this.FisFlightCacheValue.setOrigin3LetterCode(this.getOrigin3LetterCode());
            this.FisFlightCacheValue.setFlightStatus(this.getFlightStatus());
            this.FisFlightCacheValue.setFlightNature(this.getFlightNature());
            this.FisFlightCacheValue.setAircraftType3LetterCode(this.getAircraftType3LetterCode());
            this.FisFlightCacheValue.setAircraftType5LetterCode(this.getAircraftType5LetterCode());
            this.FisFlightCacheValue.setLandingTime(this.getLandingTime());
            this.FisFlightCacheValue.setOnBlockTime(this.getOnBlockTime());
            this.FisFlightCacheValue.setTakeOffTime(this.getTakeOffTime());
            this.FisFlightCacheValue.setOffBlockTime(this.getOffBlockTime());
            this.FisFlightCacheValue.setVia1AirportCode(this.getVia1AirportCode());
            this.FisFlightCacheValue.setVia2AirportCode(this.getVia2AirportCode());
            this.FisFlightCacheValue.setVia3AirportCode(this.getVia3AirportCode());
            this.FisFlightCacheValue.setVia4AirportCode(this.getVia4AirportCode());
            this.FisFlightCacheValue.setVia5AirportCode(this.getVia5AirportCode());
            this.FisFlightCacheValue.setVia6AirportCode(this.getVia6AirportCode());
            this.FisFlightCacheValue.setVia7AirportCode(this.getVia7AirportCode());
            this.FisFlightCacheValue.setVia8AirportCode(this.getVia8AirportCode());
            this.FisFlightCacheValue.setParkingStand(this.getParkingStand());
            this.FisFlightCacheValue.setCorrespondentControlNumber(this.getCorrespondentControlNumber());
            this.FisFlightCacheValue.setTenMilesOut(this.getTenMilesOut());

        } catch(Exception e) {
            // The partly filled object stays in the field, but the caller never receives it
            // because the exception replaces the return.
            throw new EJBException(e);
        }

        // The caller gets the same reference this instance keeps until the next call. Edits to it
        // are not written to the entity unless it is passed to setFisFlightCacheValue.
        return this.FisFlightCacheValue;
    }

    /*****************************************************************************/
    /*                            field/relation access                          */

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getUniqueFlightNumber();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setUniqueFlightNumber(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getCustomerCreateTime();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setCustomerCreateTime(long value);
    
    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getReceiveTime();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setReceiveTime(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getFlightNumberSemantics();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setFlightNumberSemantics(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getIataAirlineCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setIataAirlineCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getIcaoAirlineCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setIcaoAirlineCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getFlightNumber();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setFlightNumber(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getFlightNumberSuffix();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setFlightNumberSuffix(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getScheduledTimeOfArrival();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setScheduledTimeOfArrival(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getScheduledTimeOfDeparture();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setScheduledTimeOfDeparture(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getArrivalDeparture();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setArrivalDeparture(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getMovementType();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setMovementType(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getRotationKey();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setRotationKey(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getRegistration();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setRegistration(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getCallSign();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setCallSign(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getEstimatedTimeOfArrival();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setEstimatedTimeOfArrival(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getEstimatedTimeOfDeparture();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setEstimatedTimeOfDeparture(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getFlightUpdateIndex();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setFlightUpdateIndex(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getDestination3LetterCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setDestination3LetterCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getOrigin3LetterCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setOrigin3LetterCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getFlightStatus();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setFlightStatus(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getFlightNature();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setFlightNature(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getAircraftType3LetterCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setAircraftType3LetterCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getAircraftType5LetterCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setAircraftType5LetterCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getLandingTime();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setLandingTime(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getOnBlockTime();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setOnBlockTime(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getTakeOffTime();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setTakeOffTime(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getOffBlockTime();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setOffBlockTime(long value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getVia1AirportCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setVia1AirportCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getVia2AirportCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setVia2AirportCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getVia3AirportCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setVia3AirportCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getVia4AirportCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setVia4AirportCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getVia5AirportCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setVia5AirportCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getVia6AirportCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setVia6AirportCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getVia7AirportCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setVia7AirportCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getVia8AirportCode();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setVia8AirportCode(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getParkingStand();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setParkingStand(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract String getCorrespondentControlNumber();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setCorrespondentControlNumber(String value);

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     * @ejb.transaction type="SUPPORTS"
     */
    public abstract long getTenMilesOut();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setTenMilesOut(long value);

}
