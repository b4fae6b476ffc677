/*
 * The home interface for remotely creating and finding cached flight entities. There are two ways
 * to create one: from a full value object, or from a unique flight number alone. Most finders
 * return a Collection, even for a unique flight number. findByPrimaryKey and
 * findMaxCustomerCreateTime return a single entity.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache;

/**
 * Home interface for FisFlightCache.
 */
public interface FisFlightCacheHome extends javax.ejb.EJBHome
{

    /**
     * COMP_NAME is for lookup in the component's own environment, and JNDI_NAME is the global
     * name.
     */
    public static final String COMP_NAME="java:comp/env/ejb/FisFlightCache"; 
    public static final String JNDI_NAME="FisFlightCache"; 

    /**
     * Every field is taken from v, and the key is v's unique flight number.
     */
    public FisFlightCache create(de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue v)
        throws javax.ejb.CreateException, java.rmi.RemoteException;

    /**
     * All other strings are set empty, and the times and update index are zero. A finder on those
     * times therefore sees 0 until the full value is set.
     */
    public FisFlightCache create(String unique_flight_number)
        throws javax.ejb.CreateException, java.rmi.RemoteException;

    public java.util.Collection findAll()
    	throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findByUniqueFlightNumber(java.lang.String unique_flight_number)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
    
    public java.util.Collection findByCorrespondentControlNumber(java.lang.String correspondent_control_number)
    	throws javax.ejb.FinderException, java.rmi.RemoteException;
    
    /**
     * update_index is an int here, although the stored index is a long.
     */
    public java.util.Collection findByCorrespondentControlNumberAndUpdateIndex(java.lang.String correspondent_control_number, int update_index)
    	throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findOldArrivalFlights(long timestamp)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findOldDepartureFlights(long timestamp)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findDepartureFlightForArrival(java.lang.String uniqueFlightNumber)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findArrivalFlightForDeparture(java.lang.String uniqueFlightNumber)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findAllStartingFlights()
    	throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findByCustomerCreateTime(long customerCreateTime)
    	throws javax.ejb.FinderException, java.rmi.RemoteException;
    
    /**
     * It returns one entity, so an empty result raises FinderException rather than giving an empty
     * Collection.
     */
    public FisFlightCache findMaxCustomerCreateTime()
    	throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findFlightsInPeriod(long fromActual, long toActual)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

    public java.util.Collection findFlightsByEstimatedAndScheduled(long fromActual, long toActual)
    	throws javax.ejb.FinderException, java.rmi.RemoteException;
	
    /**
     * The single-object lookup by key; it raises FinderException when no entity matches.
     */
    public de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCache findByPrimaryKey (de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCachePK key)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

}
