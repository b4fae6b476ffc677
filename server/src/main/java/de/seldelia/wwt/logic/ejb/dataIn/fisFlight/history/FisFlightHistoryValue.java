/*
 * Holds one flight history record as a mutable, serializable value: each data field sits beside a
 * flag that its setter, the full constructor or the copy constructor turns on, and a
 * FisFlightHistoryPK object is kept beside flightHistoryId. setFlightHistoryId passes each new id
 * to that key when one is present, and setPrimaryKey pulls the id out of a given key, so the field
 * and the key receive the same id. equals and hashCode cover the id and all data fields,
 * isIdentical skips the id, and none of them look at the flags or the key. The copy constructor
 * and clone give each copy its own key, and getReadOnlyFisFlightHistoryValue returns a getter-only
 * view that reads this instance live.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Serializable means every instance field, including the HasBeenSet flags and primaryKey, is
 * written when an instance is serialized, so a non-null FisFlightHistoryPK must itself be
 * serializable or writing fails with NotSerializableException. Cloneable lets Object.clone inside
 * clone() copy the fields instead of throwing.
 */
public class FisFlightHistoryValue implements Serializable, Cloneable {

    /**
     * Starts with every data field at its Java default (0 for the long fields, null for the
     * Strings) and every HasBeenSet flag false, so hasIdentity returns false until an id is
     * written through setFlightHistoryId or setPrimaryKey.
     */
    public FisFlightHistoryValue()
    {
        // Creating a key up front gives later setFlightHistoryId calls a key to pass the id to;
        // without it getPrimaryKey would return the field's initial null until setPrimaryKey was
        // called.
        this.primaryKey = new FisFlightHistoryPK();
    }

    /**
     * Fills every field through its setter, so every HasBeenSet flag ends up true and hasIdentity
     * returns true. The parameters follow the field declaration order, and many neighbouring
     * parameters share the type String or long, so swapping two arguments compiles without
     * complaint and stores the values in the wrong fields.
     */
    public FisFlightHistoryValue(final long flightHistoryId, final String uniqueFlightNumber, final long customerCreateTime, final long receiveTime, final String flightNumberSemantics, final String iataAirlineCode, final String icaoAirlineCode, final String flightNumber, final String flightNumberSuffix, final long flightUpdateIndex, final long scheduledTimeOfArrival, final long scheduledTimeOfDeparture, final String arrivalDeparture, final String movementType, final String rotationKey, final String registration, final String callSign, final long estimatedTimeOfArrival, final long estimatedTimeOfDeparture, final String destination3LetterCode, final String origin3LetterCode, final String flightStatus, final String flightNature, final String aircraftType3LetterCode, final String aircraftType5LetterCode, final long landingTime, final long onBlockTime, final long takeOffTime, final long offBlockTime, final String via1AirportCode, final String via2AirportCode, final String via3AirportCode, final String via4AirportCode, final String via5AirportCode, final String via6AirportCode, final String via7AirportCode, final String via8AirportCode, final String parkingStand, final String correspondentControlNumber, final long tenMilesOut)
    {
        // The key is built before any setter runs, while getFlightHistoryId() still returns the
        // default 0; building it first is what lets the setFlightHistoryId call just below reach
        // this key with the real id.
        this.primaryKey = new FisFlightHistoryPK(getFlightHistoryId());

        // Goes through the setter rather than a plain field write so the id also reaches
        // primaryKey; an argument of 42 leaves getFlightHistoryId() at 42 and is passed on as
        // primaryKey.setFlightHistoryId(42).
        setFlightHistoryId( flightHistoryId );
        // Null is accepted by this and every other String setter, and the matching flag is still
        // set to true when the stored value is null.
        setUniqueFlightNumber( uniqueFlightNumber );
        setCustomerCreateTime( customerCreateTime );
        setReceiveTime( receiveTime );
        setFlightNumberSemantics( flightNumberSemantics );
        setIataAirlineCode( iataAirlineCode );
        setIcaoAirlineCode( icaoAirlineCode );
        setFlightNumber( flightNumber );
        setFlightNumberSuffix( flightNumberSuffix );
        setFlightUpdateIndex( flightUpdateIndex );
        setScheduledTimeOfArrival( scheduledTimeOfArrival );
        setScheduledTimeOfDeparture( scheduledTimeOfDeparture );
        setArrivalDeparture( arrivalDeparture );
        setMovementType( movementType );
        setRotationKey( rotationKey );
        setRegistration( registration );
        setCallSign( callSign );
        setEstimatedTimeOfArrival( estimatedTimeOfArrival );
        setEstimatedTimeOfDeparture( estimatedTimeOfDeparture );
        setDestination3LetterCode( destination3LetterCode );
        setOrigin3LetterCode( origin3LetterCode );
        setFlightStatus( flightStatus );
        setFlightNature( flightNature );
        setAircraftType3LetterCode( aircraftType3LetterCode );
        setAircraftType5LetterCode( aircraftType5LetterCode );
        setLandingTime( landingTime );
        setOnBlockTime( onBlockTime );
        setTakeOffTime( takeOffTime );
        setOffBlockTime( offBlockTime );
        setVia1AirportCode( via1AirportCode );
        setVia2AirportCode( via2AirportCode );
        setVia3AirportCode( via3AirportCode );
        setVia4AirportCode( via4AirportCode );
        setVia5AirportCode( via5AirportCode );
        setVia6AirportCode( via6AirportCode );
        setVia7AirportCode( via7AirportCode );
        setVia8AirportCode( via8AirportCode );
        setParkingStand( parkingStand );
        setCorrespondentControlNumber( correspondentControlNumber );
        // After this last call every field and flag is populated; no value is validated, so an
        // empty code or a negative time is stored unchanged.
        setTenMilesOut( tenMilesOut );
    }

    /**
     * Copies field by field straight into this instance's fields, bypassing the setters, so no id
     * reaches a key until the last line creates one. A null otherValue throws NullPointerException
     * at the first read.
     */
    public FisFlightHistoryValue(final FisFlightHistoryValue otherValue)
    {
        this.flightHistoryId = otherValue.flightHistoryId;
        // Each flag is set to true regardless of the source's flag, so copying a
        // default-constructed value yields a copy whose HasBeenSet methods all report true and
        // whose hasIdentity returns true, although the source reported false.
        this.flightHistoryIdHasBeenSet = true;
        this.uniqueFlightNumber = otherValue.uniqueFlightNumber;
        this.uniqueFlightNumberHasBeenSet = true;
        this.customerCreateTime = otherValue.customerCreateTime;
        this.customerCreateTimeHasBeenSet = true;
        this.receiveTime = otherValue.receiveTime;
        this.receiveTimeHasBeenSet = true;
        this.flightNumberSemantics = otherValue.flightNumberSemantics;
        this.flightNumberSemanticsHasBeenSet = true;
        this.iataAirlineCode = otherValue.iataAirlineCode;
        this.iataAirlineCodeHasBeenSet = true;
        this.icaoAirlineCode = otherValue.icaoAirlineCode;
        this.icaoAirlineCodeHasBeenSet = true;
        this.flightNumber = otherValue.flightNumber;
        this.flightNumberHasBeenSet = true;
        this.flightNumberSuffix = otherValue.flightNumberSuffix;
        this.flightNumberSuffixHasBeenSet = true;
        this.flightUpdateIndex = otherValue.flightUpdateIndex;
        this.flightUpdateIndexHasBeenSet = true;
        this.scheduledTimeOfArrival = otherValue.scheduledTimeOfArrival;
        this.scheduledTimeOfArrivalHasBeenSet = true;
        this.scheduledTimeOfDeparture = otherValue.scheduledTimeOfDeparture;
        this.scheduledTimeOfDepartureHasBeenSet = true;
        this.arrivalDeparture = otherValue.arrivalDeparture;
        this.arrivalDepartureHasBeenSet = true;
        this.movementType = otherValue.movementType;
        this.movementTypeHasBeenSet = true;
        this.rotationKey = otherValue.rotationKey;
        this.rotationKeyHasBeenSet = true;
        this.registration = otherValue.registration;
        this.registrationHasBeenSet = true;
        this.callSign = otherValue.callSign;
        this.callSignHasBeenSet = true;
        this.estimatedTimeOfArrival = otherValue.estimatedTimeOfArrival;
        this.estimatedTimeOfArrivalHasBeenSet = true;
        this.estimatedTimeOfDeparture = otherValue.estimatedTimeOfDeparture;
        this.estimatedTimeOfDepartureHasBeenSet = true;
        this.destination3LetterCode = otherValue.destination3LetterCode;
        this.destination3LetterCodeHasBeenSet = true;
        this.origin3LetterCode = otherValue.origin3LetterCode;
        this.origin3LetterCodeHasBeenSet = true;
        this.flightStatus = otherValue.flightStatus;
        this.flightStatusHasBeenSet = true;
        this.flightNature = otherValue.flightNature;
        this.flightNatureHasBeenSet = true;
        this.aircraftType3LetterCode = otherValue.aircraftType3LetterCode;
        this.aircraftType3LetterCodeHasBeenSet = true;
        this.aircraftType5LetterCode = otherValue.aircraftType5LetterCode;
        this.aircraftType5LetterCodeHasBeenSet = true;
        this.landingTime = otherValue.landingTime;
        this.landingTimeHasBeenSet = true;
        this.onBlockTime = otherValue.onBlockTime;
        this.onBlockTimeHasBeenSet = true;
        this.takeOffTime = otherValue.takeOffTime;
        this.takeOffTimeHasBeenSet = true;
        this.offBlockTime = otherValue.offBlockTime;
        this.offBlockTimeHasBeenSet = true;
        this.via1AirportCode = otherValue.via1AirportCode;
        this.via1AirportCodeHasBeenSet = true;
        this.via2AirportCode = otherValue.via2AirportCode;
        this.via2AirportCodeHasBeenSet = true;
        this.via3AirportCode = otherValue.via3AirportCode;
        this.via3AirportCodeHasBeenSet = true;
        this.via4AirportCode = otherValue.via4AirportCode;
        this.via4AirportCodeHasBeenSet = true;
        this.via5AirportCode = otherValue.via5AirportCode;
        this.via5AirportCodeHasBeenSet = true;
        this.via6AirportCode = otherValue.via6AirportCode;
        this.via6AirportCodeHasBeenSet = true;
        this.via7AirportCode = otherValue.via7AirportCode;
        this.via7AirportCodeHasBeenSet = true;
        this.via8AirportCode = otherValue.via8AirportCode;
        this.via8AirportCodeHasBeenSet = true;
        this.parkingStand = otherValue.parkingStand;
        this.parkingStandHasBeenSet = true;
        this.correspondentControlNumber = otherValue.correspondentControlNumber;
        this.correspondentControlNumberHasBeenSet = true;
        this.tenMilesOut = otherValue.tenMilesOut;
        this.tenMilesOutHasBeenSet = true;

        // The key is created last from the copied id rather than taken from otherValue.primaryKey,
        // so a later setFlightHistoryId on either object goes to that object's own key and not to
        // the other's.
        this.primaryKey = new FisFlightHistoryPK(getFlightHistoryId());
    }

    /**
     * Returns a PrimaryKey object with the same primary key fields as
     * this db object.
     */
    public FisFlightHistoryPK getPrimaryKey() {
        // Returns the stored object itself, not a copy, so changes a caller makes to it are seen
        // by this value, and later setFlightHistoryId calls go to that same object. It is null
        // only after setPrimaryKey has been given null.
        return primaryKey;
    }

    /**
     * Sets the primary key for this object.
     */
    public void setPrimaryKey(final FisFlightHistoryPK primaryKey) {
        // The caller's key object is stored by reference before its id is read, so if the argument
        // is null this field is already null when the next line throws NullPointerException.
        this.primaryKey = primaryKey;
        // Reads the key's flightHistoryId field directly and routes it through setFlightHistoryId,
        // which sets the id flag and then passes the same value back to this very key. A key
        // holding 7 leaves getFlightHistoryId() at 7 and flightHistoryIdHasBeenSet() true.
        setFlightHistoryId(primaryKey.flightHistoryId);
    }

    /**
     * Get the flightHistoryId field in the database.
     */
    public long getFlightHistoryId()
    {
        // Returns 0 both for a default-constructed value and for one explicitly set to 0;
        // flightHistoryIdHasBeenSet tells the two apart.
        return flightHistoryId;
    }

    /**
     * Set the flightHistoryId field in the database.
     */
    public void setFlightHistoryId(final long v)
    {
        this.flightHistoryId = v;
        this.flightHistoryIdHasBeenSet = true;
        // Covers the case where primaryKey is null, which setPrimaryKey(null) can leave behind;
        // then only the field and its flag change.
        if (primaryKey != null) {
            // The only place that hands an id to the key object, so a key obtained earlier from
            // getPrimaryKey is passed every later id change made here; setPrimaryKey relies on
            // this call too.
            primaryKey.setFlightHistoryId(v);
        }

    }

    /** Determine if the flightHistoryId field has been set */
    public boolean flightHistoryIdHasBeenSet()
    {
        // True once setFlightHistoryId, setPrimaryKey, the full constructor or the copy
        // constructor has run, and clone copies it as it stands; nothing shown resets it.
        // hasIdentity returns exactly this flag.
        return this.flightHistoryIdHasBeenSet;
    }

    /**
     * Get the uniqueFlightNumber field in the database.
     */
    public String getUniqueFlightNumber()
    {
        // May return null either because the field was never written or because null was written;
        // uniqueFlightNumberHasBeenSet distinguishes the two.
        return uniqueFlightNumber;
    }

    /**
     * Set the uniqueFlightNumber field in the database.
     */
    public void setUniqueFlightNumber(final String v)
    {
        // Unlike setFlightHistoryId this setter does not touch primaryKey.
        this.uniqueFlightNumber = v;
        // The flag turns true even when v is null or equals the current value, and stays true
        // afterwards.
        this.uniqueFlightNumberHasBeenSet = true;

    }

    /** Determine if the uniqueFlightNumber field has been set */
    public boolean uniqueFlightNumberHasBeenSet()
    {
        // Stays true after setUniqueFlightNumber(null), so a true flag does not promise a non-null
        // value.
        return this.uniqueFlightNumberHasBeenSet;
    }

    /**
     * Get the customerCreateTime field in the database.
     */
    public long getCustomerCreateTime()
    {
        return customerCreateTime;
    }

    /**
     * Set the customerCreateTime field in the database.
     */
    public void setCustomerCreateTime(final long v)
    {
        // Any long is stored, negative values included; nothing compares it with receiveTime or
        // the other time fields.
        this.customerCreateTime = v;
        this.customerCreateTimeHasBeenSet = true;

    }

    /** Determine if the customerCreateTime field has been set */
    public boolean customerCreateTimeHasBeenSet()
    {
        return this.customerCreateTimeHasBeenSet;
    }

    /**
     * Get the receiveTime field in the database.
     */
    public long getReceiveTime()
    {
        // Returns 0 when never written, which looks the same as an explicit 0 unless
        // receiveTimeHasBeenSet is checked.
        return receiveTime;
    }

    /**
     * Set the receiveTime field in the database.
     */
    public void setReceiveTime(final long v)
    {
        this.receiveTime = v;
        this.receiveTimeHasBeenSet = true;

    }

    /** Determine if the receiveTime field has been set */
    public boolean receiveTimeHasBeenSet()
    {
        return this.receiveTimeHasBeenSet;
    }

    /**
     * Get the flightNumberSemantics field in the database.
     */
    public String getFlightNumberSemantics()
    {
        return flightNumberSemantics;
    }

    /**
     * Set the flightNumberSemantics field in the database.
     */
    public void setFlightNumberSemantics(final String v)
    {
        // Stored as given; nothing ties it to flightNumber or to the airline codes.
        this.flightNumberSemantics = v;
        this.flightNumberSemanticsHasBeenSet = true;

    }

    /** Determine if the flightNumberSemantics field has been set */
    public boolean flightNumberSemanticsHasBeenSet()
    {
        return this.flightNumberSemanticsHasBeenSet;
    }

    /**
     * Get the iataAirlineCode field in the database.
     */
    public String getIataAirlineCode()
    {
        return iataAirlineCode;
    }

    /**
     * Set the iataAirlineCode field in the database.
     */
    public void setIataAirlineCode(final String v)
    {
        // No length or case check is done, so a lowercase or over-long code is stored and later
        // compared exactly, case included, by equals and isIdentical.
        this.iataAirlineCode = v;
        this.iataAirlineCodeHasBeenSet = true;

    }

    /** Determine if the iataAirlineCode field has been set */
    public boolean iataAirlineCodeHasBeenSet()
    {
        return this.iataAirlineCodeHasBeenSet;
    }

    /**
     * Get the icaoAirlineCode field in the database.
     */
    public String getIcaoAirlineCode()
    {
        return icaoAirlineCode;
    }

    /**
     * Set the icaoAirlineCode field in the database.
     */
    public void setIcaoAirlineCode(final String v)
    {
        // Independent of iataAirlineCode: setting one neither fills nor clears the other.
        this.icaoAirlineCode = v;
        this.icaoAirlineCodeHasBeenSet = true;

    }

    /** Determine if the icaoAirlineCode field has been set */
    public boolean icaoAirlineCodeHasBeenSet()
    {
        return this.icaoAirlineCodeHasBeenSet;
    }

    /**
     * Get the flightNumber field in the database.
     */
    public String getFlightNumber()
    {
        return flightNumber;
    }

    /**
     * Set the flightNumber field in the database.
     */
    public void setFlightNumber(final String v)
    {
        // Held as a String, so "0123" and "123" are different values for equals, isIdentical and
        // hashCode.
        this.flightNumber = v;
        this.flightNumberHasBeenSet = true;

    }

    /** Determine if the flightNumber field has been set */
    public boolean flightNumberHasBeenSet()
    {
        return this.flightNumberHasBeenSet;
    }

    /**
     * Get the flightNumberSuffix field in the database.
     */
    public String getFlightNumberSuffix()
    {
        return flightNumberSuffix;
    }

    /**
     * Set the flightNumberSuffix field in the database.
     */
    public void setFlightNumberSuffix(final String v)
    {
        // Null is allowed and matches only another null suffix in equals and isIdentical.
        this.flightNumberSuffix = v;
        this.flightNumberSuffixHasBeenSet = true;

    }

    /** Determine if the flightNumberSuffix field has been set */
    public boolean flightNumberSuffixHasBeenSet()
    {
        return this.flightNumberSuffixHasBeenSet;
    }

    /**
     * Get the flightUpdateIndex field in the database.
     */
    public long getFlightUpdateIndex()
    {
        return flightUpdateIndex;
    }

    /**
     * Set the flightUpdateIndex field in the database.
     */
    public void setFlightUpdateIndex(final long v)
    {
        // No increasing-order check: an index smaller than the current one is stored just the
        // same.
        this.flightUpdateIndex = v;
        this.flightUpdateIndexHasBeenSet = true;

    }

    /** Determine if the flightUpdateIndex field has been set */
    public boolean flightUpdateIndexHasBeenSet()
    {
        return this.flightUpdateIndexHasBeenSet;
    }

    /**
     * Get the scheduledTimeOfArrival field in the database.
     */
    public long getScheduledTimeOfArrival()
    {
        return scheduledTimeOfArrival;
    }

    /**
     * Set the scheduledTimeOfArrival field in the database.
     */
    public void setScheduledTimeOfArrival(final long v)
    {
        // Stored as a raw long with no conversion; scheduled, estimated and actual times are never
        // checked against each other.
        this.scheduledTimeOfArrival = v;
        this.scheduledTimeOfArrivalHasBeenSet = true;

    }

    /** Determine if the scheduledTimeOfArrival field has been set */
    public boolean scheduledTimeOfArrivalHasBeenSet()
    {
        return this.scheduledTimeOfArrivalHasBeenSet;
    }

    /**
     * Get the scheduledTimeOfDeparture field in the database.
     */
    public long getScheduledTimeOfDeparture()
    {
        return scheduledTimeOfDeparture;
    }

    /**
     * Set the scheduledTimeOfDeparture field in the database.
     */
    public void setScheduledTimeOfDeparture(final long v)
    {
        // Independent of scheduledTimeOfArrival; a departure value larger than the arrival value
        // is accepted.
        this.scheduledTimeOfDeparture = v;
        this.scheduledTimeOfDepartureHasBeenSet = true;

    }

    /** Determine if the scheduledTimeOfDeparture field has been set */
    public boolean scheduledTimeOfDepartureHasBeenSet()
    {
        return this.scheduledTimeOfDepartureHasBeenSet;
    }

    /**
     * Get the arrivalDeparture field in the database.
     */
    public String getArrivalDeparture()
    {
        return arrivalDeparture;
    }

    /**
     * Set the arrivalDeparture field in the database.
     */
    public void setArrivalDeparture(final String v)
    {
        // Any String is accepted; no fixed set of values is enforced, and the field is not
        // cross-checked with movementType.
        this.arrivalDeparture = v;
        this.arrivalDepartureHasBeenSet = true;

    }

    /** Determine if the arrivalDeparture field has been set */
    public boolean arrivalDepartureHasBeenSet()
    {
        return this.arrivalDepartureHasBeenSet;
    }

    /**
     * Get the movementType field in the database.
     */
    public String getMovementType()
    {
        return movementType;
    }

    /**
     * Set the movementType field in the database.
     */
    public void setMovementType(final String v)
    {
        this.movementType = v;
        this.movementTypeHasBeenSet = true;

    }

    /** Determine if the movementType field has been set */
    public boolean movementTypeHasBeenSet()
    {
        return this.movementTypeHasBeenSet;
    }

    /**
     * Get the rotationKey field in the database.
     */
    public String getRotationKey()
    {
        return rotationKey;
    }

    /**
     * Set the rotationKey field in the database.
     */
    public void setRotationKey(final String v)
    {
        // Stored only in this value; nothing shown uses it to link this record to another
        // FisFlightHistoryValue.
        this.rotationKey = v;
        this.rotationKeyHasBeenSet = true;

    }

    /** Determine if the rotationKey field has been set */
    public boolean rotationKeyHasBeenSet()
    {
        return this.rotationKeyHasBeenSet;
    }

    /**
     * Get the registration field in the database.
     */
    public String getRegistration()
    {
        return registration;
    }

    /**
     * Set the registration field in the database.
     */
    public void setRegistration(final String v)
    {
        // Compared exactly by equals, so a difference in spacing or case makes two records
        // unequal.
        this.registration = v;
        this.registrationHasBeenSet = true;

    }

    /** Determine if the registration field has been set */
    public boolean registrationHasBeenSet()
    {
        return this.registrationHasBeenSet;
    }

    /**
     * Get the callSign field in the database.
     */
    public String getCallSign()
    {
        return callSign;
    }

    /**
     * Set the callSign field in the database.
     */
    public void setCallSign(final String v)
    {
        this.callSign = v;
        this.callSignHasBeenSet = true;

    }

    /** Determine if the callSign field has been set */
    public boolean callSignHasBeenSet()
    {
        return this.callSignHasBeenSet;
    }

    /**
     * Get the estimatedTimeOfArrival field in the database.
     */
    public long getEstimatedTimeOfArrival()
    {
        return estimatedTimeOfArrival;
    }

    /**
     * Set the estimatedTimeOfArrival field in the database.
     */
    public void setEstimatedTimeOfArrival(final long v)
    {
        // Written independently of scheduledTimeOfArrival; updating the estimate leaves the
        // schedule untouched.
        this.estimatedTimeOfArrival = v;
        this.estimatedTimeOfArrivalHasBeenSet = true;

    }

    /** Determine if the estimatedTimeOfArrival field has been set */
    public boolean estimatedTimeOfArrivalHasBeenSet()
    {
        return this.estimatedTimeOfArrivalHasBeenSet;
    }

    /**
     * Get the estimatedTimeOfDeparture field in the database.
     */
    public long getEstimatedTimeOfDeparture()
    {
        return estimatedTimeOfDeparture;
    }

    /**
     * Set the estimatedTimeOfDeparture field in the database.
     */
    public void setEstimatedTimeOfDeparture(final long v)
    {
        // Like every long setter, the value goes in unchecked and the flag turns true even when v
        // is 0.
        this.estimatedTimeOfDeparture = v;
        this.estimatedTimeOfDepartureHasBeenSet = true;

    }

    /** Determine if the estimatedTimeOfDeparture field has been set */
    public boolean estimatedTimeOfDepartureHasBeenSet()
    {
        return this.estimatedTimeOfDepartureHasBeenSet;
    }

    /**
     * Get the destination3LetterCode field in the database.
     */
    public String getDestination3LetterCode()
    {
        return destination3LetterCode;
    }

    /**
     * Set the destination3LetterCode field in the database.
     */
    public void setDestination3LetterCode(final String v)
    {
        // The length is not checked; a code of any length, or null, is stored.
        this.destination3LetterCode = v;
        this.destination3LetterCodeHasBeenSet = true;

    }

    /** Determine if the destination3LetterCode field has been set */
    public boolean destination3LetterCodeHasBeenSet()
    {
        return this.destination3LetterCodeHasBeenSet;
    }

    /**
     * Get the origin3LetterCode field in the database.
     */
    public String getOrigin3LetterCode()
    {
        return origin3LetterCode;
    }

    /**
     * Set the origin3LetterCode field in the database.
     */
    public void setOrigin3LetterCode(final String v)
    {
        // Origin and destination may hold the same code; nothing compares them.
        this.origin3LetterCode = v;
        this.origin3LetterCodeHasBeenSet = true;

    }

    /** Determine if the origin3LetterCode field has been set */
    public boolean origin3LetterCodeHasBeenSet()
    {
        return this.origin3LetterCodeHasBeenSet;
    }

    /**
     * Get the flightStatus field in the database.
     */
    public String getFlightStatus()
    {
        return flightStatus;
    }

    /**
     * Set the flightStatus field in the database.
     */
    public void setFlightStatus(final String v)
    {
        // Any String is stored; changes from one status to another are not validated.
        this.flightStatus = v;
        this.flightStatusHasBeenSet = true;

    }

    /** Determine if the flightStatus field has been set */
    public boolean flightStatusHasBeenSet()
    {
        return this.flightStatusHasBeenSet;
    }

    /**
     * Get the flightNature field in the database.
     */
    public String getFlightNature()
    {
        return flightNature;
    }

    /**
     * Set the flightNature field in the database.
     */
    public void setFlightNature(final String v)
    {
        this.flightNature = v;
        this.flightNatureHasBeenSet = true;

    }

    /** Determine if the flightNature field has been set */
    public boolean flightNatureHasBeenSet()
    {
        return this.flightNatureHasBeenSet;
    }

    /**
     * Get the aircraftType3LetterCode field in the database.
     */
    public String getAircraftType3LetterCode()
    {
        return aircraftType3LetterCode;
    }

    /**
     * Set the aircraftType3LetterCode field in the database.
     */
    public void setAircraftType3LetterCode(final String v)
    {
        // Kept separately from aircraftType5LetterCode; neither setter derives or updates the
        // other.
        this.aircraftType3LetterCode = v;
        this.aircraftType3LetterCodeHasBeenSet = true;

    }

    /** Determine if the aircraftType3LetterCode field has been set */
    public boolean aircraftType3LetterCodeHasBeenSet()
    {
        return this.aircraftType3LetterCodeHasBeenSet;
    }

    /**
     * Get the aircraftType5LetterCode field in the database.
     */
    public String getAircraftType5LetterCode()
    {
        return aircraftType5LetterCode;
    }

    /**
     * Set the aircraftType5LetterCode field in the database.
     */
    public void setAircraftType5LetterCode(final String v)
    {
        this.aircraftType5LetterCode = v;
        this.aircraftType5LetterCodeHasBeenSet = true;

    }

    /** Determine if the aircraftType5LetterCode field has been set */
    public boolean aircraftType5LetterCodeHasBeenSet()
    {
        return this.aircraftType5LetterCodeHasBeenSet;
    }

    /**
     * Get the landingTime field in the database.
     */
    public long getLandingTime()
    {
        return landingTime;
    }

    /**
     * Set the landingTime field in the database.
     */
    public void setLandingTime(final long v)
    {
        // No check against takeOffTime or onBlockTime, so any landing value is stored regardless
        // of the other time fields.
        this.landingTime = v;
        this.landingTimeHasBeenSet = true;

    }

    /** Determine if the landingTime field has been set */
    public boolean landingTimeHasBeenSet()
    {
        return this.landingTimeHasBeenSet;
    }

    /**
     * Get the onBlockTime field in the database.
     */
    public long getOnBlockTime()
    {
        return onBlockTime;
    }

    /**
     * Set the onBlockTime field in the database.
     */
    public void setOnBlockTime(final long v)
    {
        // As with the other time fields, 0 is both the default and a storable value;
        // onBlockTimeHasBeenSet shows whether it was written.
        this.onBlockTime = v;
        this.onBlockTimeHasBeenSet = true;

    }

    /** Determine if the onBlockTime field has been set */
    public boolean onBlockTimeHasBeenSet()
    {
        return this.onBlockTimeHasBeenSet;
    }

    /**
     * Get the takeOffTime field in the database.
     */
    public long getTakeOffTime()
    {
        return takeOffTime;
    }

    /**
     * Set the takeOffTime field in the database.
     */
    public void setTakeOffTime(final long v)
    {
        this.takeOffTime = v;
        this.takeOffTimeHasBeenSet = true;

    }

    /** Determine if the takeOffTime field has been set */
    public boolean takeOffTimeHasBeenSet()
    {
        return this.takeOffTimeHasBeenSet;
    }

    /**
     * Get the offBlockTime field in the database.
     */
    public long getOffBlockTime()
    {
        return offBlockTime;
    }

    /**
     * Set the offBlockTime field in the database.
     */
    public void setOffBlockTime(final long v)
    {
        // Not compared with onBlockTime; the class keeps no ordering between block and runway
        // times.
        this.offBlockTime = v;
        this.offBlockTimeHasBeenSet = true;

    }

    /** Determine if the offBlockTime field has been set */
    public boolean offBlockTimeHasBeenSet()
    {
        return this.offBlockTimeHasBeenSet;
    }

    /**
     * Get the via1AirportCode field in the database.
     */
    public String getVia1AirportCode()
    {
        return via1AirportCode;
    }

    /**
     * Set the via1AirportCode field in the database.
     */
    public void setVia1AirportCode(final String v)
    {
        // The via slots are independent: via3 can be set while via1 and via2 stay null, and no
        // slot shifts when another is set to null.
        this.via1AirportCode = v;
        this.via1AirportCodeHasBeenSet = true;

    }

    /** Determine if the via1AirportCode field has been set */
    public boolean via1AirportCodeHasBeenSet()
    {
        return this.via1AirportCodeHasBeenSet;
    }

    /**
     * Get the via2AirportCode field in the database.
     */
    public String getVia2AirportCode()
    {
        return via2AirportCode;
    }

    /**
     * Set the via2AirportCode field in the database.
     */
    public void setVia2AirportCode(final String v)
    {
        this.via2AirportCode = v;
        this.via2AirportCodeHasBeenSet = true;

    }

    /** Determine if the via2AirportCode field has been set */
    public boolean via2AirportCodeHasBeenSet()
    {
        return this.via2AirportCodeHasBeenSet;
    }

    /**
     * Get the via3AirportCode field in the database.
     */
    public String getVia3AirportCode()
    {
        return via3AirportCode;
    }

    /**
     * Set the via3AirportCode field in the database.
     */
    public void setVia3AirportCode(final String v)
    {
        this.via3AirportCode = v;
        this.via3AirportCodeHasBeenSet = true;

    }

    /** Determine if the via3AirportCode field has been set */
    public boolean via3AirportCodeHasBeenSet()
    {
        return this.via3AirportCodeHasBeenSet;
    }

    /**
     * Get the via4AirportCode field in the database.
     */
    public String getVia4AirportCode()
    {
        return via4AirportCode;
    }

    /**
     * Set the via4AirportCode field in the database.
     */
    public void setVia4AirportCode(final String v)
    {
        this.via4AirportCode = v;
        this.via4AirportCodeHasBeenSet = true;

    }

    /** Determine if the via4AirportCode field has been set */
    public boolean via4AirportCodeHasBeenSet()
    {
        return this.via4AirportCodeHasBeenSet;
    }

    /**
     * Get the via5AirportCode field in the database.
     */
    public String getVia5AirportCode()
    {
        return via5AirportCode;
    }

    /**
     * Set the via5AirportCode field in the database.
     */
    public void setVia5AirportCode(final String v)
    {
        this.via5AirportCode = v;
        this.via5AirportCodeHasBeenSet = true;

    }

    /** Determine if the via5AirportCode field has been set */
    public boolean via5AirportCodeHasBeenSet()
    {
        return this.via5AirportCodeHasBeenSet;
    }

    /**
     * Get the via6AirportCode field in the database.
     */
    public String getVia6AirportCode()
    {
        return via6AirportCode;
    }

    /**
     * Set the via6AirportCode field in the database.
     */
    public void setVia6AirportCode(final String v)
    {
        this.via6AirportCode = v;
        this.via6AirportCodeHasBeenSet = true;

    }

    /** Determine if the via6AirportCode field has been set */
    public boolean via6AirportCodeHasBeenSet()
    {
        return this.via6AirportCodeHasBeenSet;
    }

    /**
     * Get the via7AirportCode field in the database.
     */
    public String getVia7AirportCode()
    {
        return via7AirportCode;
    }

    /**
     * Set the via7AirportCode field in the database.
     */
    public void setVia7AirportCode(final String v)
    {
        this.via7AirportCode = v;
        this.via7AirportCodeHasBeenSet = true;

    }

    /** Determine if the via7AirportCode field has been set */
    public boolean via7AirportCodeHasBeenSet()
    {
        return this.via7AirportCodeHasBeenSet;
    }

    /**
     * Get the via8AirportCode field in the database.
     */
    public String getVia8AirportCode()
    {
        return via8AirportCode;
    }

    /**
     * Set the via8AirportCode field in the database.
     */
    public void setVia8AirportCode(final String v)
    {
        // This is the last via slot the class holds; there is no further via field.
        this.via8AirportCode = v;
        this.via8AirportCodeHasBeenSet = true;

    }

    /** Determine if the via8AirportCode field has been set */
    public boolean via8AirportCodeHasBeenSet()
    {
        return this.via8AirportCodeHasBeenSet;
    }

    /**
     * Get the parkingStand field in the database.
     */
    public String getParkingStand()
    {
        return parkingStand;
    }

    /**
     * Set the parkingStand field in the database.
     */
    public void setParkingStand(final String v)
    {
        // Stored as given; nothing here checks it against other records.
        this.parkingStand = v;
        this.parkingStandHasBeenSet = true;

    }

    /** Determine if the parkingStand field has been set */
    public boolean parkingStandHasBeenSet()
    {
        return this.parkingStandHasBeenSet;
    }

    /**
     * Get the correspondentControlNumber field in the database.
     */
    public String getCorrespondentControlNumber()
    {
        return correspondentControlNumber;
    }

    /**
     * Set the correspondentControlNumber field in the database.
     */
    public void setCorrespondentControlNumber(final String v)
    {
        // A String, so leading zeros and letters are kept exactly as supplied.
        this.correspondentControlNumber = v;
        this.correspondentControlNumberHasBeenSet = true;

    }

    /** Determine if the correspondentControlNumber field has been set */
    public boolean correspondentControlNumberHasBeenSet()
    {
        return this.correspondentControlNumberHasBeenSet;
    }

    /**
     * Get the tenMilesOut field in the database.
     */
    public long getTenMilesOut()
    {
        return tenMilesOut;
    }

    /**
     * Set the tenMilesOut field in the database.
     */
    public void setTenMilesOut(final long v)
    {
        // The last field in every ordering the class uses: last constructor parameter and last
        // entry in toString, isIdentical, equals and hashCode.
        this.tenMilesOut = v;
        this.tenMilesOutHasBeenSet = true;

    }

    /** Determine if the tenMilesOut field has been set */
    public boolean tenMilesOutHasBeenSet()
    {
        return this.tenMilesOutHasBeenSet;
    }

    /**
     * Builds a brace-wrapped, space-separated list of name=value pairs for every data field; a
     * default value starts "{flightHistoryId=0 uniqueFlightNumber=null customerCreateTime=0".
     * Flags and primaryKey are not printed, so an unset field and one explicitly set to 0 or null
     * print the same.
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer("{");
        // String concatenation turns a null field into the word null, so printing never throws on
        // a null value.
        str.append("flightHistoryId=" + getFlightHistoryId() + " ");
        str.append("uniqueFlightNumber=" + getUniqueFlightNumber() + " ");
        str.append("customerCreateTime=" + getCustomerCreateTime() + " ");
        str.append("receiveTime=" + getReceiveTime() + " ");
        str.append("flightNumberSemantics=" + getFlightNumberSemantics() + " ");
        str.append("iataAirlineCode=" + getIataAirlineCode() + " ");
        str.append("icaoAirlineCode=" + getIcaoAirlineCode() + " ");
        str.append("flightNumber=" + getFlightNumber() + " ");
        str.append("flightNumberSuffix=" + getFlightNumberSuffix() + " ");
        str.append("flightUpdateIndex=" + getFlightUpdateIndex() + " ");
        str.append("scheduledTimeOfArrival=" + getScheduledTimeOfArrival() + " ");
        str.append("scheduledTimeOfDeparture=" + getScheduledTimeOfDeparture() + " ");
        str.append("arrivalDeparture=" + getArrivalDeparture() + " ");
        str.append("movementType=" + getMovementType() + " ");
        str.append("rotationKey=" + getRotationKey() + " ");
        str.append("registration=" + getRegistration() + " ");
        str.append("callSign=" + getCallSign() + " ");
        str.append("estimatedTimeOfArrival=" + getEstimatedTimeOfArrival() + " ");
        str.append("estimatedTimeOfDeparture=" + getEstimatedTimeOfDeparture() + " ");
        str.append("destination3LetterCode=" + getDestination3LetterCode() + " ");
        str.append("origin3LetterCode=" + getOrigin3LetterCode() + " ");
        str.append("flightStatus=" + getFlightStatus() + " ");
        str.append("flightNature=" + getFlightNature() + " ");
        str.append("aircraftType3LetterCode=" + getAircraftType3LetterCode() + " ");
        str.append("aircraftType5LetterCode=" + getAircraftType5LetterCode() + " ");
        str.append("landingTime=" + getLandingTime() + " ");
        str.append("onBlockTime=" + getOnBlockTime() + " ");
        str.append("takeOffTime=" + getTakeOffTime() + " ");
        str.append("offBlockTime=" + getOffBlockTime() + " ");
        str.append("via1AirportCode=" + getVia1AirportCode() + " ");
        str.append("via2AirportCode=" + getVia2AirportCode() + " ");
        str.append("via3AirportCode=" + getVia3AirportCode() + " ");
        str.append("via4AirportCode=" + getVia4AirportCode() + " ");
        str.append("via5AirportCode=" + getVia5AirportCode() + " ");
        str.append("via6AirportCode=" + getVia6AirportCode() + " ");
        str.append("via7AirportCode=" + getVia7AirportCode() + " ");
        str.append("via8AirportCode=" + getVia8AirportCode() + " ");
        str.append("parkingStand=" + getParkingStand() + " ");
        str.append("correspondentControlNumber=" + getCorrespondentControlNumber() + " ");
        // The final pair has no trailing space, so a default value's text ends "tenMilesOut=0}".
        str.append("tenMilesOut=" + getTenMilesOut());
        str.append('}');

        return str.toString();
    }

    /**
     * The flag, not the id value, decides: an id explicitly set to 0 still counts. A
     * default-constructed value returns false, and a value from the full or copy constructor
     * returns true.
     */
    protected boolean hasIdentity()
    {
        boolean ret = true;
        // Starting from true and and-ing in the single flag makes the result equal to
        // flightHistoryIdHasBeenSet alone.
        ret = ret && this.flightHistoryIdHasBeenSet;

        return ret;
    }



    /** Compares all fields except flightHistoryId for equality and returns true if they are all equal. */
    public boolean isIdentical( final Object other )
    {
        // null fails instanceof, so isIdentical(null) returns false without a
        // NullPointerException, as does any object of another class.
        if (other instanceof FisFlightHistoryValue)
        {
            FisFlightHistoryValue that = (FisFlightHistoryValue) other;
            // lEquals accumulates the result; once it is false the && short-circuit skips the
            // remaining equals calls, though every null test in the if statements still runs.
            boolean lEquals = true;

            // Null-safe comparison used for every String field: a null on this side matches only a
            // null on that side, and a non-null value goes to String.equals, which returns false
            // for a null argument. For example, "A" against null gives false, and null against
            // null gives true.
            if(this.uniqueFlightNumber == null)
            {
                lEquals = lEquals && (that.uniqueFlightNumber == null);
            }
            else
            {
                lEquals = lEquals && this.uniqueFlightNumber.equals( that.uniqueFlightNumber );
            }
            // long fields are compared with ==, so a 0 written explicitly and a 0 left at its
            // default count as equal.
            lEquals = lEquals && this.customerCreateTime == that.customerCreateTime;
            lEquals = lEquals && this.receiveTime == that.receiveTime;
            if(this.flightNumberSemantics == null)
            {
                lEquals = lEquals && (that.flightNumberSemantics == null);
            }
            else
            {
                lEquals = lEquals && this.flightNumberSemantics.equals( that.flightNumberSemantics );
            }
            if(this.iataAirlineCode == null)
            {
                lEquals = lEquals && (that.iataAirlineCode == null);
            }
            else
            {
                lEquals = lEquals && this.iataAirlineCode.equals( that.iataAirlineCode );
            }
            if(this.icaoAirlineCode == null)
            {
                lEquals = lEquals && (that.icaoAirlineCode == null);
            }
            else
            {
                lEquals = lEquals && this.icaoAirlineCode.equals( that.icaoAirlineCode );
            }
            if(this.flightNumber == null)
            {
                lEquals = lEquals && (that.flightNumber == null);
            }
            else
            {
                lEquals = lEquals && this.flightNumber.equals( that.flightNumber );
            }
            if(this.flightNumberSuffix == null)
            {
                lEquals = lEquals && (that.flightNumberSuffix == null);
            }
            else
            {
                lEquals = lEquals && this.flightNumberSuffix.equals( that.flightNumberSuffix );
            }
            // flightUpdateIndex is included, so two records of the same flight that differ only in
            // update index are not identical.
            lEquals = lEquals && this.flightUpdateIndex == that.flightUpdateIndex;
            lEquals = lEquals && this.scheduledTimeOfArrival == that.scheduledTimeOfArrival;
            lEquals = lEquals && this.scheduledTimeOfDeparture == that.scheduledTimeOfDeparture;
            if(this.arrivalDeparture == null)
            {
                lEquals = lEquals && (that.arrivalDeparture == null);
            }
            else
            {
                lEquals = lEquals && this.arrivalDeparture.equals( that.arrivalDeparture );
            }
            if(this.movementType == null)
            {
                lEquals = lEquals && (that.movementType == null);
            }
            else
            {
                lEquals = lEquals && this.movementType.equals( that.movementType );
            }
            if(this.rotationKey == null)
            {
                lEquals = lEquals && (that.rotationKey == null);
            }
            else
            {
                lEquals = lEquals && this.rotationKey.equals( that.rotationKey );
            }
            if(this.registration == null)
            {
                lEquals = lEquals && (that.registration == null);
            }
            else
            {
                lEquals = lEquals && this.registration.equals( that.registration );
            }
            if(this.callSign == null)
            {
                lEquals = lEquals && (that.callSign == null);
            }
            else
            {
                lEquals = lEquals && this.callSign.equals( that.callSign );
            }
            lEquals = lEquals && this.estimatedTimeOfArrival == that.estimatedTimeOfArrival;
            lEquals = lEquals && this.estimatedTimeOfDeparture == that.estimatedTimeOfDeparture;
            if(this.destination3LetterCode == null)
            {
                lEquals = lEquals && (that.destination3LetterCode == null);
            }
            else
            {
                lEquals = lEquals && this.destination3LetterCode.equals( that.destination3LetterCode );
            }
            if(this.origin3LetterCode == null)
            {
                lEquals = lEquals && (that.origin3LetterCode == null);
            }
            else
            {
                lEquals = lEquals && this.origin3LetterCode.equals( that.origin3LetterCode );
            }
            if(this.flightStatus == null)
            {
                lEquals = lEquals && (that.flightStatus == null);
            }
            else
            {
                lEquals = lEquals && this.flightStatus.equals( that.flightStatus );
            }
            if(this.flightNature == null)
            {
                lEquals = lEquals && (that.flightNature == null);
            }
            else
            {
                lEquals = lEquals && this.flightNature.equals( that.flightNature );
            }
            if(this.aircraftType3LetterCode == null)
            {
                lEquals = lEquals && (that.aircraftType3LetterCode == null);
            }
            else
            {
                lEquals = lEquals && this.aircraftType3LetterCode.equals( that.aircraftType3LetterCode );
            }
            if(this.aircraftType5LetterCode == null)
            {
                lEquals = lEquals && (that.aircraftType5LetterCode == null);
            }
            else
            {
                lEquals = lEquals && this.aircraftType5LetterCode.equals( that.aircraftType5LetterCode );
            }
            lEquals = lEquals && this.landingTime == that.landingTime;
            lEquals = lEquals && this.onBlockTime == that.onBlockTime;
            lEquals = lEquals && this.takeOffTime == that.takeOffTime;
            lEquals = lEquals && this.offBlockTime == that.offBlockTime;
            // Via slots are compared position by position: via1 "A" with via2 "B" against via1 "B"
            // with via2 "A" is not identical.
            if(this.via1AirportCode == null)
            {
                lEquals = lEquals && (that.via1AirportCode == null);
            }
            else
            {
                lEquals = lEquals && this.via1AirportCode.equals( that.via1AirportCode );
            }
            if(this.via2AirportCode == null)
            {
                lEquals = lEquals && (that.via2AirportCode == null);
            }
            else
            {
                lEquals = lEquals && this.via2AirportCode.equals( that.via2AirportCode );
            }
            if(this.via3AirportCode == null)
            {
                lEquals = lEquals && (that.via3AirportCode == null);
            }
            else
            {
                lEquals = lEquals && this.via3AirportCode.equals( that.via3AirportCode );
            }
            if(this.via4AirportCode == null)
            {
                lEquals = lEquals && (that.via4AirportCode == null);
            }
            else
            {
                lEquals = lEquals && this.via4AirportCode.equals( that.via4AirportCode );
            }
            if(this.via5AirportCode == null)
            {
                lEquals = lEquals && (that.via5AirportCode == null);
            }
            else
            {
                lEquals = lEquals && this.via5AirportCode.equals( that.via5AirportCode );
            }
            if(this.via6AirportCode == null)
            {
                lEquals = lEquals && (that.via6AirportCode == null);
            }
            else
            {
                lEquals = lEquals && this.via6AirportCode.equals( that.via6AirportCode );
            }
            if(this.via7AirportCode == null)
            {
                lEquals = lEquals && (that.via7AirportCode == null);
            }
            else
            {
                lEquals = lEquals && this.via7AirportCode.equals( that.via7AirportCode );
            }
            if(this.via8AirportCode == null)
            {
                lEquals = lEquals && (that.via8AirportCode == null);
            }
            else
            {
                lEquals = lEquals && this.via8AirportCode.equals( that.via8AirportCode );
            }
            if(this.parkingStand == null)
            {
                lEquals = lEquals && (that.parkingStand == null);
            }
            else
            {
                lEquals = lEquals && this.parkingStand.equals( that.parkingStand );
            }
            if(this.correspondentControlNumber == null)
            {
                lEquals = lEquals && (that.correspondentControlNumber == null);
            }
            else
            {
                lEquals = lEquals && this.correspondentControlNumber.equals( that.correspondentControlNumber );
            }
            // tenMilesOut is compared last; as with every long here, a default 0 equals an
            // explicit 0.
            lEquals = lEquals && this.tenMilesOut == that.tenMilesOut;

            // flightHistoryId, the HasBeenSet flags and primaryKey are not consulted, so two
            // records with different ids but the same data give true, while equals gives false for
            // them.
            return lEquals;
        }
        return false;
    }

    /** Compares all fields for equality and returns true if they are all equal. */
    public boolean equals(Object other) {
        // Rejects null and every other class, ReadOnlyFisFlightHistoryValue views included, then
        // delegates to the typed overload.
        if (!(other instanceof FisFlightHistoryValue)) {
            return false;
        }
        // The cast makes the compiler pick equals(FisFlightHistoryValue); a caller whose argument
        // is already statically typed FisFlightHistoryValue reaches that overload directly and
        // skips the check above.
        return equals((FisFlightHistoryValue) other);
    }

    /** Compares all fields for equality and returns true if they are all equal. */
    public boolean equals(FisFlightHistoryValue that)
    {
        // The same object returns true at once, without comparing fields; the read-only view's
        // equals relies on this when both views wrap one value.
        if (this == that)
        {
            return true;
        }
        // The typed overload can be called directly with null, so it needs its own null check.
        if (null == that)
        {
            return false;
        }
        // The id is compared first, unlike in isIdentical, so records that differ only in id are
        // unequal; primaryKey itself is never compared.
        if (this.flightHistoryId != that.flightHistoryId)
        {
            return false;
        }
        // Reference comparison first: identical references, including both null, skip the field.
        // Otherwise a single null returns false, and only two distinct non-null Strings reach
        // String.equals; "LH" against null returns false at the null test.
        if (this.uniqueFlightNumber != that.uniqueFlightNumber)
        {
            if (this.uniqueFlightNumber == null || that.uniqueFlightNumber == null)
            {
                return false;
            }
            if (!this.uniqueFlightNumber.equals(that.uniqueFlightNumber))
            {
                return false;
            }
        }
        // long fields return false at the first difference; the order of checks only decides how
        // soon the method returns, not its result.
        if (this.customerCreateTime != that.customerCreateTime)
        {
            return false;
        }
        if (this.receiveTime != that.receiveTime)
        {
            return false;
        }
        if (this.flightNumberSemantics != that.flightNumberSemantics)
        {
            if (this.flightNumberSemantics == null || that.flightNumberSemantics == null)
            {
                return false;
            }
            if (!this.flightNumberSemantics.equals(that.flightNumberSemantics))
            {
                return false;
            }
        }
        if (this.iataAirlineCode != that.iataAirlineCode)
        {
            if (this.iataAirlineCode == null || that.iataAirlineCode == null)
            {
                return false;
            }
            if (!this.iataAirlineCode.equals(that.iataAirlineCode))
            {
                return false;
            }
        }
        if (this.icaoAirlineCode != that.icaoAirlineCode)
        {
            if (this.icaoAirlineCode == null || that.icaoAirlineCode == null)
            {
                return false;
            }
            if (!this.icaoAirlineCode.equals(that.icaoAirlineCode))
            {
                return false;
            }
        }
        if (this.flightNumber != that.flightNumber)
        {
            if (this.flightNumber == null || that.flightNumber == null)
            {
                return false;
            }
            if (!this.flightNumber.equals(that.flightNumber))
            {
                return false;
            }
        }
        if (this.flightNumberSuffix != that.flightNumberSuffix)
        {
            if (this.flightNumberSuffix == null || that.flightNumberSuffix == null)
            {
                return false;
            }
            if (!this.flightNumberSuffix.equals(that.flightNumberSuffix))
            {
                return false;
            }
        }
        // flightUpdateIndex takes part in equality, so two records that differ only in update
        // index are unequal.
        if (this.flightUpdateIndex != that.flightUpdateIndex)
        {
            return false;
        }
        if (this.scheduledTimeOfArrival != that.scheduledTimeOfArrival)
        {
            return false;
        }
        if (this.scheduledTimeOfDeparture != that.scheduledTimeOfDeparture)
        {
            return false;
        }
        if (this.arrivalDeparture != that.arrivalDeparture)
        {
            if (this.arrivalDeparture == null || that.arrivalDeparture == null)
            {
                return false;
            }
            if (!this.arrivalDeparture.equals(that.arrivalDeparture))
            {
                return false;
            }
        }
        if (this.movementType != that.movementType)
        {
            if (this.movementType == null || that.movementType == null)
            {
                return false;
            }
            if (!this.movementType.equals(that.movementType))
            {
                return false;
            }
        }
        if (this.rotationKey != that.rotationKey)
        {
            if (this.rotationKey == null || that.rotationKey == null)
            {
                return false;
            }
            if (!this.rotationKey.equals(that.rotationKey))
            {
                return false;
            }
        }
        if (this.registration != that.registration)
        {
            if (this.registration == null || that.registration == null)
            {
                return false;
            }
            if (!this.registration.equals(that.registration))
            {
                return false;
            }
        }
        if (this.callSign != that.callSign)
        {
            if (this.callSign == null || that.callSign == null)
            {
                return false;
            }
            if (!this.callSign.equals(that.callSign))
            {
                return false;
            }
        }
        if (this.estimatedTimeOfArrival != that.estimatedTimeOfArrival)
        {
            return false;
        }
        if (this.estimatedTimeOfDeparture != that.estimatedTimeOfDeparture)
        {
            return false;
        }
        if (this.destination3LetterCode != that.destination3LetterCode)
        {
            if (this.destination3LetterCode == null || that.destination3LetterCode == null)
            {
                return false;
            }
            if (!this.destination3LetterCode.equals(that.destination3LetterCode))
            {
                return false;
            }
        }
        if (this.origin3LetterCode != that.origin3LetterCode)
        {
            if (this.origin3LetterCode == null || that.origin3LetterCode == null)
            {
                return false;
            }
            if (!this.origin3LetterCode.equals(that.origin3LetterCode))
            {
                return false;
            }
        }
        if (this.flightStatus != that.flightStatus)
        {
            if (this.flightStatus == null || that.flightStatus == null)
            {
                return false;
            }
            if (!this.flightStatus.equals(that.flightStatus))
            {
                return false;
            }
        }
        if (this.flightNature != that.flightNature)
        {
            if (this.flightNature == null || that.flightNature == null)
            {
                return false;
            }
            if (!this.flightNature.equals(that.flightNature))
            {
                return false;
            }
        }
        if (this.aircraftType3LetterCode != that.aircraftType3LetterCode)
        {
            if (this.aircraftType3LetterCode == null || that.aircraftType3LetterCode == null)
            {
                return false;
            }
            if (!this.aircraftType3LetterCode.equals(that.aircraftType3LetterCode))
            {
                return false;
            }
        }
        if (this.aircraftType5LetterCode != that.aircraftType5LetterCode)
        {
            if (this.aircraftType5LetterCode == null || that.aircraftType5LetterCode == null)
            {
                return false;
            }
            if (!this.aircraftType5LetterCode.equals(that.aircraftType5LetterCode))
            {
                return false;
            }
        }
        if (this.landingTime != that.landingTime)
        {
            return false;
        }
        if (this.onBlockTime != that.onBlockTime)
        {
            return false;
        }
        if (this.takeOffTime != that.takeOffTime)
        {
            return false;
        }
        if (this.offBlockTime != that.offBlockTime)
        {
            return false;
        }
        // No normalising shift happens: via1 set with via2 null does not equal via1 null with via2
        // set to the same code.
        if (this.via1AirportCode != that.via1AirportCode)
        {
            if (this.via1AirportCode == null || that.via1AirportCode == null)
            {
                return false;
            }
            if (!this.via1AirportCode.equals(that.via1AirportCode))
            {
                return false;
            }
        }
        if (this.via2AirportCode != that.via2AirportCode)
        {
            if (this.via2AirportCode == null || that.via2AirportCode == null)
            {
                return false;
            }
            if (!this.via2AirportCode.equals(that.via2AirportCode))
            {
                return false;
            }
        }
        if (this.via3AirportCode != that.via3AirportCode)
        {
            if (this.via3AirportCode == null || that.via3AirportCode == null)
            {
                return false;
            }
            if (!this.via3AirportCode.equals(that.via3AirportCode))
            {
                return false;
            }
        }
        if (this.via4AirportCode != that.via4AirportCode)
        {
            if (this.via4AirportCode == null || that.via4AirportCode == null)
            {
                return false;
            }
            if (!this.via4AirportCode.equals(that.via4AirportCode))
            {
                return false;
            }
        }
        if (this.via5AirportCode != that.via5AirportCode)
        {
            if (this.via5AirportCode == null || that.via5AirportCode == null)
            {
                return false;
            }
            if (!this.via5AirportCode.equals(that.via5AirportCode))
            {
                return false;
            }
        }
        if (this.via6AirportCode != that.via6AirportCode)
        {
            if (this.via6AirportCode == null || that.via6AirportCode == null)
            {
                return false;
            }
            if (!this.via6AirportCode.equals(that.via6AirportCode))
            {
                return false;
            }
        }
        if (this.via7AirportCode != that.via7AirportCode)
        {
            if (this.via7AirportCode == null || that.via7AirportCode == null)
            {
                return false;
            }
            if (!this.via7AirportCode.equals(that.via7AirportCode))
            {
                return false;
            }
        }
        if (this.via8AirportCode != that.via8AirportCode)
        {
            if (this.via8AirportCode == null || that.via8AirportCode == null)
            {
                return false;
            }
            if (!this.via8AirportCode.equals(that.via8AirportCode))
            {
                return false;
            }
        }
        if (this.parkingStand != that.parkingStand)
        {
            if (this.parkingStand == null || that.parkingStand == null)
            {
                return false;
            }
            if (!this.parkingStand.equals(that.parkingStand))
            {
                return false;
            }
        }
        if (this.correspondentControlNumber != that.correspondentControlNumber)
        {
            if (this.correspondentControlNumber == null || that.correspondentControlNumber == null)
            {
                return false;
            }
            if (!this.correspondentControlNumber.equals(that.correspondentControlNumber))
            {
                return false;
            }
        }
        if (this.tenMilesOut != that.tenMilesOut)
        {
            return false;
        }

        // Reached only when every compared field matched; the flags play no part, so a set field
        // and an unset field holding the same default value compare equal.
        return true;
    }

    /** Makes a shallow copy of this value. */
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field as it stands, including the HasBeenSet flags and the
        // primaryKey reference. The clone then gets its own FisFlightHistoryPK carrying the same
        // id, so setFlightHistoryId on either of them leaves the other's key untouched. The String
        // fields are shared, but Strings are immutable, so sharing them has no such effect.
        // Because this class implements Cloneable, Object.clone does not throw
        // CloneNotSupportedException here. Callers still have to handle it because of the declared
        // signature.
        FisFlightHistoryValue other = (FisFlightHistoryValue) super.clone();
        other.primaryKey = new FisFlightHistoryPK(other.getFlightHistoryId());
        return other;
    }

    /**
     * Copied into a key by setFlightHistoryId and out of a key by setPrimaryKey; unlike every
     * other data field it is left out of isIdentical.
     */
    private long flightHistoryId;
    /**
     * Every HasBeenSet flag starts false and turns true on the first write through a setter or
     * either filling constructor; clone copies it as it stands. The flags are serialized with the
     * value but ignored by equals, hashCode, isIdentical and toString.
     */
    private boolean flightHistoryIdHasBeenSet = false;
    /**
     * String fields start null; null is a legal stored value, is handled in every comparison, and
     * contributes 0 in hashCode.
     */
    private String uniqueFlightNumber;
    private boolean uniqueFlightNumberHasBeenSet = false;
    /**
     * long fields start at 0 and take any long value; an unset 0 and a written 0 differ only in
     * the matching flag.
     */
    private long customerCreateTime;
    private boolean customerCreateTimeHasBeenSet = false;
    private long receiveTime;
    private boolean receiveTimeHasBeenSet = false;
    private String flightNumberSemantics;
    private boolean flightNumberSemanticsHasBeenSet = false;
    private String iataAirlineCode;
    private boolean iataAirlineCodeHasBeenSet = false;
    private String icaoAirlineCode;
    private boolean icaoAirlineCodeHasBeenSet = false;
    private String flightNumber;
    private boolean flightNumberHasBeenSet = false;
    private String flightNumberSuffix;
    private boolean flightNumberSuffixHasBeenSet = false;
    private long flightUpdateIndex;
    private boolean flightUpdateIndexHasBeenSet = false;
    private long scheduledTimeOfArrival;
    private boolean scheduledTimeOfArrivalHasBeenSet = false;
    private long scheduledTimeOfDeparture;
    private boolean scheduledTimeOfDepartureHasBeenSet = false;
    private String arrivalDeparture;
    private boolean arrivalDepartureHasBeenSet = false;
    private String movementType;
    private boolean movementTypeHasBeenSet = false;
    private String rotationKey;
    private boolean rotationKeyHasBeenSet = false;
    private String registration;
    private boolean registrationHasBeenSet = false;
    private String callSign;
    private boolean callSignHasBeenSet = false;
    private long estimatedTimeOfArrival;
    private boolean estimatedTimeOfArrivalHasBeenSet = false;
    private long estimatedTimeOfDeparture;
    private boolean estimatedTimeOfDepartureHasBeenSet = false;
    private String destination3LetterCode;
    private boolean destination3LetterCodeHasBeenSet = false;
    private String origin3LetterCode;
    private boolean origin3LetterCodeHasBeenSet = false;
    private String flightStatus;
    private boolean flightStatusHasBeenSet = false;
    private String flightNature;
    private boolean flightNatureHasBeenSet = false;
    private String aircraftType3LetterCode;
    private boolean aircraftType3LetterCodeHasBeenSet = false;
    private String aircraftType5LetterCode;
    private boolean aircraftType5LetterCodeHasBeenSet = false;
    private long landingTime;
    private boolean landingTimeHasBeenSet = false;
    private long onBlockTime;
    private boolean onBlockTimeHasBeenSet = false;
    private long takeOffTime;
    private boolean takeOffTimeHasBeenSet = false;
    private long offBlockTime;
    private boolean offBlockTimeHasBeenSet = false;
    private String via1AirportCode;
    private boolean via1AirportCodeHasBeenSet = false;
    private String via2AirportCode;
    private boolean via2AirportCodeHasBeenSet = false;
    private String via3AirportCode;
    private boolean via3AirportCodeHasBeenSet = false;
    private String via4AirportCode;
    private boolean via4AirportCodeHasBeenSet = false;
    private String via5AirportCode;
    private boolean via5AirportCodeHasBeenSet = false;
    private String via6AirportCode;
    private boolean via6AirportCodeHasBeenSet = false;
    private String via7AirportCode;
    private boolean via7AirportCodeHasBeenSet = false;
    private String via8AirportCode;
    private boolean via8AirportCodeHasBeenSet = false;
    private String parkingStand;
    private boolean parkingStandHasBeenSet = false;
    private String correspondentControlNumber;
    private boolean correspondentControlNumberHasBeenSet = false;
    /**
     * Adding a field means extending, by hand, the full constructor, the copy constructor,
     * toString, isIdentical, equals, hashCode and the read-only view, since none of them discovers
     * fields on its own.
     */
    private long tenMilesOut;
    private boolean tenMilesOutHasBeenSet = false;

    /**
     * Each constructor replaces this null at once, and clone gives its copy a new key; the field
     * becomes null again only through setPrimaryKey(null), which setFlightHistoryId tolerates
     * through its null check.
     */
    private FisFlightHistoryPK primaryKey = null;

    /**
     * Returns a synchronized view backed by input: changes made directly to input show through the
     * view, and iterating the view still needs manual synchronization on it.
     */
    private static Collection wrapCollection(final Collection input)
    {
        return Collections.synchronizedCollection(input);
    }

    /**
     * Chosen over the Collection overload when the argument's static type is Set, so the result
     * keeps the Set type; a Set held in a Collection-typed variable goes to the other overload.
     */
    private static Set wrapCollection(final Set input)
    {
        return Collections.synchronizedSet(input);
    }

    /**
     * Read-only view over input: its mutators throw UnsupportedOperationException, but changes
     * made to input itself stay visible through it.
     */
    private static Collection wrapReadOnly(final Collection input)
    {
        return Collections.unmodifiableCollection(input);
    }

    /**
     * Set counterpart of the read-only wrapper, picked by static type in the same way as
     * wrapCollection.
     */
    private static Set wrapReadOnly(final Set input)
    {
        return Collections.unmodifiableSet(input);
    }

    /**
     * Uses exactly the fields equals compares, in the same order, so equal values always hash
     * alike; flags and primaryKey stay out of both. Each step multiplies by 37 and adds one
     * field's hash, wrapping silently on int overflow.
     */
    public int hashCode() {
        // Seed for the running result; with flightHistoryId 5 the first step gives 37 * 17 + 5 =
        // 634.
        int result = 17;
        // Folds a long into an int by xor-ing its high and low 32 bits, the same result
        // Long.hashCode gives; 0x0000000100000002 becomes 1 ^ 2 = 3.
        result = 37 * result + ((int) (this.flightHistoryId ^ (this.flightHistoryId >>> 32)));
        // A null String contributes 0, which matches equals treating two nulls as equal.
        result = 37 * result + (this.uniqueFlightNumber != null ? this.uniqueFlightNumber.hashCode() :
                                0);
        result = 37 * result + ((int) (this.customerCreateTime ^ (this.customerCreateTime >>> 32)));
        result =
                37 * result + ((int) (this.receiveTime ^ (this.receiveTime >>> 32)));
        result =
                37 * result + (this.flightNumberSemantics != null ? this.flightNumberSemantics.hashCode() :
                               0);
        result = 37 * result + (this.iataAirlineCode != null ? this.iataAirlineCode.hashCode() :
                                0);
        result = 37 * result + (this.icaoAirlineCode != null ? this.icaoAirlineCode.hashCode() :
                                0);
        result = 37 * result + (this.flightNumber != null ? this.flightNumber.hashCode() :
                                0);
        result = 37 * result +
                 (this.flightNumberSuffix != null ? this.flightNumberSuffix.hashCode() : 0);
        result =
                37 * result + ((int) (this.flightUpdateIndex ^ (this.flightUpdateIndex >>> 32)));
        result =
                37 * result + ((int) (this.scheduledTimeOfArrival ^
                                      (this.scheduledTimeOfArrival >>> 32)));
        result =
                37 * result + ((int) (this.scheduledTimeOfDeparture ^
                                      (this.scheduledTimeOfDeparture >>> 32)));
        result =
                37 * result + (this.arrivalDeparture != null ? this.arrivalDeparture.hashCode() :
                               0);
        result = 37 * result + (this.movementType != null ? this.movementType.hashCode() :
                                0);
        result = 37 * result + (this.rotationKey != null ? this.rotationKey.hashCode() :
                                0);
        result = 37 * result + (this.registration != null ? this.registration.hashCode() :
                                0);
        result = 37 * result + (this.callSign != null ? this.callSign.hashCode() :
                                0);
        result =
                37 * result + ((int) (this.estimatedTimeOfArrival ^
                                      (this.estimatedTimeOfArrival >>> 32)));
        result =
                37 * result + ((int) (this.estimatedTimeOfDeparture ^
                                      (this.estimatedTimeOfDeparture >>> 32)));
        result =
                37 * result + (this.destination3LetterCode != null ? this.destination3LetterCode.hashCode() :
                               0);
        result = 37 * result + (this.origin3LetterCode != null ? this.origin3LetterCode.hashCode() :
                                0);
        result = 37 * result + (this.flightStatus != null ? this.flightStatus.hashCode() :
                                0);
        result = 37 * result + (this.flightNature != null ? this.flightNature.hashCode() :
                                0);
        result =
                37 * result + (this.aircraftType3LetterCode != null ? this.aircraftType3LetterCode.hashCode() :
                               0);
        result =
                37 * result + (this.aircraftType5LetterCode != null ? this.aircraftType5LetterCode.hashCode() :
                               0);
        result = 37 * result + ((int) (this.landingTime ^ (this.landingTime >>> 32)));
        result = 37 * result + ((int) (this.onBlockTime ^ (this.onBlockTime >>> 32)));
        result = 37 * result + ((int) (this.takeOffTime ^ (this.takeOffTime >>> 32)));
        result = 37 * result + ((int) (this.offBlockTime ^ (this.offBlockTime >>> 32)));
        result = 37 * result +
                 (this.via1AirportCode != null ? this.via1AirportCode.hashCode() : 0);
        result = 37 * result +
                 (this.via2AirportCode != null ? this.via2AirportCode.hashCode() : 0);
        result = 37 * result +
                 (this.via3AirportCode != null ? this.via3AirportCode.hashCode() : 0);
        result = 37 * result +
                 (this.via4AirportCode != null ? this.via4AirportCode.hashCode() : 0);
        result = 37 * result +
                 (this.via5AirportCode != null ? this.via5AirportCode.hashCode() : 0);
        result = 37 * result +
                 (this.via6AirportCode != null ? this.via6AirportCode.hashCode() : 0);
        result = 37 * result +
                 (this.via7AirportCode != null ? this.via7AirportCode.hashCode() : 0);
        result = 37 * result +
                 (this.via8AirportCode != null ? this.via8AirportCode.hashCode() : 0);
        result = 37 * result + (this.parkingStand != null ? this.parkingStand.hashCode() :
                                0);
        result =
                37 * result + (this.correspondentControlNumber != null ? this.correspondentControlNumber.hashCode() :
                               0);
        // A field hashed here but left out of equals would let equal values hash differently, so
        // the two methods must change together.
        result = 37 * result + ((int) (this.tenMilesOut ^ (this.tenMilesOut >>> 32)));

        // Every field feeds in and all of them are mutable, so changing a value already stored in
        // a HashSet or used as a HashMap key leaves it filed under its old hash.
        return result;
    }

    /**
     * Creates a new view on each call; two views of the same value are distinct objects but
     * compare equal. The view holds no copy, so later setter calls on this value show through it.
     */
    public ReadOnlyFisFlightHistoryValue getReadOnlyFisFlightHistoryValue()
    {
        // The new view's hidden outer reference is this instance, which is all it keeps.
        return new ReadOnlyFisFlightHistoryValue();
    }

    /**
     * As a non-static inner class, each instance carries a hidden reference to its
     * FisFlightHistoryValue, so serializing a view also serializes that whole value. Only getters
     * are offered, so the view gives no way to change the value.
     */
    private final class ReadOnlyFisFlightHistoryValue implements Cloneable, Serializable
    {
        /**
         * The single route to the enclosing value; every getter and both equals methods read
         * through it.
         */
        private FisFlightHistoryValue underlying()
        {
            return FisFlightHistoryValue.this;
        }

        public long getFlightHistoryId()
        {
            // Reads the outer field directly, so it returns whatever the outer value holds at call
            // time, not a snapshot from when the view was made.
            return underlying().flightHistoryId;
        }


        public String getUniqueFlightNumber()
        {
            // The view has no HasBeenSet accessors, so a null here cannot be told apart from a
            // field that was never written.
            return underlying().uniqueFlightNumber;
        }


        public long getCustomerCreateTime()
        {
            // 0 can mean unset or explicitly 0; the view offers no flag method to decide which.
            return underlying().customerCreateTime;
        }


        public long getReceiveTime()
        {
            return underlying().receiveTime;
        }


        public String getFlightNumberSemantics()
        {
            return underlying().flightNumberSemantics;
        }


        public String getIataAirlineCode()
        {
            return underlying().iataAirlineCode;
        }


        public String getIcaoAirlineCode()
        {
            return underlying().icaoAirlineCode;
        }


        public String getFlightNumber()
        {
            return underlying().flightNumber;
        }


        public String getFlightNumberSuffix()
        {
            return underlying().flightNumberSuffix;
        }


        public long getFlightUpdateIndex()
        {
            return underlying().flightUpdateIndex;
        }


        public long getScheduledTimeOfArrival()
        {
            return underlying().scheduledTimeOfArrival;
        }


        public long getScheduledTimeOfDeparture()
        {
            return underlying().scheduledTimeOfDeparture;
        }


        public String getArrivalDeparture()
        {
            return underlying().arrivalDeparture;
        }


        public String getMovementType()
        {
            return underlying().movementType;
        }


        public String getRotationKey()
        {
            return underlying().rotationKey;
        }


        public String getRegistration()
        {
            return underlying().registration;
        }


        public String getCallSign()
        {
            return underlying().callSign;
        }


        public long getEstimatedTimeOfArrival()
        {
            return underlying().estimatedTimeOfArrival;
        }


        public long getEstimatedTimeOfDeparture()
        {
            return underlying().estimatedTimeOfDeparture;
        }


        public String getDestination3LetterCode()
        {
            return underlying().destination3LetterCode;
        }


        public String getOrigin3LetterCode()
        {
            return underlying().origin3LetterCode;
        }


        public String getFlightStatus()
        {
            return underlying().flightStatus;
        }


        public String getFlightNature()
        {
            return underlying().flightNature;
        }


        public String getAircraftType3LetterCode()
        {
            return underlying().aircraftType3LetterCode;
        }


        public String getAircraftType5LetterCode()
        {
            return underlying().aircraftType5LetterCode;
        }


        public long getLandingTime()
        {
            return underlying().landingTime;
        }


        public long getOnBlockTime()
        {
            return underlying().onBlockTime;
        }


        public long getTakeOffTime()
        {
            return underlying().takeOffTime;
        }


        public long getOffBlockTime()
        {
            return underlying().offBlockTime;
        }


        public String getVia1AirportCode()
        {
            return underlying().via1AirportCode;
        }


        public String getVia2AirportCode()
        {
            return underlying().via2AirportCode;
        }


        public String getVia3AirportCode()
        {
            return underlying().via3AirportCode;
        }


        public String getVia4AirportCode()
        {
            return underlying().via4AirportCode;
        }


        public String getVia5AirportCode()
        {
            return underlying().via5AirportCode;
        }


        public String getVia6AirportCode()
        {
            return underlying().via6AirportCode;
        }


        public String getVia7AirportCode()
        {
            return underlying().via7AirportCode;
        }


        public String getVia8AirportCode()
        {
            return underlying().via8AirportCode;
        }


        public String getParkingStand()
        {
            return underlying().parkingStand;
        }


        public String getCorrespondentControlNumber()
        {
            return underlying().correspondentControlNumber;
        }


        public long getTenMilesOut()
        {
            // The view mirrors the data getters but has no getPrimaryKey, so the key cannot be
            // reached through it.
            return underlying().tenMilesOut;
        }



        public int hashCode() {
            // Scales the outer hash by 101, so equal views hash alike while a view and its value
            // usually hash differently; an outer hash of 3 gives 303, and int overflow wraps.
            return 101 * underlying().hashCode();
        }

        public boolean equals(Object o) {
            // Only another view can be equal; a FisFlightHistoryValue passed here gives false,
            // just as the outer equals gives false for a view.
            if (o instanceof ReadOnlyFisFlightHistoryValue) {
                return equals((ReadOnlyFisFlightHistoryValue) o);
            }

            return false;
        }

        public boolean equals(ReadOnlyFisFlightHistoryValue that) {
            // No this == that shortcut is needed: when both views wrap the same value, the outer
            // equals returns true at once.
            if (null == that) {
                return false;
            }
            // Compares the wrapped values with the typed FisFlightHistoryValue overload, so two
            // views are equal exactly when their values are, flightHistoryId included.
            return underlying().equals(that.underlying());
        }

    }
}
