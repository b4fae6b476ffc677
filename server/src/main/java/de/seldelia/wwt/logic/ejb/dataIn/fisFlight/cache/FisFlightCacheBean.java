package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

import de.seldelia.util.ejb.BaseEntityBean;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * EJB entity component with container managed persistence for one cached flight.
 * This class implements the entity bean and is never referenced directly by
 * clients.
 *
 */

abstract public class FisFlightCacheBean extends BaseEntityBean implements EntityBean
{
    // Platform Logger
    private static final Log log = LogFactory.getLog(FisFlightCacheBean.class);

    /**
     * Generated Create method. Sets the values from the transfer object in the object.
     * Calls generated postCreate afterwards
     *
     * @ejb.create-method
     * @ejb.permission role-name = "${role.system}"
     */
    public FisFlightCachePK ejbCreate(FisFlightCacheValue v) throws CreateException
    {
        // The key field is set first because the container builds the primary key from the
        // persistent fields once ejbCreate returns. A null v fails here with a
        // NullPointerException before any field is written.
        this.setUniqueFlightNumber(v.getUniqueFlightNumber());
        this.setCustomerCreateTime(v.getCustomerCreateTime());
        this.setFlightNumberSemantics(v.getFlightNumberSemantics());
        this.setIataAirlineCode(v.getIataAirlineCode());
        this.setIcaoAirlineCode(v.getIcaoAirlineCode());
        this.setFlightNumber(v.getFlightNumber());
        this.setFlightNumberSuffix(v.getFlightNumberSuffix());
        this.setScheduledTimeOfArrival(v.getScheduledTimeOfArrival());
        this.setScheduledTimeOfDeparture(v.getScheduledTimeOfDeparture());
        this.setArrivalDeparture(v.getArrivalDeparture());
        this.setMovementType(v.getMovementType());
        this.setRotationKey(v.getRotationKey());
        this.setRegistration(v.getRegistration());
        this.setCallSign(v.getCallSign());
        this.setEstimatedTimeOfArrival(v.getEstimatedTimeOfArrival());
        this.setEstimatedTimeOfDeparture(v.getEstimatedTimeOfDeparture());
        this.setDestination3LetterCode(v.getDestination3LetterCode());
        this.setOrigin3LetterCode(v.getOrigin3LetterCode());
        this.setFlightStatus(v.getFlightStatus());
        this.setFlightNature(v.getFlightNature());
        this.setAircraftType3LetterCode(v.getAircraftType3LetterCode());
        this.setAircraftType5LetterCode(v.getAircraftType5LetterCode());
        this.setLandingTime(v.getLandingTime());
        this.setOnBlockTime(v.getOnBlockTime());
        this.setTakeOffTime(v.getTakeOffTime());
        this.setOffBlockTime(v.getOffBlockTime());
        this.setVia1AirportCode(v.getVia1AirportCode());
        this.setVia2AirportCode(v.getVia2AirportCode());
        this.setVia3AirportCode(v.getVia3AirportCode());
        this.setVia4AirportCode(v.getVia4AirportCode());
        this.setVia5AirportCode(v.getVia5AirportCode());
        this.setVia6AirportCode(v.getVia6AirportCode());
        this.setVia7AirportCode(v.getVia7AirportCode());
        this.setVia8AirportCode(v.getVia8AirportCode());
        this.setParkingStand(v.getParkingStand());
        this.setFlightUpdateIndex(v.getFlightUpdateIndex());
        this.setCorrespondentControlNumber(v.getCorrespondentControlNumber());
        this.setTenMilesOut(v.getTenMilesOut());

        // The CMP subclass implements this call. It writes all fields except the key a second
        // time, and it is the only step in this create that sets the receive time, which the list
        // above skips. Any failure inside it comes back as an EJBException.
        this.setFisFlightCacheValue(v);

        // A container managed create returns null. The container takes the key from the persistent
        // fields set above.
        return null;
    }

    /**
     * Generated Create method for a key only. Initialises all other fields with
     * empty strings and zero times.
     * Calls generated postCreate afterwards
     *
     * @ejb.create-method
     * @ejb.permission role-name = "${role.system}"
     */
    public FisFlightCachePK ejbCreate(String unique_flight_number) throws CreateException
    {
        // The key is stored as given and is the only caller-supplied value. Every other field gets
        // a fixed default.
        this.setUniqueFlightNumber(unique_flight_number);
        this.setCustomerCreateTime(0);
        // Strings default to "" rather than null, so the getters for these fields return non-null
        // values on a fresh entity.
        this.setFlightNumberSemantics("");
        this.setIataAirlineCode("");
        this.setIcaoAirlineCode("");
        this.setFlightNumber("");
        this.setFlightNumberSuffix("");
        this.setScheduledTimeOfArrival(0);
        this.setScheduledTimeOfDeparture(0);
        this.setArrivalDeparture("");
        this.setMovementType("");
        this.setRotationKey("");
        this.setRegistration("");
        this.setCallSign("");
        this.setEstimatedTimeOfArrival(0);
        this.setEstimatedTimeOfDeparture(0);
        this.setDestination3LetterCode("");
        this.setOrigin3LetterCode("");
        this.setFlightStatus("");
        this.setFlightNature("");
        this.setAircraftType3LetterCode("");
        this.setAircraftType5LetterCode("");
        this.setLandingTime(0);
        this.setOnBlockTime(0);
        this.setTakeOffTime(0);
        this.setOffBlockTime(0);
        this.setVia1AirportCode("");
        this.setVia2AirportCode("");
        this.setVia3AirportCode("");
        this.setVia4AirportCode("");
        this.setVia5AirportCode("");
        this.setVia6AirportCode("");
        this.setVia7AirportCode("");
        this.setVia8AirportCode("");
        this.setParkingStand("");
        // The update index starts at 0 for an entity made with only a key.
        this.setFlightUpdateIndex(0);
        this.setCorrespondentControlNumber("");
        // The receive time is not among these defaults, and nothing in this create sets it.
        this.setTenMilesOut(0);
        // Returns null for the same reason as the value-object create: the container derives the
        // key from the fields.
        return null;
    }

    /**
     * Generated Post Create method.
     *
     * @ejb.permission role-name = "${role.system}"
     */
    public void ejbPostCreate(FisFlightCacheValue v) throws CreateException
    {
    }

    /** set the values from the value object in the entity
     *
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setFisFlightCacheValue(FisFlightCacheValue valueHolder);

    /** get a new value object
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract FisFlightCacheValue getFisFlightCacheValue();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract String getUniqueFlightNumber();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setUniqueFlightNumber(String value);

    /**
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract long getCustomerCreateTime();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setCustomerCreateTime(long value);
    
    /**
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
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
     */
    public abstract long getTenMilesOut();

    /**
     *
     * @ejb.interface-method
     * @ejb.permission role-name = "${role.system}"
     */
    public abstract void setTenMilesOut(long value);


}
