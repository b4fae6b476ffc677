/*
 * Local home for the flight-history entity, mirroring FisFlightHistoryHome but returning
 * FisFlightHistoryLocal objects and declaring no RemoteException.
 * FisFlightHistoryUtil.getLocalHome looks it up once under JNDI_NAME and caches the result.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

public interface FisFlightHistoryLocalHome extends javax.ejb.EJBLocalHome
{
    public static final String COMP_NAME="java:comp/env/ejb/FisFlightHistoryLocal";
    public static final String JNDI_NAME="FisFlightHistoryLocal";    
    
    public FisFlightHistoryLocal create(FisFlightHistoryValue valueHolder)
        throws javax.ejb.CreateException;
    public FisFlightHistoryLocal create()
        throws javax.ejb.CreateException;    
    public java.util.Collection findAll()
        throws javax.ejb.FinderException;
    public java.util.Collection findByUniqueFlightNumber(java.lang.String uniqueFlightNumber)
        throws javax.ejb.FinderException;
    public java.util.Collection findDepartureFlightForArrival(java.lang.String flightNumber)
        throws javax.ejb.FinderException;
    public java.util.Collection findArrivalFlightForDeparture(java.lang.String flightNumber)
        throws javax.ejb.FinderException;
    public java.util.Collection findFlightsByEstimatedAndScheduled(long currentTime, long mostRelevantTime)
        throws javax.ejb.FinderException;

    /**
     * Returns the single entity whose flightHistoryId matches the key, whereas the other finders
     * return Collections.
     */
    public FisFlightHistoryLocal findByPrimaryKey(FisFlightHistoryPK primaryKey)
        throws javax.ejb.FinderException;
}
