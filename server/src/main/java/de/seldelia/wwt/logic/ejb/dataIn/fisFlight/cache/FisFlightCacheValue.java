/*
 * Holds one cached flight record as a serializable, cloneable value object in which each data
 * field has a getter, a setter and a flag recording whether it was ever assigned. A value can be
 * built empty and filled through setters, built from all fields at once, copied from another
 * value, or cloned, and each of these routes gives it its own FisFlightCachePK instance.
 * setUniqueFlightNumber and setPrimaryKey keep that key's number in step with the field. equals
 * and hashCode cover the number plus all data fields, isIdentical compares the data alone, and a
 * private inner view reads the same fields without setters.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This is a value object class.
 */
public class FisFlightCacheValue implements Serializable, Cloneable {
   /**
    * Each field pairs with a HasBeenSet flag that starts false and becomes true once a setter or a
    * copying constructor assigns it. No shown code resets a flag. The flags record assignment, not
    * a non-default value, so a field set to null or 0 still counts as set.
    */
   private String uniqueFlightNumber;
   private boolean uniqueFlightNumberHasBeenSet = false;

   /**
    * A long field starts at 0, so getCustomerCreateTime() alone cannot tell a never-set time from
    * one set to 0; only customerCreateTimeHasBeenSet separates the two. The same holds for every
    * long field below, and equals, isIdentical and hashCode all treat the two cases as the same
    * value.
    */
   private long customerCreateTime;
   private boolean customerCreateTimeHasBeenSet = false;

   /**
    * receiveTime is held apart from customerCreateTime; nothing in this class orders, compares or
    * derives one from the other.
    */
   private long receiveTime;
   private boolean receiveTimeHasBeenSet = false;

   /**
    * Each String field starts as null. Setters store any string without trimming, case change or
    * length check, so both an empty string and null can occur, and equals and isIdentical treat
    * them as different values.
    */
   private String flightNumberSemantics;
   private boolean flightNumberSemanticsHasBeenSet = false;

   /**
    * The IATA and ICAO airline codes are independent fields: setting one never fills, checks or
    * clears the other, and a value may carry either, both or neither.
    */
   private String iataAirlineCode;
   private boolean iataAirlineCodeHasBeenSet = false;

   private String icaoAirlineCode;
   private boolean icaoAirlineCodeHasBeenSet = false;

   /**
    * flightNumber is plain data, separate from uniqueFlightNumber; only uniqueFlightNumber feeds
    * primaryKey and hasIdentity, and setting flightNumber touches neither of them.
    */
   private String flightNumber;
   private boolean flightNumberHasBeenSet = false;

   private String flightNumberSuffix;
   private boolean flightNumberSuffixHasBeenSet = false;

   /**
    * The scheduled, estimated and actual times are all plain longs. No shown code checks their
    * order, unit or sign, so a departure time earlier than an arrival time, for example, is stored
    * as given.
    */
   private long scheduledTimeOfArrival;
   private boolean scheduledTimeOfArrivalHasBeenSet = false;

   /**
    * Each scheduled time is separate from the estimated and actual ones; nothing copies a
    * scheduled time into an estimated field when the latter is unset, so readers must check each
    * field or flag on its own.
    */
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

   /**
    * flightUpdateIndex takes part in equals, isIdentical and hashCode like any other field, so two
    * values that differ only in this index are unequal.
    */
   private long flightUpdateIndex;
   private boolean flightUpdateIndexHasBeenSet = false;

   /**
    * No length is enforced on the code fields here or below; a code of any length, an empty string
    * or null is stored unchanged.
    */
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

   /**
    * The eight via fields are independent slots with no list, count or ordering rule; via3 may be
    * set while via1 and via2 stay null, and each slot is compared, hashed and printed on its own.
    */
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
    * tenMilesOut closes every per-field list: the all-fields constructor, the copy constructor,
    * toString, isIdentical, equals, hashCode and the getters of the inner view. A new field needs
    * an entry in each of these, or copies, comparisons, hashes and the view will silently leave it
    * out.
    */
   private long tenMilesOut;
   private boolean tenMilesOutHasBeenSet = false;

   /**
    * The key holds uniqueFlightNumber separately from the field. setUniqueFlightNumber and
    * setPrimaryKey keep the two in step, but direct field writes do not, which is why the copy
    * constructor creates its key only after copying.
    */
   private FisFlightCachePK primaryKey;

   /**
    * Leaves every flag false and all fields at null or 0, with a fresh key. hasIdentity() stays
    * false until setUniqueFlightNumber or setPrimaryKey runs.
    */
   public FisFlightCacheValue() {
      // Only this constructor builds the key without an argument; the others pass the current
      // number. The key object exists from the start, so a later setUniqueFlightNumber call
      // reaches it and fills in the number.
      primaryKey = new FisFlightCachePK();
   }


   /**
    * Every field is assigned through its setter, so all flags end up true, including those given
    * null or 0 arguments.
    */
   public FisFlightCacheValue(
      String uniqueFlightNumber, 
      long customerCreateTime, 
      long receiveTime, 
      String flightNumberSemantics, 
      String iataAirlineCode, 
      String icaoAirlineCode, 
      String flightNumber, 
      String flightNumberSuffix, 
      long scheduledTimeOfArrival, 
      long scheduledTimeOfDeparture, 
      String arrivalDeparture, 
      String movementType, 
      String rotationKey, 
      String registration, 
      String callSign, 
      long estimatedTimeOfArrival, 
      long estimatedTimeOfDeparture, 
      long flightUpdateIndex, 
      String destination3LetterCode, 
      String origin3LetterCode, 
      String flightStatus, 
      String flightNature, 
      String aircraftType3LetterCode, 
      String aircraftType5LetterCode, 
      long landingTime, 
      long onBlockTime, 
      long takeOffTime, 
      long offBlockTime, 
      String via1AirportCode, 
      String via2AirportCode, 
      String via3AirportCode, 
      String via4AirportCode, 
      String via5AirportCode, 
      String via6AirportCode, 
      String via7AirportCode, 
      String via8AirportCode, 
      String parkingStand, 
      String correspondentControlNumber, 
      long tenMilesOut
   )
   {
      // The key is created before any setter runs, so it starts without a number;
      // getUniqueFlightNumber() still returns null at this point. Without this line primaryKey
      // would stay null, and setUniqueFlightNumber would then skip the key entirely.
      this.primaryKey = new FisFlightCachePK (getUniqueFlightNumber());
      
      // This setter must run after the key exists. It forwards the number into primaryKey only
      // when a key is present, which is how the key created above receives the value.
      setUniqueFlightNumber(uniqueFlightNumber);
      // From here on each setter stores one argument and sets one flag; none reads another field,
      // so their relative order has no effect on the result.
      setCustomerCreateTime(customerCreateTime);
      setReceiveTime(receiveTime);
      setFlightNumberSemantics(flightNumberSemantics);
      setIataAirlineCode(iataAirlineCode);
      setIcaoAirlineCode(icaoAirlineCode);
      setFlightNumber(flightNumber);
      setFlightNumberSuffix(flightNumberSuffix);
      setScheduledTimeOfArrival(scheduledTimeOfArrival);
      setScheduledTimeOfDeparture(scheduledTimeOfDeparture);
      setArrivalDeparture(arrivalDeparture);
      setMovementType(movementType);
      setRotationKey(rotationKey);
      setRegistration(registration);
      setCallSign(callSign);
      setEstimatedTimeOfArrival(estimatedTimeOfArrival);
      setEstimatedTimeOfDeparture(estimatedTimeOfDeparture);
      setFlightUpdateIndex(flightUpdateIndex);
      setDestination3LetterCode(destination3LetterCode);
      setOrigin3LetterCode(origin3LetterCode);
      setFlightStatus(flightStatus);
      setFlightNature(flightNature);
      setAircraftType3LetterCode(aircraftType3LetterCode);
      setAircraftType5LetterCode(aircraftType5LetterCode);
      setLandingTime(landingTime);
      setOnBlockTime(onBlockTime);
      setTakeOffTime(takeOffTime);
      setOffBlockTime(offBlockTime);
      setVia1AirportCode(via1AirportCode);
      setVia2AirportCode(via2AirportCode);
      setVia3AirportCode(via3AirportCode);
      setVia4AirportCode(via4AirportCode);
      setVia5AirportCode(via5AirportCode);
      setVia6AirportCode(via6AirportCode);
      setVia7AirportCode(via7AirportCode);
      setVia8AirportCode(via8AirportCode);
      setParkingStand(parkingStand);
      setCorrespondentControlNumber(correspondentControlNumber);
      // Example: passing null for every String and 0 for every long leaves the same data as the
      // no-argument constructor, and the two values are equal, yet here every flag is true and
      // hasIdentity() returns true while the default value reports false.
      setTenMilesOut(tenMilesOut);
   }

   /**
    * Makes a copy of the passed value object.
    */
   public FisFlightCacheValue(FisFlightCacheValue otherValue) {

      // Every flag is set to true whatever the flags of the source were, so a copy of a
      // default-constructed value reports all fields as assigned. Fields are read directly from
      // otherValue, which must not be null.
      this.uniqueFlightNumber = otherValue.uniqueFlightNumber;
      // The copy and otherValue share the same String instances. String is immutable, so a setter
      // on either side only replaces its own reference and never changes the other value.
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
      this.flightUpdateIndex = otherValue.flightUpdateIndex;
      this.flightUpdateIndexHasBeenSet = true;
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
      // Once the last field is copied, the new value equals otherValue, because equals compares no
      // flag and no key.
      this.tenMilesOutHasBeenSet = true;
    
      // The key is built last, after uniqueFlightNumber has been copied, so it carries the copied
      // number. This object gets its own key instance rather than sharing the key of otherValue.
      this.primaryKey = new FisFlightCachePK (getUniqueFlightNumber());
   }

   /**
    * Returns the live key object held by this value, not a copy; a setUniqueFlightNumber call on
    * the returned key changes the key this value holds without changing its uniqueFlightNumber
    * field.
    */
   public FisFlightCachePK getPrimaryKey() {
      return this.primaryKey;
   }

   /**
    * The key passed in is stored as is, so the caller and this value share it; later
    * setUniqueFlightNumber calls on this value write into that shared object.
    */
   public void setPrimaryKey(FisFlightCachePK primaryKey) {
      // The setter below writes the number back into this same key through its forwarding step, so
      // the key and the field agree afterwards. A null key throws NullPointerException when its
      // field is read on the next line.
      this.primaryKey = primaryKey;
      this.setUniqueFlightNumber(primaryKey.uniqueFlightNumber);
   }


   /**
    * Returns the field, not the number inside primaryKey; the two differ only if the key was
    * changed from outside, for example through the object getPrimaryKey() returns.
    */
   public String getUniqueFlightNumber()
   {
      return this.uniqueFlightNumber;
   } 

    
   /**
    * This setter is reached from setPrimaryKey and from the all-fields constructor, so a change to
    * it affects both of those paths as well as direct callers.
    */
   public void setUniqueFlightNumber(String uniqueFlightNumber)
   {
      this.uniqueFlightNumber = uniqueFlightNumber;
      this.uniqueFlightNumberHasBeenSet = true;
      // Keeps the key's number in step with this field whenever a key is present. With no key,
      // only the field changes.
      if (this.primaryKey != null) {
         this.primaryKey.setUniqueFlightNumber(uniqueFlightNumber);
      }
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean uniqueFlightNumberHasBeenSet() {
      return this.uniqueFlightNumberHasBeenSet;
   }

   public long getCustomerCreateTime() {
      return customerCreateTime;
   }
   
   /**
    * Any long is accepted, including negatives. The flag is set even when the value does not
    * change, so calling setCustomerCreateTime(0) on a fresh value leaves the getter at 0 but turns
    * customerCreateTimeHasBeenSet() from false to true.
    */
   public void setCustomerCreateTime(long customerCreateTime) {
      this.customerCreateTime = customerCreateTime;
      this.customerCreateTimeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean customerCreateTimeHasBeenSet() {
      return this.customerCreateTimeHasBeenSet;
   }

   public long getReceiveTime() {
      return receiveTime;
   }
   
   /**
    * A second call overwrites the first; the flag stays true and keeps no count or history of
    * earlier values.
    */
   public void setReceiveTime(long receiveTime) {
      this.receiveTime = receiveTime;
      this.receiveTimeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean receiveTimeHasBeenSet() {
      return this.receiveTimeHasBeenSet;
   }

   public String getFlightNumberSemantics() {
      return flightNumberSemantics;
   }
   
   /**
    * Passing null stores null and still marks the field as set, so when all other fields match, a
    * value with flightNumberSemantics explicitly null equals a default value whose field was never
    * touched.
    */
   public void setFlightNumberSemantics(String flightNumberSemantics) {
      this.flightNumberSemantics = flightNumberSemantics;
      this.flightNumberSemanticsHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean flightNumberSemanticsHasBeenSet() {
      return this.flightNumberSemanticsHasBeenSet;
   }

   public String getIataAirlineCode() {
      return iataAirlineCode;
   }
   
   public void setIataAirlineCode(String iataAirlineCode) {
      this.iataAirlineCode = iataAirlineCode;
      this.iataAirlineCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean iataAirlineCodeHasBeenSet() {
      return this.iataAirlineCodeHasBeenSet;
   }

   public String getIcaoAirlineCode() {
      return icaoAirlineCode;
   }
   
   public void setIcaoAirlineCode(String icaoAirlineCode) {
      this.icaoAirlineCode = icaoAirlineCode;
      this.icaoAirlineCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean icaoAirlineCodeHasBeenSet() {
      return this.icaoAirlineCodeHasBeenSet;
   }

   public String getFlightNumber() {
      return flightNumber;
   }
   
   /**
    * Only the flightNumber field and its flag change here; primaryKey and uniqueFlightNumber keep
    * their values whatever number is passed.
    */
   public void setFlightNumber(String flightNumber) {
      this.flightNumber = flightNumber;
      this.flightNumberHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean flightNumberHasBeenSet() {
      return this.flightNumberHasBeenSet;
   }

   public String getFlightNumberSuffix() {
      return flightNumberSuffix;
   }
   
   /**
    * The suffix is stored apart from flightNumber and nothing joins the two, so a value with
    * flightNumber "12" and suffix "A" is unequal to one with flightNumber "12A" and a null suffix.
    */
   public void setFlightNumberSuffix(String flightNumberSuffix) {
      this.flightNumberSuffix = flightNumberSuffix;
      this.flightNumberSuffixHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean flightNumberSuffixHasBeenSet() {
      return this.flightNumberSuffixHasBeenSet;
   }

   public long getScheduledTimeOfArrival() {
      return scheduledTimeOfArrival;
   }
   
   public void setScheduledTimeOfArrival(long scheduledTimeOfArrival) {
      this.scheduledTimeOfArrival = scheduledTimeOfArrival;
      this.scheduledTimeOfArrivalHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean scheduledTimeOfArrivalHasBeenSet() {
      return this.scheduledTimeOfArrivalHasBeenSet;
   }

   public long getScheduledTimeOfDeparture() {
      return scheduledTimeOfDeparture;
   }
   
   public void setScheduledTimeOfDeparture(long scheduledTimeOfDeparture) {
      this.scheduledTimeOfDeparture = scheduledTimeOfDeparture;
      this.scheduledTimeOfDepartureHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean scheduledTimeOfDepartureHasBeenSet() {
      return this.scheduledTimeOfDepartureHasBeenSet;
   }

   public String getArrivalDeparture() {
      return arrivalDeparture;
   }
   
   /**
    * arrivalDeparture and movementType are free strings; no shown code limits them to a fixed set
    * of values or checks one against the other.
    */
   public void setArrivalDeparture(String arrivalDeparture) {
      this.arrivalDeparture = arrivalDeparture;
      this.arrivalDepartureHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean arrivalDepartureHasBeenSet() {
      return this.arrivalDepartureHasBeenSet;
   }

   public String getMovementType() {
      return movementType;
   }
   
   public void setMovementType(String movementType) {
      this.movementType = movementType;
      this.movementTypeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean movementTypeHasBeenSet() {
      return this.movementTypeHasBeenSet;
   }

   public String getRotationKey() {
      return rotationKey;
   }
   
   /**
    * rotationKey is plain data; it has no link to primaryKey or to hasIdentity, and changing it
    * leaves the key untouched.
    */
   public void setRotationKey(String rotationKey) {
      this.rotationKey = rotationKey;
      this.rotationKeyHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean rotationKeyHasBeenSet() {
      return this.rotationKeyHasBeenSet;
   }

   public String getRegistration() {
      return registration;
   }
   
   public void setRegistration(String registration) {
      this.registration = registration;
      this.registrationHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean registrationHasBeenSet() {
      return this.registrationHasBeenSet;
   }

   public String getCallSign() {
      return callSign;
   }
   
   public void setCallSign(String callSign) {
      this.callSign = callSign;
      this.callSignHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean callSignHasBeenSet() {
      return this.callSignHasBeenSet;
   }

   public long getEstimatedTimeOfArrival() {
      return estimatedTimeOfArrival;
   }
   
   public void setEstimatedTimeOfArrival(long estimatedTimeOfArrival) {
      this.estimatedTimeOfArrival = estimatedTimeOfArrival;
      this.estimatedTimeOfArrivalHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean estimatedTimeOfArrivalHasBeenSet() {
      return this.estimatedTimeOfArrivalHasBeenSet;
   }

   public long getEstimatedTimeOfDeparture() {
      return estimatedTimeOfDeparture;
   }
   
   public void setEstimatedTimeOfDeparture(long estimatedTimeOfDeparture) {
      this.estimatedTimeOfDeparture = estimatedTimeOfDeparture;
      this.estimatedTimeOfDepartureHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean estimatedTimeOfDepartureHasBeenSet() {
      return this.estimatedTimeOfDepartureHasBeenSet;
   }

   public long getFlightUpdateIndex() {
      return flightUpdateIndex;
   }
   
   /**
    * The index is stored as given with no comparison against the current value, so a call with 3
    * after a call with 5 leaves 3.
    */
   public void setFlightUpdateIndex(long flightUpdateIndex) {
      this.flightUpdateIndex = flightUpdateIndex;
      this.flightUpdateIndexHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean flightUpdateIndexHasBeenSet() {
      return this.flightUpdateIndexHasBeenSet;
   }

   public String getDestination3LetterCode() {
      return destination3LetterCode;
   }
   
   public void setDestination3LetterCode(String destination3LetterCode) {
      this.destination3LetterCode = destination3LetterCode;
      this.destination3LetterCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean destination3LetterCodeHasBeenSet() {
      return this.destination3LetterCodeHasBeenSet;
   }

   public String getOrigin3LetterCode() {
      return origin3LetterCode;
   }
   
   public void setOrigin3LetterCode(String origin3LetterCode) {
      this.origin3LetterCode = origin3LetterCode;
      this.origin3LetterCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean origin3LetterCodeHasBeenSet() {
      return this.origin3LetterCodeHasBeenSet;
   }

   public String getFlightStatus() {
      return flightStatus;
   }
   
   /**
    * flightStatus is replaced outright on each call; no transition from one status to another is
    * checked.
    */
   public void setFlightStatus(String flightStatus) {
      this.flightStatus = flightStatus;
      this.flightStatusHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean flightStatusHasBeenSet() {
      return this.flightStatusHasBeenSet;
   }

   public String getFlightNature() {
      return flightNature;
   }
   
   public void setFlightNature(String flightNature) {
      this.flightNature = flightNature;
      this.flightNatureHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean flightNatureHasBeenSet() {
      return this.flightNatureHasBeenSet;
   }

   public String getAircraftType3LetterCode() {
      return aircraftType3LetterCode;
   }
   
   /**
    * The 3-letter and 5-letter aircraft type fields are set independently; setting one leaves the
    * other and its flag as they were.
    */
   public void setAircraftType3LetterCode(String aircraftType3LetterCode) {
      this.aircraftType3LetterCode = aircraftType3LetterCode;
      this.aircraftType3LetterCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean aircraftType3LetterCodeHasBeenSet() {
      return this.aircraftType3LetterCodeHasBeenSet;
   }

   public String getAircraftType5LetterCode() {
      return aircraftType5LetterCode;
   }
   
   public void setAircraftType5LetterCode(String aircraftType5LetterCode) {
      this.aircraftType5LetterCode = aircraftType5LetterCode;
      this.aircraftType5LetterCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean aircraftType5LetterCodeHasBeenSet() {
      return this.aircraftType5LetterCodeHasBeenSet;
   }

   public long getLandingTime() {
      return landingTime;
   }
   
   /**
    * Each actual-time setter flips only its own flag, so a value can carry a landing time while
    * onBlockTimeHasBeenSet() is still false.
    */
   public void setLandingTime(long landingTime) {
      this.landingTime = landingTime;
      this.landingTimeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean landingTimeHasBeenSet() {
      return this.landingTimeHasBeenSet;
   }

   public long getOnBlockTime() {
      return onBlockTime;
   }
   
   public void setOnBlockTime(long onBlockTime) {
      this.onBlockTime = onBlockTime;
      this.onBlockTimeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean onBlockTimeHasBeenSet() {
      return this.onBlockTimeHasBeenSet;
   }

   public long getTakeOffTime() {
      return takeOffTime;
   }
   
   public void setTakeOffTime(long takeOffTime) {
      this.takeOffTime = takeOffTime;
      this.takeOffTimeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean takeOffTimeHasBeenSet() {
      return this.takeOffTimeHasBeenSet;
   }

   public long getOffBlockTime() {
      return offBlockTime;
   }
   
   public void setOffBlockTime(long offBlockTime) {
      this.offBlockTime = offBlockTime;
      this.offBlockTimeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean offBlockTimeHasBeenSet() {
      return this.offBlockTimeHasBeenSet;
   }

   public String getVia1AirportCode() {
      return via1AirportCode;
   }
   
   public void setVia1AirportCode(String via1AirportCode) {
      this.via1AirportCode = via1AirportCode;
      this.via1AirportCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean via1AirportCodeHasBeenSet() {
      return this.via1AirportCodeHasBeenSet;
   }

   public String getVia2AirportCode() {
      return via2AirportCode;
   }
   
   public void setVia2AirportCode(String via2AirportCode) {
      this.via2AirportCode = via2AirportCode;
      this.via2AirportCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean via2AirportCodeHasBeenSet() {
      return this.via2AirportCodeHasBeenSet;
   }

   public String getVia3AirportCode() {
      return via3AirportCode;
   }
   
   public void setVia3AirportCode(String via3AirportCode) {
      this.via3AirportCode = via3AirportCode;
      this.via3AirportCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean via3AirportCodeHasBeenSet() {
      return this.via3AirportCodeHasBeenSet;
   }

   public String getVia4AirportCode() {
      return via4AirportCode;
   }
   
   public void setVia4AirportCode(String via4AirportCode) {
      this.via4AirportCode = via4AirportCode;
      this.via4AirportCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean via4AirportCodeHasBeenSet() {
      return this.via4AirportCodeHasBeenSet;
   }

   public String getVia5AirportCode() {
      return via5AirportCode;
   }
   
   public void setVia5AirportCode(String via5AirportCode) {
      this.via5AirportCode = via5AirportCode;
      this.via5AirportCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean via5AirportCodeHasBeenSet() {
      return this.via5AirportCodeHasBeenSet;
   }

   public String getVia6AirportCode() {
      return via6AirportCode;
   }
   
   public void setVia6AirportCode(String via6AirportCode) {
      this.via6AirportCode = via6AirportCode;
      this.via6AirportCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean via6AirportCodeHasBeenSet() {
      return this.via6AirportCodeHasBeenSet;
   }

   public String getVia7AirportCode() {
      return via7AirportCode;
   }
   
   public void setVia7AirportCode(String via7AirportCode) {
      this.via7AirportCode = via7AirportCode;
      this.via7AirportCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean via7AirportCodeHasBeenSet() {
      return this.via7AirportCodeHasBeenSet;
   }

   public String getVia8AirportCode() {
      return via8AirportCode;
   }
   
   public void setVia8AirportCode(String via8AirportCode) {
      this.via8AirportCode = via8AirportCode;
      this.via8AirportCodeHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean via8AirportCodeHasBeenSet() {
      return this.via8AirportCodeHasBeenSet;
   }

   public String getParkingStand() {
      return parkingStand;
   }
   
   public void setParkingStand(String parkingStand) {
      this.parkingStand = parkingStand;
      this.parkingStandHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean parkingStandHasBeenSet() {
      return this.parkingStandHasBeenSet;
   }

   public String getCorrespondentControlNumber() {
      return correspondentControlNumber;
   }
   
   public void setCorrespondentControlNumber(String correspondentControlNumber) {
      this.correspondentControlNumber = correspondentControlNumber;
      this.correspondentControlNumberHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean correspondentControlNumberHasBeenSet() {
      return this.correspondentControlNumberHasBeenSet;
   }

   public long getTenMilesOut() {
      return tenMilesOut;
   }
   
   public void setTenMilesOut(long tenMilesOut) {
      this.tenMilesOut = tenMilesOut;
      this.tenMilesOutHasBeenSet = true;
   }

   /**
    * Returns whether assignment has been called upon the field
    */
   public boolean tenMilesOutHasBeenSet() {
      return this.tenMilesOutHasBeenSet;
   }

   /**
    * The output looks like "{uniqueFlightNumber=... receiveTime=... tenMilesOut=...}", with fields
    * separated by spaces in declaration order. Null strings print as "null", and there is no space
    * before the closing brace.
    */
   public String toString() {
      // Neither primaryKey nor any HasBeenSet flag appears in the text, so a default value and one
      // built with every field explicitly null or 0 print the same, both starting
      // {uniqueFlightNumber=null customerCreateTime=0.
      StringBuffer buffer = new StringBuffer("{");
      
      // Values come through the getters rather than the fields, so a subclass that overrides a
      // getter changes the printed text; long fields print in decimal.
      buffer.append( new StringBuilder()
         .append("uniqueFlightNumber=").append(getUniqueFlightNumber()).append(" ")
         .append("customerCreateTime=").append(getCustomerCreateTime()).append(" ")
         .append("receiveTime=").append(getReceiveTime()).append(" ")
         .append("flightNumberSemantics=").append(getFlightNumberSemantics()).append(" ")
         .append("iataAirlineCode=").append(getIataAirlineCode()).append(" ")
         .append("icaoAirlineCode=").append(getIcaoAirlineCode()).append(" ")
         .append("flightNumber=").append(getFlightNumber()).append(" ")
         .append("flightNumberSuffix=").append(getFlightNumberSuffix()).append(" ")
         .append("scheduledTimeOfArrival=").append(getScheduledTimeOfArrival()).append(" ")
         .append("scheduledTimeOfDeparture=").append(getScheduledTimeOfDeparture()).append(" ")
         .append("arrivalDeparture=").append(getArrivalDeparture()).append(" ")
         .append("movementType=").append(getMovementType()).append(" ")
         .append("rotationKey=").append(getRotationKey()).append(" ")
         .append("registration=").append(getRegistration()).append(" ")
         .append("callSign=").append(getCallSign()).append(" ")
         .append("estimatedTimeOfArrival=").append(getEstimatedTimeOfArrival()).append(" ")
         .append("estimatedTimeOfDeparture=").append(getEstimatedTimeOfDeparture()).append(" ")
         .append("flightUpdateIndex=").append(getFlightUpdateIndex()).append(" ")
         .append("destination3LetterCode=").append(getDestination3LetterCode()).append(" ")
         .append("origin3LetterCode=").append(getOrigin3LetterCode()).append(" ")
         .append("flightStatus=").append(getFlightStatus()).append(" ")
         .append("flightNature=").append(getFlightNature()).append(" ")
         .append("aircraftType3LetterCode=").append(getAircraftType3LetterCode()).append(" ")
         .append("aircraftType5LetterCode=").append(getAircraftType5LetterCode()).append(" ")
         .append("landingTime=").append(getLandingTime()).append(" ")
         .append("onBlockTime=").append(getOnBlockTime()).append(" ")
         .append("takeOffTime=").append(getTakeOffTime()).append(" ")
         .append("offBlockTime=").append(getOffBlockTime()).append(" ")
         .append("via1AirportCode=").append(getVia1AirportCode()).append(" ")
         .append("via2AirportCode=").append(getVia2AirportCode()).append(" ")
         .append("via3AirportCode=").append(getVia3AirportCode()).append(" ")
         .append("via4AirportCode=").append(getVia4AirportCode()).append(" ")
         .append("via5AirportCode=").append(getVia5AirportCode()).append(" ")
         .append("via6AirportCode=").append(getVia6AirportCode()).append(" ")
         .append("via7AirportCode=").append(getVia7AirportCode()).append(" ")
         .append("via8AirportCode=").append(getVia8AirportCode()).append(" ")
         .append("parkingStand=").append(getParkingStand()).append(" ")
         .append("correspondentControlNumber=").append(getCorrespondentControlNumber()).append(" ")
         .append("tenMilesOut=").append(getTenMilesOut()).toString());
      
      buffer.append('}');
      return buffer.toString();
   }

   /**
    * Identity depends only on whether uniqueFlightNumber was assigned, not on its value. A number
    * explicitly set to null still counts.
    */
   protected boolean hasIdentity() {
      boolean ret = true;
      // With a single key field the AND chain reduces to uniqueFlightNumberHasBeenSet itself; a
      // value built by the copy constructor or the all-fields constructor always reports true.
      ret = ret && this.uniqueFlightNumberHasBeenSet;
      return ret;
   }

   /**
    * This is a content comparison that leaves out uniqueFlightNumber, so values for different
    * flights with the same data count as identical. Neither the HasBeenSet flags nor primaryKey
    * are compared. Null or an object of another type gives false.
    */
   public boolean isIdentical(Object other) {
      // A subclass instance passes this test and is compared field by field like any other value.
      if (!(other instanceof FisFlightCacheValue)) {
         return false;
      }
      FisFlightCacheValue that = (FisFlightCacheValue) other;
      boolean lEquals = true;
      // Starting from true and AND-ing each test runs every comparison even after a mismatch. The
      // result is the same as stopping at the first difference.
      lEquals = lEquals
         && (this.customerCreateTime == that.customerCreateTime);
      // Long fields match on exact value, so a field left unset on one side and set to 0 on the
      // other still counts as the same.
      lEquals = lEquals && (this.receiveTime == that.receiveTime);
      // Null on this side matches only null on the other. Otherwise String.equals returns false
      // for a null argument, so a null on the other side alone is also a mismatch.
      if (this.flightNumberSemantics == null) {
         lEquals = lEquals && (that.flightNumberSemantics == null);
      } else {
         lEquals = lEquals
            && (this.flightNumberSemantics
               .equals(that.flightNumberSemantics));
      }
      if (this.iataAirlineCode == null) {
         lEquals = lEquals && (that.iataAirlineCode == null);
      } else {
         lEquals = lEquals
            && (this.iataAirlineCode.equals(that.iataAirlineCode));
      }
      if (this.icaoAirlineCode == null) {
         lEquals = lEquals && (that.icaoAirlineCode == null);
      } else {
         lEquals = lEquals
            && (this.icaoAirlineCode.equals(that.icaoAirlineCode));
      }
      if (this.flightNumber == null) {
         lEquals = lEquals && (that.flightNumber == null);
      } else {
         lEquals = lEquals && (this.flightNumber.equals(that.flightNumber));
      }
      if (this.flightNumberSuffix == null) {
         lEquals = lEquals && (that.flightNumberSuffix == null);
      } else {
         lEquals = lEquals
            && (this.flightNumberSuffix.equals(that.flightNumberSuffix));
      }
      lEquals = lEquals
         && (this.scheduledTimeOfArrival == that.scheduledTimeOfArrival);
      lEquals = lEquals
         && (this.scheduledTimeOfDeparture == that.scheduledTimeOfDeparture);
      if (this.arrivalDeparture == null) {
         lEquals = lEquals && (that.arrivalDeparture == null);
      } else {
         lEquals = lEquals
            && (this.arrivalDeparture.equals(that.arrivalDeparture));
      }
      if (this.movementType == null) {
         lEquals = lEquals && (that.movementType == null);
      } else {
         lEquals = lEquals && (this.movementType.equals(that.movementType));
      }
      if (this.rotationKey == null) {
         lEquals = lEquals && (that.rotationKey == null);
      } else {
         lEquals = lEquals && (this.rotationKey.equals(that.rotationKey));
      }
      if (this.registration == null) {
         lEquals = lEquals && (that.registration == null);
      } else {
         lEquals = lEquals && (this.registration.equals(that.registration));
      }
      if (this.callSign == null) {
         lEquals = lEquals && (that.callSign == null);
      } else {
         lEquals = lEquals && (this.callSign.equals(that.callSign));
      }
      lEquals = lEquals
         && (this.estimatedTimeOfArrival == that.estimatedTimeOfArrival);
      lEquals = lEquals
         && (this.estimatedTimeOfDeparture == that.estimatedTimeOfDeparture);
      lEquals = lEquals
         && (this.flightUpdateIndex == that.flightUpdateIndex);
      if (this.destination3LetterCode == null) {
         lEquals = lEquals && (that.destination3LetterCode == null);
      } else {
         lEquals = lEquals
            && (this.destination3LetterCode
               .equals(that.destination3LetterCode));
      }
      if (this.origin3LetterCode == null) {
         lEquals = lEquals && (that.origin3LetterCode == null);
      } else {
         lEquals = lEquals
            && (this.origin3LetterCode.equals(that.origin3LetterCode));
      }
      if (this.flightStatus == null) {
         lEquals = lEquals && (that.flightStatus == null);
      } else {
         lEquals = lEquals && (this.flightStatus.equals(that.flightStatus));
      }
      if (this.flightNature == null) {
         lEquals = lEquals && (that.flightNature == null);
      } else {
         lEquals = lEquals && (this.flightNature.equals(that.flightNature));
      }
      if (this.aircraftType3LetterCode == null) {
         lEquals = lEquals && (that.aircraftType3LetterCode == null);
      } else {
         lEquals = lEquals
            && (this.aircraftType3LetterCode
               .equals(that.aircraftType3LetterCode));
      }
      if (this.aircraftType5LetterCode == null) {
         lEquals = lEquals && (that.aircraftType5LetterCode == null);
      } else {
         lEquals = lEquals
            && (this.aircraftType5LetterCode
               .equals(that.aircraftType5LetterCode));
      }
      lEquals = lEquals && (this.landingTime == that.landingTime);
      lEquals = lEquals && (this.onBlockTime == that.onBlockTime);
      lEquals = lEquals && (this.takeOffTime == that.takeOffTime);
      lEquals = lEquals && (this.offBlockTime == that.offBlockTime);
      // Via slots are matched position by position, here and in equals, so the same airports in a
      // different order, such as via1 "X" and via2 "Y" against via1 "Y" and via2 "X", do not
      // match.
      if (this.via1AirportCode == null) {
         lEquals = lEquals && (that.via1AirportCode == null);
      } else {
         lEquals = lEquals
            && (this.via1AirportCode.equals(that.via1AirportCode));
      }
      if (this.via2AirportCode == null) {
         lEquals = lEquals && (that.via2AirportCode == null);
      } else {
         lEquals = lEquals
            && (this.via2AirportCode.equals(that.via2AirportCode));
      }
      if (this.via3AirportCode == null) {
         lEquals = lEquals && (that.via3AirportCode == null);
      } else {
         lEquals = lEquals
            && (this.via3AirportCode.equals(that.via3AirportCode));
      }
      if (this.via4AirportCode == null) {
         lEquals = lEquals && (that.via4AirportCode == null);
      } else {
         lEquals = lEquals
            && (this.via4AirportCode.equals(that.via4AirportCode));
      }
      if (this.via5AirportCode == null) {
         lEquals = lEquals && (that.via5AirportCode == null);
      } else {
         lEquals = lEquals
            && (this.via5AirportCode.equals(that.via5AirportCode));
      }
      if (this.via6AirportCode == null) {
         lEquals = lEquals && (that.via6AirportCode == null);
      } else {
         lEquals = lEquals
            && (this.via6AirportCode.equals(that.via6AirportCode));
      }
      if (this.via7AirportCode == null) {
         lEquals = lEquals && (that.via7AirportCode == null);
      } else {
         lEquals = lEquals
            && (this.via7AirportCode.equals(that.via7AirportCode));
      }
      if (this.via8AirportCode == null) {
         lEquals = lEquals && (that.via8AirportCode == null);
      } else {
         lEquals = lEquals
            && (this.via8AirportCode.equals(that.via8AirportCode));
      }
      if (this.parkingStand == null) {
         lEquals = lEquals && (that.parkingStand == null);
      } else {
         lEquals = lEquals && (this.parkingStand.equals(that.parkingStand));
      }
      if (this.correspondentControlNumber == null) {
         lEquals = lEquals && (that.correspondentControlNumber == null);
      } else {
         lEquals = lEquals
            && (this.correspondentControlNumber
               .equals(that.correspondentControlNumber));
      }
      // Example: two values equal in every data field but with uniqueFlightNumber "A" and "B" end
      // with lEquals true here, while equals returns false for them at its first field check.
      lEquals = lEquals && (this.tenMilesOut == that.tenMilesOut);
      return lEquals;
   }

   /**
    * The cast makes the call resolve to the typed overload below instead of recursing into this
    * method. Null fails the instanceof test and gives false.
    */
   public boolean equals(Object other) {
      if (!(other instanceof FisFlightCacheValue)) {
         return false;
      }
      return this.equals((FisFlightCacheValue) other);
   }

   /**
    * Compares uniqueFlightNumber and every data field, but not the HasBeenSet flags or primaryKey.
    * A default-constructed value therefore equals one whose fields were all explicitly set to null
    * or 0.
    */
   public boolean equals(FisFlightCacheValue that) {
      // The same reference returns true before any field is read, so x.equals(x) is true even when
      // its fields hold nulls.
      if (this == that) {
         return true;
      }
      // This test is needed because this overload can be called directly with a null typed as
      // FisFlightCacheValue, which bypasses the instanceof test of the Object overload.
      if (null == that) {
         return false;
      }

      // The reference test lets two nulls, or the same String instance, pass without calling
      // equals. Only when the references differ does a null on one side count as a mismatch.
      if (this.uniqueFlightNumber != that.uniqueFlightNumber) {
         if (this.uniqueFlightNumber == null || that.uniqueFlightNumber == null) {
            return false;
         }
         // String.equals compares content, so two distinct String objects with the same characters
         // pass here.
         if (!this.uniqueFlightNumber.equals(that.uniqueFlightNumber)) {
            return false;
         }
      }
      // Long fields have no null case, so a single != test decides each of them and the method
      // returns at the first mismatch.
      if (this.customerCreateTime != that.customerCreateTime) {
         return false;
      }
      if (this.receiveTime != that.receiveTime) {
         return false;
      }
      // The same reference, null, then content pattern repeats for every String field below; a
      // null on exactly one side returns false before equals could be called on null.
      if (this.flightNumberSemantics != that.flightNumberSemantics) {
         if (this.flightNumberSemantics == null || that.flightNumberSemantics == null) {
            return false;
         }
         if (!this.flightNumberSemantics.equals(that.flightNumberSemantics)) {
            return false;
         }
      }
      if (this.iataAirlineCode != that.iataAirlineCode) {
         if (this.iataAirlineCode == null || that.iataAirlineCode == null) {
            return false;
         }
         if (!this.iataAirlineCode.equals(that.iataAirlineCode)) {
            return false;
         }
      }
      if (this.icaoAirlineCode != that.icaoAirlineCode) {
         if (this.icaoAirlineCode == null || that.icaoAirlineCode == null) {
            return false;
         }
         if (!this.icaoAirlineCode.equals(that.icaoAirlineCode)) {
            return false;
         }
      }
      if (this.flightNumber != that.flightNumber) {
         if (this.flightNumber == null || that.flightNumber == null) {
            return false;
         }
         if (!this.flightNumber.equals(that.flightNumber)) {
            return false;
         }
      }
      if (this.flightNumberSuffix != that.flightNumberSuffix) {
         if (this.flightNumberSuffix == null || that.flightNumberSuffix == null) {
            return false;
         }
         if (!this.flightNumberSuffix.equals(that.flightNumberSuffix)) {
            return false;
         }
      }
      if (this.scheduledTimeOfArrival != that.scheduledTimeOfArrival) {
         return false;
      }
      if (this.scheduledTimeOfDeparture != that.scheduledTimeOfDeparture) {
         return false;
      }
      if (this.arrivalDeparture != that.arrivalDeparture) {
         if (this.arrivalDeparture == null || that.arrivalDeparture == null) {
            return false;
         }
         if (!this.arrivalDeparture.equals(that.arrivalDeparture)) {
            return false;
         }
      }
      if (this.movementType != that.movementType) {
         if (this.movementType == null || that.movementType == null) {
            return false;
         }
         if (!this.movementType.equals(that.movementType)) {
            return false;
         }
      }
      if (this.rotationKey != that.rotationKey) {
         if (this.rotationKey == null || that.rotationKey == null) {
            return false;
         }
         if (!this.rotationKey.equals(that.rotationKey)) {
            return false;
         }
      }
      if (this.registration != that.registration) {
         if (this.registration == null || that.registration == null) {
            return false;
         }
         if (!this.registration.equals(that.registration)) {
            return false;
         }
      }
      if (this.callSign != that.callSign) {
         if (this.callSign == null || that.callSign == null) {
            return false;
         }
         if (!this.callSign.equals(that.callSign)) {
            return false;
         }
      }
      if (this.estimatedTimeOfArrival != that.estimatedTimeOfArrival) {
         return false;
      }
      if (this.estimatedTimeOfDeparture != that.estimatedTimeOfDeparture) {
         return false;
      }
      if (this.flightUpdateIndex != that.flightUpdateIndex) {
         return false;
      }
      if (this.destination3LetterCode != that.destination3LetterCode) {
         if (this.destination3LetterCode == null || that.destination3LetterCode == null) {
            return false;
         }
         if (!this.destination3LetterCode.equals(that.destination3LetterCode)) {
            return false;
         }
      }
      if (this.origin3LetterCode != that.origin3LetterCode) {
         if (this.origin3LetterCode == null || that.origin3LetterCode == null) {
            return false;
         }
         if (!this.origin3LetterCode.equals(that.origin3LetterCode)) {
            return false;
         }
      }
      if (this.flightStatus != that.flightStatus) {
         if (this.flightStatus == null || that.flightStatus == null) {
            return false;
         }
         if (!this.flightStatus.equals(that.flightStatus)) {
            return false;
         }
      }
      if (this.flightNature != that.flightNature) {
         if (this.flightNature == null || that.flightNature == null) {
            return false;
         }
         if (!this.flightNature.equals(that.flightNature)) {
            return false;
         }
      }
      if (this.aircraftType3LetterCode != that.aircraftType3LetterCode) {
         if (this.aircraftType3LetterCode == null || that.aircraftType3LetterCode == null) {
            return false;
         }
         if (!this.aircraftType3LetterCode.equals(that.aircraftType3LetterCode)) {
            return false;
         }
      }
      if (this.aircraftType5LetterCode != that.aircraftType5LetterCode) {
         if (this.aircraftType5LetterCode == null || that.aircraftType5LetterCode == null) {
            return false;
         }
         if (!this.aircraftType5LetterCode.equals(that.aircraftType5LetterCode)) {
            return false;
         }
      }
      if (this.landingTime != that.landingTime) {
         return false;
      }
      if (this.onBlockTime != that.onBlockTime) {
         return false;
      }
      if (this.takeOffTime != that.takeOffTime) {
         return false;
      }
      if (this.offBlockTime != that.offBlockTime) {
         return false;
      }
      if (this.via1AirportCode != that.via1AirportCode) {
         if (this.via1AirportCode == null || that.via1AirportCode == null) {
            return false;
         }
         if (!this.via1AirportCode.equals(that.via1AirportCode)) {
            return false;
         }
      }
      if (this.via2AirportCode != that.via2AirportCode) {
         if (this.via2AirportCode == null || that.via2AirportCode == null) {
            return false;
         }
         if (!this.via2AirportCode.equals(that.via2AirportCode)) {
            return false;
         }
      }
      if (this.via3AirportCode != that.via3AirportCode) {
         if (this.via3AirportCode == null || that.via3AirportCode == null) {
            return false;
         }
         if (!this.via3AirportCode.equals(that.via3AirportCode)) {
            return false;
         }
      }
      if (this.via4AirportCode != that.via4AirportCode) {
         if (this.via4AirportCode == null || that.via4AirportCode == null) {
            return false;
         }
         if (!this.via4AirportCode.equals(that.via4AirportCode)) {
            return false;
         }
      }
      if (this.via5AirportCode != that.via5AirportCode) {
         if (this.via5AirportCode == null || that.via5AirportCode == null) {
            return false;
         }
         if (!this.via5AirportCode.equals(that.via5AirportCode)) {
            return false;
         }
      }
      if (this.via6AirportCode != that.via6AirportCode) {
         if (this.via6AirportCode == null || that.via6AirportCode == null) {
            return false;
         }
         if (!this.via6AirportCode.equals(that.via6AirportCode)) {
            return false;
         }
      }
      if (this.via7AirportCode != that.via7AirportCode) {
         if (this.via7AirportCode == null || that.via7AirportCode == null) {
            return false;
         }
         if (!this.via7AirportCode.equals(that.via7AirportCode)) {
            return false;
         }
      }
      if (this.via8AirportCode != that.via8AirportCode) {
         if (this.via8AirportCode == null || that.via8AirportCode == null) {
            return false;
         }
         if (!this.via8AirportCode.equals(that.via8AirportCode)) {
            return false;
         }
      }
      if (this.parkingStand != that.parkingStand) {
         if (this.parkingStand == null || that.parkingStand == null) {
            return false;
         }
         if (!this.parkingStand.equals(that.parkingStand)) {
            return false;
         }
      }
      if (this.correspondentControlNumber != that.correspondentControlNumber) {
         if (this.correspondentControlNumber == null || that.correspondentControlNumber == null) {
            return false;
         }
         if (!this.correspondentControlNumber.equals(that.correspondentControlNumber)) {
            return false;
         }
      }
      if (this.tenMilesOut != that.tenMilesOut) {
         return false;
      }
      // Reaching this line means every compared field matched; the two values may still differ in
      // their flags and hold different key objects.
      return true;
   }

   /**
    * This is a shallow copy from Object.clone, except that the clone gets its own primaryKey, so
    * setUniqueFlightNumber on either one leaves the key the other returns untouched. Field values
    * and HasBeenSet flags are copied as they are.
    */
   public Object clone() throws CloneNotSupportedException {
      // super.clone copies every field, the flags and the reference to this value's key; the next
      // line replaces that shared key. Since the class implements Cloneable, super.clone does not
      // throw CloneNotSupportedException for its instances.
      FisFlightCacheValue other = (FisFlightCacheValue) super.clone();
      // The new key is built from this value's number, which the clone shares, so both keys start
      // with the same number but are separate objects.
      other.primaryKey = new FisFlightCachePK(getUniqueFlightNumber());
    return other;
   }

   /**
    * Each call returns a new view over this object, not a snapshot. Later setter calls show
    * through the getters of the view.
    */
   public ReadOnlyFisFlightCacheValue getReadOnlyFisFlightCacheValue() {
      // Two calls return distinct view objects that still compare equal under the view's equals,
      // since both wrap this same value.
      return new ReadOnlyFisFlightCacheValue();
   }

   /**
    * Uses exactly the fields that equals compares, so equal values always hash alike; a change to
    * either method needs the same change in the other. Each step is result = 37 * result +
    * fieldHash starting from 17, so after the first field the result is 629 plus the hash of
    * uniqueFlightNumber. Int overflow wraps silently.
    */
   public int hashCode() {
      int result = 17;
      result = 37 * result + ((this.uniqueFlightNumber != null) ? this.uniqueFlightNumber.hashCode() : 0);
      // Folds each long into an int by XOR-ing its high and low halves. For 0x1_0000_0002 the high
      // half 1 XOR the low half 2 gives 3.
      result = 37 * result + (int)(this.customerCreateTime ^ (this.customerCreateTime >>> 32));
      result = 37 * result + (int)(this.receiveTime ^ (this.receiveTime >>> 32));
      // A null string adds 0, the same term an empty string adds, so values differing only in null
      // against empty hash alike; that is allowed, because only equal values must hash alike.
      result = 37 * result + ((this.flightNumberSemantics != null) ? this.flightNumberSemantics.hashCode() : 0);
      result = 37 * result + ((this.iataAirlineCode != null) ? this.iataAirlineCode.hashCode() : 0);
      result = 37 * result + ((this.icaoAirlineCode != null) ? this.icaoAirlineCode.hashCode() : 0);
      result = 37 * result + ((this.flightNumber != null) ? this.flightNumber.hashCode() : 0);
      result = 37 * result + ((this.flightNumberSuffix != null) ? this.flightNumberSuffix.hashCode() : 0);
      result = 37 * result + (int)(this.scheduledTimeOfArrival ^ (this.scheduledTimeOfArrival >>> 32));
      result = 37 * result + (int)(this.scheduledTimeOfDeparture ^ (this.scheduledTimeOfDeparture >>> 32));
      result = 37 * result + ((this.arrivalDeparture != null) ? this.arrivalDeparture.hashCode() : 0);
      result = 37 * result + ((this.movementType != null) ? this.movementType.hashCode() : 0);
      result = 37 * result + ((this.rotationKey != null) ? this.rotationKey.hashCode() : 0);
      result = 37 * result + ((this.registration != null) ? this.registration.hashCode() : 0);
      result = 37 * result + ((this.callSign != null) ? this.callSign.hashCode() : 0);
      result = 37 * result + (int)(this.estimatedTimeOfArrival ^ (this.estimatedTimeOfArrival >>> 32));
      result = 37 * result + (int)(this.estimatedTimeOfDeparture ^ (this.estimatedTimeOfDeparture >>> 32));
      result = 37 * result + (int)(this.flightUpdateIndex ^ (this.flightUpdateIndex >>> 32));
      result = 37 * result + ((this.destination3LetterCode != null) ? this.destination3LetterCode.hashCode() : 0);
      result = 37 * result + ((this.origin3LetterCode != null) ? this.origin3LetterCode.hashCode() : 0);
      result = 37 * result + ((this.flightStatus != null) ? this.flightStatus.hashCode() : 0);
      result = 37 * result + ((this.flightNature != null) ? this.flightNature.hashCode() : 0);
      result = 37 * result + ((this.aircraftType3LetterCode != null) ? this.aircraftType3LetterCode.hashCode() : 0);
      result = 37 * result + ((this.aircraftType5LetterCode != null) ? this.aircraftType5LetterCode.hashCode() : 0);
      result = 37 * result + (int)(this.landingTime ^ (this.landingTime >>> 32));
      result = 37 * result + (int)(this.onBlockTime ^ (this.onBlockTime >>> 32));
      result = 37 * result + (int)(this.takeOffTime ^ (this.takeOffTime >>> 32));
      result = 37 * result + (int)(this.offBlockTime ^ (this.offBlockTime >>> 32));
      // Each via slot's hash is weighted by a different power of 37, so swapping two via codes
      // usually changes the hash as well as breaking equality.
      result = 37 * result + ((this.via1AirportCode != null) ? this.via1AirportCode.hashCode() : 0);
      result = 37 * result + ((this.via2AirportCode != null) ? this.via2AirportCode.hashCode() : 0);
      result = 37 * result + ((this.via3AirportCode != null) ? this.via3AirportCode.hashCode() : 0);
      result = 37 * result + ((this.via4AirportCode != null) ? this.via4AirportCode.hashCode() : 0);
      result = 37 * result + ((this.via5AirportCode != null) ? this.via5AirportCode.hashCode() : 0);
      result = 37 * result + ((this.via6AirportCode != null) ? this.via6AirportCode.hashCode() : 0);
      result = 37 * result + ((this.via7AirportCode != null) ? this.via7AirportCode.hashCode() : 0);
      result = 37 * result + ((this.via8AirportCode != null) ? this.via8AirportCode.hashCode() : 0);
      result = 37 * result + ((this.parkingStand != null) ? this.parkingStand.hashCode() : 0);
      result = 37 * result + ((this.correspondentControlNumber != null) ? this.correspondentControlNumber.hashCode() : 0);
      result = 37 * result + (int)(this.tenMilesOut ^ (this.tenMilesOut >>> 32));
      // For a default-constructed value every field term is 0, so the result comes only from the
      // starting 17 and the repeated multiplications by 37 with wraparound.
      return result;
   }

   /**
    * Returns a wrapper that synchronizes each call and writes through to input; iterating over it
    * still needs the caller to hold the wrapper's lock.
    */
   private static Collection wrapCollection(Collection input) {
      return Collections.synchronizedCollection(input); 
   }

   /**
    * Overload resolution picks this version only when the argument's static type is Set; a Set
    * held in a Collection variable goes to the version above and comes back typed as Collection.
    */
   private static Set wrapCollection(Set input) {
      return Collections.synchronizedSet(input); 
   }

   /**
    * Returns a view that throws UnsupportedOperationException on any change, while changes made to
    * input itself still show through it.
    */
   private static Collection wrapReadOnly(Collection input) {
      return Collections.unmodifiableCollection(input); 
   }

   /**
    * Set counterpart of the view above; the result is typed as Set, so it keeps the no-duplicates
    * guarantee of its input in its type.
    */
   private static Set wrapReadOnly(Set input) {
      return Collections.unmodifiableSet(input); 
   }

   /**
    * This is a getter-only view bound to its enclosing value, and it reads the outer fields
    * directly. Because it is a non-static inner class, serializing a view also serializes the
    * enclosing value.
    */
   private final class ReadOnlyFisFlightCacheValue implements Cloneable, Serializable {
      
      /**
       * Every getter and both equals methods go through this call, so the view stores no field of
       * its own and always reflects the current outer state.
       */
      private FisFlightCacheValue underlying() {
         return FisFlightCacheValue.this;
      }
      
      public String getUniqueFlightNumber()
      {
         // Fields are read directly, not through the outer getters, so a subclass that overrides
         // an outer getter does not change what the view returns.
         return underlying().uniqueFlightNumber;
      } 
   
      public long getCustomerCreateTime() {
         return underlying().customerCreateTime;
      }
   
      public long getReceiveTime() {
         return underlying().receiveTime;
      }
   
      public String getFlightNumberSemantics() {
         return underlying().flightNumberSemantics;
      }
   
      public String getIataAirlineCode() {
         return underlying().iataAirlineCode;
      }
   
      public String getIcaoAirlineCode() {
         return underlying().icaoAirlineCode;
      }
   
      public String getFlightNumber() {
         return underlying().flightNumber;
      }
   
      public String getFlightNumberSuffix() {
         return underlying().flightNumberSuffix;
      }
   
      public long getScheduledTimeOfArrival() {
         return underlying().scheduledTimeOfArrival;
      }
   
      public long getScheduledTimeOfDeparture() {
         return underlying().scheduledTimeOfDeparture;
      }
   
      public String getArrivalDeparture() {
         return underlying().arrivalDeparture;
      }
   
      public String getMovementType() {
         return underlying().movementType;
      }
   
      public String getRotationKey() {
         return underlying().rotationKey;
      }
   
      public String getRegistration() {
         return underlying().registration;
      }
   
      public String getCallSign() {
         return underlying().callSign;
      }
   
      public long getEstimatedTimeOfArrival() {
         return underlying().estimatedTimeOfArrival;
      }
   
      public long getEstimatedTimeOfDeparture() {
         return underlying().estimatedTimeOfDeparture;
      }
   
      public long getFlightUpdateIndex() {
         return underlying().flightUpdateIndex;
      }
   
      public String getDestination3LetterCode() {
         return underlying().destination3LetterCode;
      }
   
      public String getOrigin3LetterCode() {
         return underlying().origin3LetterCode;
      }
   
      public String getFlightStatus() {
         return underlying().flightStatus;
      }
   
      public String getFlightNature() {
         return underlying().flightNature;
      }
   
      public String getAircraftType3LetterCode() {
         return underlying().aircraftType3LetterCode;
      }
   
      public String getAircraftType5LetterCode() {
         return underlying().aircraftType5LetterCode;
      }
   
      public long getLandingTime() {
         return underlying().landingTime;
      }
   
      public long getOnBlockTime() {
         return underlying().onBlockTime;
      }
   
      public long getTakeOffTime() {
         return underlying().takeOffTime;
      }
   
      public long getOffBlockTime() {
         return underlying().offBlockTime;
      }
   
      public String getVia1AirportCode() {
         return underlying().via1AirportCode;
      }
   
      public String getVia2AirportCode() {
         return underlying().via2AirportCode;
      }
   
      public String getVia3AirportCode() {
         return underlying().via3AirportCode;
      }
   
      public String getVia4AirportCode() {
         return underlying().via4AirportCode;
      }
   
      public String getVia5AirportCode() {
         return underlying().via5AirportCode;
      }
   
      public String getVia6AirportCode() {
         return underlying().via6AirportCode;
      }
   
      public String getVia7AirportCode() {
         return underlying().via7AirportCode;
      }
   
      public String getVia8AirportCode() {
         return underlying().via8AirportCode;
      }
   
      public String getParkingStand() {
         return underlying().parkingStand;
      }
   
      public String getCorrespondentControlNumber() {
         return underlying().correspondentControlNumber;
      }
   
      /**
       * The view stops at the data fields: neither a HasBeenSet flag nor primaryKey can be read
       * through it.
       */
      public long getTenMilesOut() {
         return underlying().tenMilesOut;
      }
   
      /**
       * Example: if the underlying value hashes to 2, the view hashes to 202; the multiplication
       * by 101 wraps silently on int overflow.
       */
      public int hashCode() {
         // Derived from the underlying hash so that views over equal values hash alike, as equals
         // below requires.
         return 101 * underlying().hashCode();
      }

      public boolean equals(Object o) {
         // Only another view can be equal to a view; a FisFlightCacheValue itself never equals
         // one.
         if (o instanceof ReadOnlyFisFlightCacheValue) {
            return this.equals((ReadOnlyFisFlightCacheValue)o);
         }
         return false;
      }

      /**
       * Two views are equal when their underlying values are equal under
       * equals(FisFlightCacheValue). This includes two separate views of the same object.
       */
      public boolean equals(ReadOnlyFisFlightCacheValue that) {
      // This guard covers direct calls with a null typed as the view class, which skip the
      // instanceof test of the Object overload.
      if (null == that) {
         return false;
      }
      // Because the underlying equals ignores flags and key, views over values that differ only in
      // those still compare equal.
      return underlying().equals(that.underlying());
      }

   }
}
