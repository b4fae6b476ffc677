package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for FisFlightHistoryBean.
 */
public interface FisFlightHistory
   extends EJBObject
{
   /**
    * Sets the value-object of this entity.
    * @param fisFlightHistoryValue A value-object containing the updated values.
    */
   public void setFisFlightHistoryValue(FisFlightHistoryValue fisFlightHistoryValue)
   throws RemoteException;

   /**
    * Gets the value-object of this entity.
    * @return FisFlightHistoryValue A value-object containing the values.
    */
   public FisFlightHistoryValue getFisFlightHistoryValue()
   throws RemoteException;

   /**
    * Gets the flight History Id.
    * @return long
    */
   public long getFlightHistoryId()
   throws RemoteException;

   /**
    * Gets the unique Flight Number.
    * @return String
    */
   public String getUniqueFlightNumber()
   throws RemoteException;

   /**
    * Gets the customer Create Time.
    * @return long
    */
   public long getCustomerCreateTime()
   throws RemoteException;

   /**
    * Gets the time, when Flight was received.
    * @return long
    */
   public long getReceiveTime()
   throws RemoteException;

   /**
    * Gets the flight Number Semantics.
    * @return String
    */
   public String getFlightNumberSemantics()
   throws RemoteException;

   /**
    * Gets the IATA Airline Code.
    * @return String
    */
   public String getIataAirlineCode()
   throws RemoteException;

   /**
    * Gets the ICAO Airline Code.
    * @return String
    */
   public String getIcaoAirlineCode()
   throws RemoteException;

   /**
    * Gets the Flight Number.
    * @return String
    */
   public String getFlightNumber()
   throws RemoteException;

   /**
    * Gets the Flight Number Suffix.
    * @return String
    */
   public String getFlightNumberSuffix()
   throws RemoteException;

   /**
    * Gets the Flight Update Index.
    * @return long
    */
   public long getFlightUpdateIndex()
   throws RemoteException;

   /**
    * Gets the scheduled Time of Arrival.
    * @return long
    */
   public long getScheduledTimeOfArrival()
   throws RemoteException;

   /**
    * Gets the scheduled Time of Departure.
    * @return long
    */
   public long getScheduledTimeOfDeparture()
   throws RemoteException;

   /**
    * Gets the Arrival or Departure.
    * @return String
    */
   public String getArrivalDeparture()
   throws RemoteException;

   /**
    * Gets the Movement Type.
    * @return String
    */
   public String getMovementType()
   throws RemoteException;

   /**
    * Gets the Rotation Key.
    * @return String
    */
   public String getRotationKey()
   throws RemoteException;

   /**
    * Gets the Registration.
    * @return String
    */
   public String getRegistration()
   throws RemoteException;

   /**
    * Gets the Call Sign.
    * @return String
    */
   public String getCallSign()
   throws RemoteException;

   /**
    * Gets the estimated Time of Arrival.
    * @return long
    */
   public long getEstimatedTimeOfArrival()
   throws RemoteException;

   /**
    * Gets the estimated Time of Departure.
    * @return long
    */
   public long getEstimatedTimeOfDeparture()
   throws RemoteException;

   /**
    * Gets the destination Airport 3-Letter Code.
    * @return String
    */
   public String getDestination3LetterCode()
   throws RemoteException;

   /**
    * Gets the origin Airport 3-Letter Code.
    * @return String
    */
   public String getOrigin3LetterCode()
   throws RemoteException;

   /**
    * Gets the Flight Status.
    * @return String
    */
   public String getFlightStatus()
   throws RemoteException;

   /**
    * Gets the Flight Nature.
    * @return String
    */
   public String getFlightNature()
   throws RemoteException;

   /**
    * Gets the Aircraft Type, 3-Letter Code.
    * @return String
    */
   public String getAircraftType3LetterCode()
   throws RemoteException;

   /**
    * Gets the Aircraft Type, 5-Letter Code.
    * @return String
    */
   public String getAircraftType5LetterCode()
   throws RemoteException;

   /**
    * Gets the Landing Time.
    * @return long
    */
   public long getLandingTime()
   throws RemoteException;

   /**
    * Gets the On-Block Time.
    * @return long
    */
   public long getOnBlockTime()
   throws RemoteException;

   /**
    * Gets the Take-Off Time.
    * @return long
    */
   public long getTakeOffTime()
   throws RemoteException;

   /**
    * Gets the Off-Block Time.
    * @return long
    */
   public long getOffBlockTime()
   throws RemoteException;

   /**
    * Gets the Via 1 Airport Code.
    * @return String
    */
   public String getVia1AirportCode()
   throws RemoteException;

   /**
    * Gets the Via 2 Airport Code.
    * @return String
    */
   public String getVia2AirportCode()
   throws RemoteException;

   /**
    * Gets the Via 3 Airport Code.
    * @return String
    */
   public String getVia3AirportCode()
   throws RemoteException;

   /**
    * Gets the Via 4 Airport Code.
    * @return String
    */
   public String getVia4AirportCode()
   throws RemoteException;

   /**
    * Gets the Via 5 Airport Code.
    * @return String
    */
   public String getVia5AirportCode()
   throws RemoteException;

   /**
    * Gets the Via 6 Airport Code.
    * @return String
    */
   public String getVia6AirportCode()
   throws RemoteException;

   /**
    * Gets the Via 7 Airport Code.
    * @return String
    */
   public String getVia7AirportCode()
   throws RemoteException;

   /**
    * Gets the Via 8 Airport Code.
    * @return String
    */
   public String getVia8AirportCode()
   throws RemoteException;

   /**
    * Gets the Parking Stand.
    * @return String
    */
   public String getParkingStand()
   throws RemoteException;

   /**
    * Gets the Correspondent-Control-Number.
    * @return String
    */
   public String getCorrespondentControlNumber()
   throws RemoteException;

   /**
    * Gets the Ten Miles Out.
    * @return long
    */
   public long getTenMilesOut()
   throws RemoteException;
}
