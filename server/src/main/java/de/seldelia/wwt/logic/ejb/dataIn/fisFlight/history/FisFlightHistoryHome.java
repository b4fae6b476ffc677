/*
 * Remote home for the flight-history entity, through which clients create entries and run finders
 * across RMI. Creation takes either a full FisFlightHistoryValue or nothing. Every finder except
 * findByPrimaryKey returns a Collection of remote objects, and every method may also throw
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history;

public interface FisFlightHistoryHome extends javax.ejb.EJBHome
{
    public static final String COMP_NAME="java:comp/env/ejb/FisFlightHistory";
    /**
     * FisFlightHistoryUtil.getHome looks up this name in JNDI, while COMP_NAME names the home
     * under the component environment.
     */
    public static final String JNDI_NAME="FisFlightHistory";    
    
    public FisFlightHistory create(FisFlightHistoryValue valueHolder)
        throws javax.ejb.CreateException, java.rmi.RemoteException;
    public FisFlightHistory create()
        throws javax.ejb.CreateException, java.rmi.RemoteException;    
    public java.util.Collection findAll()
        throws javax.ejb.FinderException, java.rmi.RemoteException;
    public java.util.Collection findByUniqueFlightNumber(java.lang.String uniqueFlightNumber)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
    public java.util.Collection findDepartureFlightForArrival(java.lang.String flightNumber)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
    public java.util.Collection findArrivalFlightForDeparture(java.lang.String flightNumber)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
    public java.util.Collection findFlightsByEstimatedAndScheduled(long currentTime, long mostRelevantTime)
        throws javax.ejb.FinderException, java.rmi.RemoteException;

    public FisFlightHistory findByPrimaryKey(FisFlightHistoryPK primaryKey)
        throws javax.ejb.FinderException, java.rmi.RemoteException;
}
