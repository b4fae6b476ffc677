package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for FisFlightCacheBean.
 */
public interface FisFlightCacheLocal
   extends EJBLocalObject
{
   /**
    * Sets the value-object of this entity.
    * @param fisFlightCacheValue A value-object containing the updated values.
    */
   public void setFisFlightCacheValue(FisFlightCacheValue fisFlightCacheValue);


   /**
    * Gets the value-object of this entity.
    * @return FisFlightCacheValue A value-object containing the values.
    */
   public FisFlightCacheValue getFisFlightCacheValue();


   /**
    * Gets the unique Flight Number.
    * @return String
    */
   public String getUniqueFlightNumber();


   /**
    * Gets the customer Create Time.
    * @return long
    */
   public long getCustomerCreateTime();


   /**
    * Gets the time, when Flight was received.
    * @return long
    */
   public long getReceiveTime();


   /**
    * Gets the flight Number Semantics.
    * @return String
    */
   public String getFlightNumberSemantics();


   /**
    * Gets the IATA Airline Code.
    * @return String
    */
   public String getIataAirlineCode();


   /**
    * Gets the ICAO Airline Code.
    * @return String
    */
   public String getIcaoAirlineCode();


   /**
    * Gets the Flight Number.
    * @return String
    */
   public String getFlightNumber();


   /**
    * Gets the Flight Number Suffix.
    * @return String
    */
   public String getFlightNumberSuffix();


   /**
    * Gets the scheduled Time of Arrival.
    * @return long
    */
   public long getScheduledTimeOfArrival();


   /**
    * Gets the scheduled Time of Departure.
    * @return long
    */
   public long getScheduledTimeOfDeparture();


   /**
    * Gets the Arrival or Departure.
    * @return String
    */
   public String getArrivalDeparture();


   /**
    * Gets the Movement Type.
    * @return String
    */
   public String getMovementType();


   /**
    * Gets the Rotation Key.
    * @return String
    */
   public String getRotationKey();


   /**
    * Gets the Registration.
    * @return String
    */
   public String getRegistration();


   /**
    * Gets the Call Sign.
    * @return String
    */
   public String getCallSign();


   /**
    * Gets the estimated Time of Arrival.
    * @return long
    */
   public long getEstimatedTimeOfArrival();


   /**
    * Gets the estimated Time of Departure.
    * @return long
    */
   public long getEstimatedTimeOfDeparture();


   /**
    * Gets the Flight Update Index.
    * @return long
    */
   public long getFlightUpdateIndex();


   /**
    * Gets the destination Airport 3-Letter Code.
    * @return String
    */
   public String getDestination3LetterCode();


   /**
    * Gets the origin Airport 3-Letter Code.
    * @return String
    */
   public String getOrigin3LetterCode();


   /**
    * Gets the Flight Status.
    * @return String
    */
   public String getFlightStatus();


   /**
    * Gets the Flight Nature.
    * @return String
    */
   public String getFlightNature();


   /**
    * Gets the Aircraft Type, 3-Letter Code.
    * @return String
    */
   public String getAircraftType3LetterCode();


   /**
    * Gets the Aircraft Type, 5-Letter Code.
    * @return String
    */
   public String getAircraftType5LetterCode();


   /**
    * Gets the Landing Time.
    * @return long
    */
   public long getLandingTime();


   /**
    * Gets the On-Block Time.
    * @return long
    */
   public long getOnBlockTime();


   /**
    * Gets the Take-Off Time.
    * @return long
    */
   public long getTakeOffTime();


   /**
    * Gets the Off-Block Time.
    * @return long
    */
   public long getOffBlockTime();


   /**
    * Gets the Via 1 Airport Code.
    * @return String
    */
   public String getVia1AirportCode();


   /**
    * Gets the Via 2 Airport Code.
    * @return String
    */
   public String getVia2AirportCode();


   /**
    * Gets the Via 3 Airport Code.
    * @return String
    */
   public String getVia3AirportCode();


   /**
    * Gets the Via 4 Airport Code.
    * @return String
    */
   public String getVia4AirportCode();


   /**
    * Gets the Via 5 Airport Code.
    * @return String
    */
   public String getVia5AirportCode();


   /**
    * Gets the Via 6 Airport Code.
    * @return String
    */
   public String getVia6AirportCode();


   /**
    * Gets the Via 7 Airport Code.
    * @return String
    */
   public String getVia7AirportCode();


   /**
    * Gets the Via 8 Airport Code.
    * @return String
    */
   public String getVia8AirportCode();


   /**
    * Gets the Parking Stand.
    * @return String
    */
   public String getParkingStand();


   /**
    * Gets the Correspondent-Control-Number.
    * @return String
    */
   public String getCorrespondentControlNumber();


   /**
    * Gets the Ten Miles Out.
    * @return long
    */
   public long getTenMilesOut();
}
