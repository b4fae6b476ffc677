package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

import de.seldelia.util.ejb.BaseEntityBean;
import de.seldelia.wwt.logic.ejb.general.pkgen.SequenceProxy;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Entity Bean implementation class for FisFlightHistory Object
 */
public abstract class FisFlightHistoryBean extends BaseEntityBean implements EntityBean
{
   /** Definition of log field                                   */
   private static final Log log = LogFactory.getLog(FisFlightHistoryBean.class);

   /**
    * This is a plain instance field, not a container-managed attribute; each bean instance holds
    * its own proxy.
    */
   private SequenceProxy pkGenerator;

   /**
    * This can be called many times; only the first call on a bean instance builds the proxy.
    * Exceptions from the SequenceProxy constructor reach the caller unchanged.
    */
   public void initSequenceProxy() throws Exception {
      if (pkGenerator == null) {
         // The arguments are passed to SequenceProxy as they stand. Every bean instance builds a
         // proxy with these same arguments, so ids stay unique across instances only as far as
         // SequenceProxy ensures it.
         pkGenerator = new SequenceProxy(103001L, 1);
      }
   }

   /**
    * Creates a new entity-record.
    * @param prePackB The value-object holding the entity-fields.
    * @return FisFlightHistoryPK The calculated primary-key object.
    * @exception CreateException The primary key could not be generated.
    */
   public FisFlightHistoryPK ejbCreate(FisFlightHistoryValue prePackB)
   throws CreateException
   {
      // The id is drawn before any other attribute is set. If drawing it fails, no entity is
      // created.
      try {
         initSequenceProxy();
         setFlightHistoryId(pkGenerator.getNext());
      } catch (Exception ex) {
         // Only the message travels in the CreateException; the stack trace is kept only in this
         // log entry.
         log.error("runs during key gen into", ex);
         throw new CreateException("runs during key gen into " + ex.getMessage());
      }

      // A null value object fails here with a NullPointerException, after a sequence number has
      // already been taken. Every attribute except the id, receiveTime and flightUpdateIndex is
      // copied from the value object.
      setUniqueFlightNumber(prePackB.getUniqueFlightNumber());
      setCustomerCreateTime(prePackB.getCustomerCreateTime());
      setFlightNumberSemantics(prePackB.getFlightNumberSemantics());
      setIataAirlineCode(prePackB.getIataAirlineCode());
      setIcaoAirlineCode(prePackB.getIcaoAirlineCode());
      setFlightNumber(prePackB.getFlightNumber());
      setFlightNumberSuffix(prePackB.getFlightNumberSuffix());
      setScheduledTimeOfArrival(prePackB.getScheduledTimeOfArrival());
      setScheduledTimeOfDeparture(prePackB.getScheduledTimeOfDeparture());
      setArrivalDeparture(prePackB.getArrivalDeparture());
      setMovementType(prePackB.getMovementType());
      setRotationKey(prePackB.getRotationKey());
      setRegistration(prePackB.getRegistration());
      setCallSign(prePackB.getCallSign());
      setEstimatedTimeOfArrival(prePackB.getEstimatedTimeOfArrival());
      setEstimatedTimeOfDeparture(prePackB.getEstimatedTimeOfDeparture());
      setDestination3LetterCode(prePackB.getDestination3LetterCode());
      setOrigin3LetterCode(prePackB.getOrigin3LetterCode());
      setFlightStatus(prePackB.getFlightStatus());
      setFlightNature(prePackB.getFlightNature());
      setAircraftType3LetterCode(prePackB.getAircraftType3LetterCode());
      setAircraftType5LetterCode(prePackB.getAircraftType5LetterCode());
      setLandingTime(prePackB.getLandingTime());
      setOnBlockTime(prePackB.getOnBlockTime());
      setTakeOffTime(prePackB.getTakeOffTime());
      setOffBlockTime(prePackB.getOffBlockTime());
      setVia1AirportCode(prePackB.getVia1AirportCode());
      setVia2AirportCode(prePackB.getVia2AirportCode());
      setVia3AirportCode(prePackB.getVia3AirportCode());
      setVia4AirportCode(prePackB.getVia4AirportCode());
      setVia5AirportCode(prePackB.getVia5AirportCode());
      setVia6AirportCode(prePackB.getVia6AirportCode());
      setVia7AirportCode(prePackB.getVia7AirportCode());
      setVia8AirportCode(prePackB.getVia8AirportCode());
      setParkingStand(prePackB.getParkingStand());
      setCorrespondentControlNumber(prePackB.getCorrespondentControlNumber());
      setTenMilesOut(prePackB.getTenMilesOut());
      // This runs after the per-field copies, so any attribute it also writes ends up with its
      // value.
      setFisFlightHistoryValue(prePackB);
      return null; //tells the container to create the primary key class.
   }


   /**
    * Creates a new empty entity-record.
    * @return FisFlightHistoryPK The calculated primary-key object.
    * @exception CreateException The primary key could not be generated.
    */
   public FisFlightHistoryPK ejbCreate()
   throws CreateException
   {
      // The empty create draws its id the same way, and a failure again means no entity is
      // created.
      try {
         initSequenceProxy();
         setFlightHistoryId(pkGenerator.getNext());
      } catch (Exception ex) {
         log.error("runs during key gen into", ex);
         throw new CreateException("runs during key gen into " + ex.getMessage());
      }

      // Strings start as "" and times as 0, never null. receiveTime and flightUpdateIndex are not
      // set, so they keep the Java default of 0. The value-object attribute is not set here
      // either.
      setUniqueFlightNumber("");
      setCustomerCreateTime(0l);
      setFlightNumberSemantics("");
      setIataAirlineCode("");
      setIcaoAirlineCode("");
      setFlightNumber("");
      setFlightNumberSuffix("");
      setScheduledTimeOfArrival(0l);
      setScheduledTimeOfDeparture(0l);
      setArrivalDeparture("");
      setMovementType("");
      setRotationKey("");
      setRegistration("");
      setCallSign("");
      setEstimatedTimeOfArrival(0l);
      setEstimatedTimeOfDeparture(0l);
      setDestination3LetterCode("");
      setOrigin3LetterCode("");
      setFlightStatus("");
      setFlightNature("");
      setAircraftType3LetterCode("");
      setAircraftType5LetterCode("");
      setLandingTime(0l);
      setOnBlockTime(0l);
      setTakeOffTime(0l);
      setOffBlockTime(0l);
      setVia1AirportCode("");
      setVia2AirportCode("");
      setVia3AirportCode("");
      setVia4AirportCode("");
      setVia5AirportCode("");
      setVia6AirportCode("");
      setVia7AirportCode("");
      setVia8AirportCode("");
      setParkingStand("");
      setCorrespondentControlNumber("");
      setTenMilesOut(0l);
      return null; //tells the container to create the primary key class.
   }


   /**
    * This method is implicitly called by the EJBContainer once bean-creation is complete. At the time
    * the call is issued, the bean instance is in a transactional and security context so that you
    * can access other beans, resources, and services.
    * @param prePackB The value-object holding the entity-fields.
    */
   public void ejbPostCreate(FisFlightHistoryValue prePackB)
    throws CreateException{
   }


   /**
    * Abstract setter for the value-object attribute.
    * @param fisFlightHistoryValue The new fisFlightHistoryValue to set.
    */
   public abstract void setFisFlightHistoryValue(FisFlightHistoryValue fisFlightHistoryValue);
   /**
    * Abstract getter for the value-object attribute.
    * @return The fisFlightHistoryValue.
    */
   public abstract FisFlightHistoryValue getFisFlightHistoryValue();


   /**
    * Abstract setter for Id attribute.
    * @param flightHistoryId The value to set.
    */
   public abstract void setFlightHistoryId(long flightHistoryId);

   /**
    * Abstract getter for flightHistoryId attribute.
    * @return long
    */
   public abstract long getFlightHistoryId();


   /**
    * Abstract setter for unique flight Number attribute.
    * @param uniqueFlightNumber The value to set.
    */
   public abstract void setUniqueFlightNumber(String uniqueFlightNumber);

   /**
    * Abstract getter for uniqueFlightNumber attribute.
    * @return String
    */
   public abstract String getUniqueFlightNumber();


   /**
    * Abstract setter for customer Create Time attribute.
    * @param customerCreateTime The value to set.
    */
   public abstract void setCustomerCreateTime(long customerCreateTime);

   /**
    * Abstract getter for customerCreateTime attribute.
    * @return long
    */
   public abstract long getCustomerCreateTime();


   /**
    * Abstract setter for receive Time attribute.
    * @param receiveTime The value to set.
    */
   public abstract void setReceiveTime(long receiveTime);

   /**
    * Abstract getter for receiveTime attribute.
    * @return long
    */
   public abstract long getReceiveTime();


   /**
    * Abstract setter for flight Number Semantics attribute.
    * @param flightNumberSemantics The value to set.
    */
   public abstract void setFlightNumberSemantics(String flightNumberSemantics);

   /**
    * Abstract getter for flightNumberSemantics attribute.
    * @return String
    */
   public abstract String getFlightNumberSemantics();


   /**
    * Abstract setter for IATA Airline Code attribute.
    * @param iataAirlineCode The value to set.
    */
   public abstract void setIataAirlineCode(String iataAirlineCode);

   /**
    * Abstract getter for iataAirlineCode attribute.
    * @return String
    */
   public abstract String getIataAirlineCode();


   /**
    * Abstract setter for ICAO Airline Code attribute.
    * @param icaoAirlineCode The value to set.
    */
   public abstract void setIcaoAirlineCode(String icaoAirlineCode);

   /**
    * Abstract getter for icaoAirlineCode attribute.
    * @return String
    */
   public abstract String getIcaoAirlineCode();


   /**
    * Abstract setter for Flight Number attribute.
    * @param flightNumber The value to set.
    */
   public abstract void setFlightNumber(String flightNumber);

   /**
    * Abstract getter for flightNumber attribute.
    * @return String
    */
   public abstract String getFlightNumber();


   /**
    * Abstract setter for Flight Number Suffix attribute.
    * @param flightNumberSuffix The value to set.
    */
   public abstract void setFlightNumberSuffix(String flightNumberSuffix);

   /**
    * Abstract getter for flightNumberSuffix attribute.
    * @return String
    */
   public abstract String getFlightNumberSuffix();


   /**
    * Abstract setter for Flight Update Index attribute.
    * @param flightUpdateIndex The value to set.
    */
   public abstract void setFlightUpdateIndex(long flightUpdateIndex);

   /**
    * Abstract getter for flightUpdateIndex attribute.
    * @return long
    */
   public abstract long getFlightUpdateIndex();


   /**
    * Abstract setter for scheduled Time of Arrival attribute.
    * @param scheduledTimeOfArrival The value to set.
    */
   public abstract void setScheduledTimeOfArrival(long scheduledTimeOfArrival);

   /**
    * Abstract getter for scheduledTimeOfArrival attribute.
    * @return long
    */
   public abstract long getScheduledTimeOfArrival();


   /**
    * Abstract setter for scheduled Time of Departure attribute.
    * @param scheduledTimeOfDeparture The value to set.
    */
   public abstract void setScheduledTimeOfDeparture(long scheduledTimeOfDeparture);

   /**
    * Abstract getter for scheduledTimeOfDeparture attribute.
    * @return long
    */
   public abstract long getScheduledTimeOfDeparture();


   /**
    * Abstract setter for Arrival or Departure attribute.
    * @param arrivalDeparture The value to set.
    */
   public abstract void setArrivalDeparture(String arrivalDeparture);

   /**
    * Abstract getter for arrivalDeparture attribute.
    * @return String
    */
   public abstract String getArrivalDeparture();


   /**
    * Abstract setter for Movement Type attribute.
    * @param movementType The value to set.
    */
   public abstract void setMovementType(String movementType);

   /**
    * Abstract getter for movementType attribute.
    * @return String
    */
   public abstract String getMovementType();


   /**
    * Abstract setter for Rotation Key attribute.
    * @param rotationKey The value to set.
    */
   public abstract void setRotationKey(String rotationKey);

   /**
    * Abstract getter for rotationKey attribute.
    * @return String
    */
   public abstract String getRotationKey();


   /**
    * Abstract setter for Registration attribute.
    * @param registration The value to set.
    */
   public abstract void setRegistration(String registration);

   /**
    * Abstract getter for registration attribute.
    * @return String
    */
   public abstract String getRegistration();


   /**
    * Abstract setter for Call Sign attribute.
    * @param callSign The value to set.
    */
   public abstract void setCallSign(String callSign);

   /**
    * Abstract getter for callSign attribute.
    * @return String
    */
   public abstract String getCallSign();


   /**
    * Abstract setter for estimated Time of Arrival attribute.
    * @param estimatedTimeOfArrival The value to set.
    */
   public abstract void setEstimatedTimeOfArrival(long estimatedTimeOfArrival);

   /**
    * Abstract getter for estimatedTimeOfArrival attribute.
    * @return long
    */
   public abstract long getEstimatedTimeOfArrival();


   /**
    * Abstract setter for estimated Time of Departure attribute.
    * @param estimatedTimeOfDeparture The value to set.
    */
   public abstract void setEstimatedTimeOfDeparture(long estimatedTimeOfDeparture);

   /**
    * Abstract getter for estimatedTimeOfDeparture attribute.
    * @return long
    */
   public abstract long getEstimatedTimeOfDeparture();


   /**
    * Abstract setter for destination Airport 3-Letter Code attribute.
    * @param destination3LetterCode The value to set.
    */
   public abstract void setDestination3LetterCode(String destination3LetterCode);

   /**
    * Abstract getter for destination3LetterCode attribute.
    * @return String
    */
   public abstract String getDestination3LetterCode();


   /**
    * Abstract setter for origin Airport 3-Letter Code attribute.
    * @param origin3LetterCode The value to set.
    */
   public abstract void setOrigin3LetterCode(String origin3LetterCode);

   /**
    * Abstract getter for origin3LetterCode attribute.
    * @return String
    */
   public abstract String getOrigin3LetterCode();


   /**
    * Abstract setter for Flight Status attribute.
    * @param flightStatus The value to set.
    */
   public abstract void setFlightStatus(String flightStatus);

   /**
    * Abstract getter for flightStatus attribute.
    * @return String
    */
   public abstract String getFlightStatus();


   /**
    * Abstract setter for Flight Nature attribute.
    * @param flightNature The value to set.
    */
   public abstract void setFlightNature(String flightNature);

   /**
    * Abstract getter for flightNature attribute.
    * @return String
    */
   public abstract String getFlightNature();


   /**
    * Abstract setter for Aircraft Type 3-Letter Code attribute.
    * @param aircraftType3LetterCode The value to set.
    */
   public abstract void setAircraftType3LetterCode(String aircraftType3LetterCode);

   /**
    * Abstract getter for aircraftType3LetterCode attribute.
    * @return String
    */
   public abstract String getAircraftType3LetterCode();


   /**
    * Abstract setter for Aircraft Type 5-Letter Code attribute.
    * @param aircraftType5LetterCode The value to set.
    */
   public abstract void setAircraftType5LetterCode(String aircraftType5LetterCode);

   /**
    * Abstract getter for aircraftType5LetterCode attribute.
    * @return String
    */
   public abstract String getAircraftType5LetterCode();


   /**
    * Abstract setter for Landing Time attribute.
    * @param landingTime The value to set.
    */
   public abstract void setLandingTime(long landingTime);

   /**
    * Abstract getter for landingTime attribute.
    * @return long
    */
   public abstract long getLandingTime();


   /**
    * Abstract setter for On-Block Time attribute.
    * @param onBlockTime The value to set.
    */
   public abstract void setOnBlockTime(long onBlockTime);

   /**
    * Abstract getter for onBlockTime attribute.
    * @return long
    */
   public abstract long getOnBlockTime();


   /**
    * Abstract setter for Take-Off Time attribute.
    * @param takeOffTime The value to set.
    */
   public abstract void setTakeOffTime(long takeOffTime);

   /**
    * Abstract getter for takeOffTime attribute.
    * @return long
    */
   public abstract long getTakeOffTime();


   /**
    * Abstract setter for Off-Block Time attribute.
    * @param offBlockTime The value to set.
    */
   public abstract void setOffBlockTime(long offBlockTime);

   /**
    * Abstract getter for offBlockTime attribute.
    * @return long
    */
   public abstract long getOffBlockTime();


   /**
    * Abstract setter for Via 1 Airport Code attribute.
    * @param via1AirportCode The value to set.
    */
   public abstract void setVia1AirportCode(String via1AirportCode);

   /**
    * Abstract getter for via1AirportCode attribute.
    * @return String
    */
   public abstract String getVia1AirportCode();


   /**
    * Abstract setter for Via 2 Airport Code attribute.
    * @param via2AirportCode The value to set.
    */
   public abstract void setVia2AirportCode(String via2AirportCode);

   /**
    * Abstract getter for via2AirportCode attribute.
    * @return String
    */
   public abstract String getVia2AirportCode();


   /**
    * Abstract setter for Via 3 Airport Code attribute.
    * @param via3AirportCode The value to set.
    */
   public abstract void setVia3AirportCode(String via3AirportCode);

   /**
    * Abstract getter for via3AirportCode attribute.
    * @return String
    */
   public abstract String getVia3AirportCode();


   /**
    * Abstract setter for Via 4 Airport Code attribute.
    * @param via4AirportCode The value to set.
    */
   public abstract void setVia4AirportCode(String via4AirportCode);

   /**
    * Abstract getter for via4AirportCode attribute.
    * @return String
    */
   public abstract String getVia4AirportCode();


   /**
    * Abstract setter for Via 5 Airport Code attribute.
    * @param via5AirportCode The value to set.
    */
   public abstract void setVia5AirportCode(String via5AirportCode);

   /**
    * Abstract getter for via5AirportCode attribute.
    * @return String
    */
   public abstract String getVia5AirportCode();


   /**
    * Abstract setter for Via 6 Airport Code attribute.
    * @param via6AirportCode The value to set.
    */
   public abstract void setVia6AirportCode(String via6AirportCode);

   /**
    * Abstract getter for via6AirportCode attribute.
    * @return String
    */
   public abstract String getVia6AirportCode();


   /**
    * Abstract setter for Via 7 Airport Code attribute.
    * @param via7AirportCode The value to set.
    */
   public abstract void setVia7AirportCode(String via7AirportCode);

   /**
    * Abstract getter for via7AirportCode attribute.
    * @return String
    */
   public abstract String getVia7AirportCode();


   /**
    * Abstract setter for Via 8 Airport Code attribute.
    * @param via8AirportCode The value to set.
    */
   public abstract void setVia8AirportCode(String via8AirportCode);

   /**
    * Abstract getter for via8AirportCode attribute.
    * @return String
    */
   public abstract String getVia8AirportCode();


   /**
    * Abstract setter for Parking Stand attribute.
    * @param parkingStand The value to set.
    */
   public abstract void setParkingStand(String parkingStand);

   /**
    * Abstract getter for parkingStand attribute.
    * @return String
    */
   public abstract String getParkingStand();


   /**
    * Abstract setter for Correspondent-Control-Number attribute.
    * @param correspondentControlNumber The value to set.
    */
   public abstract void setCorrespondentControlNumber(String correspondentControlNumber);

   /**
    * Abstract getter for the correspondentControlNumber attribute.
    * @return String
    */
   public abstract String getCorrespondentControlNumber();


   /**
    * Abstract setter for Ten Miles Out attribute.
    * @param tenMilesOut The value to set.
    */
   public abstract void setTenMilesOut(long tenMilesOut);

   /**
    * Abstract getter for tenMilesOut attribute.
    * @return long
    */
   public abstract long getTenMilesOut();

}
