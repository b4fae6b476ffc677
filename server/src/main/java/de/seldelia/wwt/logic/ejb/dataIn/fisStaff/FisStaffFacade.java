/*
 * Declares the remote client view of the staff-allocation facade: the same seven operations that
 * FisStaffFacadeBean implements, each also able to throw RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisStaff;

import de.seldelia.wwt.logic.ejb.dataIn.fisStaff.cache.FisStaffCacheValue;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * Remote interface for FisStaffFacade.
 */
public interface FisStaffFacade extends javax.ejb.EJBObject {

    /**
     * Overwrites the stored allocation for the value's personal number and flight, or creates one
     * if none exists, then publishes an update event.
     */
    public void updateStaffAllocation(FisStaffCacheValue value) throws java.rmi.RemoteException;

    public void deleteStaffAllocation(FisStaffCacheValue value) throws java.rmi.RemoteException;

    public void moveStaffAssignmentToHistory(String personalNumber, String uniqueFlightNumber) throws java.rmi.RemoteException;

    /**
     * The only operation here that passes a FinderException through to the caller.
     */
    public Collection<FisStaffCacheValue> getAllCacheStaffAssignments() throws javax.ejb.FinderException, java.rmi.RemoteException;

    /**
     * Returns null when no allocation matches.
     */
    public FisStaffCacheValue findByPersonalNumberAndFlightNumber(java.lang.String personalNumber, java.lang.String uniqueFlightNumber) throws java.rmi.RemoteException;

    public FisStaffCacheValue createStaffAllocation(java.lang.String personalNumber,
            java.lang.String uniqueFlightNumber) throws java.rmi.RemoteException;

    public ArrayList<String> getPersonalNumbersForFlight(java.lang.String uniqueFlightNumber) throws java.rmi.RemoteException;

}
