package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for FisFlightCacheLocal.
 */
public interface FisFlightCacheLocalHome
   extends EJBLocalHome
{
   /** The component name. */
   public static final String COMP_NAME = "java:comp/env/ejb/FisFlightCacheLocal";

   /** The jndi name. */
   public static final String JNDI_NAME = "FisFlightCacheLocal";

   /**
    * Creates a new entity instance.
    * @return FisFlightCacheLocal The local interface-object of the entity.
    * @throws CreateException if there is a problem creating the EJB object.
    */
   public FisFlightCacheLocal create
      (FisFlightCacheValue fisFlightCacheValue)
   throws CreateException;

   /**
    * Creates a new entity instance.
    * @return FisFlightCacheLocal The local interface-object of the entity.
    * @throws CreateException if there is a problem creating the EJB object.
    */
   public FisFlightCacheLocal create
      (String uniqueFlightNumber)
   throws CreateException;

   /**
    * Finds all entities.
    * @return Collection with all entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findAll()
   throws FinderException;

   /**
    * Finds entities by key-field uniqueFlightNumber.
    * @param uniqueFlightNumber The {@link FisFlightCacheValue#uniqueFlightNumber} attribute of the entity returned.
    * @return Collection with all selected entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findByUniqueFlightNumber
      (String uniqueFlightNumber)
   throws FinderException;

   /**
    * Finds entities by key-field correspondentControlNumber.
    * @param correspondentControlNumber The {@link FisFlightCacheValue#correspondentControlNumber} attribute of the entity returned.
    * @return Collection with all selected entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findByCorrespondentControlNumber
      (String correspondentControlNumber)
   throws FinderException;

   /**
    * Finds entities by key-field correspondentControlNumber and updateIndex.
    * @param correspondentControlNumber The {@link FisFlightCacheValue#correspondentControlNumber} attribute of the entity returned.
    * @param updateIndex The update index of the entity returned.
    * @return Collection with all selected entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findByCorrespondentControlNumberAndUpdateIndex
      (String correspondentControlNumber, int updateIndex)
   throws FinderException;

   /**
    * Finds outdated arrival-Flights.
    * @param rangeVal The Range-Value.
    * @return Collection with all selected entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findOldArrivalFlights
      (long rangeVal)
   throws FinderException;

   /**
    * Finds outdated departure-Flights.
    * @param rangeVal The Range-Value.
    * @return Collection with all selected entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findOldDepartureFlights
      (long rangeVal)
   throws FinderException;

   /**
    * Finds departure-Flight for Arrival-Flight.
    * @param uniqueFlightNumber The Unique-Flight-Number of the departure-Flight.
    * @return Collection with all selected entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findDepartureFlightForArrival
      (String uniqueFlightNumber)
   throws FinderException;

   /**
    * Finds arrival-Flight for Departure-Flight.
    * @param uniqueFlightNumber The Unique-Flight-Number of the arrival-Flight.
    * @return Collection with all selected entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findArrivalFlightForDeparture
      (String uniqueFlightNumber)
   throws FinderException;

   /**
    * Finds all start informations.
    * @return Collection with all entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findAllStartingFlights()
   throws FinderException;

   /**
    * Finds entity by key-field customerCreateTime.
    * @param customerCreateTime The {@link FisFlightCacheValue#customerCreateTime} attribute of the entity returned.
    * @return Collection with all selected entities.
    * @throws FinderException if there is a problem finding the entity list.
    */
   public Collection findByCustomerCreateTime
      (long customerCreateTime)
   throws FinderException;

   /**
    * Finds entity with maximum customerCreateTime.
    * @return FisFlightCacheLocal The entity with the maximum customerCreateTime.
    * @throws FinderException if there is a problem finding the entity.
    */
   public FisFlightCacheLocal findMaxCustomerCreateTime()
   throws FinderException;

   /**
    * Finds flight information in a period of time based on the relevant date
    * @param timeFrom start of validity
    * @param timeUntil end of validity
    * @return Flight information of a period of time
    * @throws FinderException
    */
   public Collection findFlightsInPeriod(long timeFrom, long timeUntil)
   throws FinderException;

   /**
    * Finds flight information based on the estimated and or scheduled date
    * @param minTime The lower scheduled or estimated time boundary
    * @param maxTime The upper scheduled or estimated boundary
    * @return Flight information of a period of time
    * @throws FinderException
    */
   public Collection findFlightsByEstimatedAndScheduled(long minTime, long maxTime)
   throws FinderException;

   /**
    * Finds entity by its primary key.
    * @param primKey The primary key of the entity returned.
    * @return FisFlightCacheLocal The selected entity.
    * @throws FinderException if there is a problem finding the entity.
    */
   public FisFlightCacheLocal findByPrimaryKey
      (FisFlightCachePK primKey)
   throws FinderException;
}
