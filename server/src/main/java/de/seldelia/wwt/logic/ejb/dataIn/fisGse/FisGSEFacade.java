/*
 * Declares the remote client view of the GSE allocation session bean. Every method throws
 * RemoteException because calls cross the EJB remote boundary; the bean implements the same
 * operations without it and logs most of its own failures instead of passing them back.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisGse;

import de.seldelia.wwt.logic.ejb.dataIn.fisGse.cache.FisGseCacheValue;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

/**
 * Remote interface of the FisGSEFacade.
 */
public interface FisGSEFacade extends EJBObject
{
	void updateGSEAllocation( FisGseCacheValue fisGseCacheValue ) throws RemoteException;

	void deleteGSEAllocation(FisGseCacheValue fisGseCacheValue ) throws RemoteException;

	void moveGSEAssignmentToHistory( String gseCode, String uniqueFlightNumber ) throws RemoteException;

	/**
	 * The current state is compared with stateId first, so a call with an unchanged state sends
	 * nothing.
	 */
	void setGSEAssignmentState( long unitId, long stateId, long beginTime, String rkey ) throws RemoteException;

	/**
	 * This is the only method that also passes a FinderException back to the caller.
	 */
	Collection<FisGseCacheValue> getAllCacheGseAssignments() throws FinderException, RemoteException;	
		
	FisGseCacheValue createGseAllocation( String gseName, String uniqueFlightNumber ) throws RemoteException;

	ArrayList<String> getGseNamesForFlight( String uniqueFlightNumber ) throws RemoteException;

	FisGseCacheValue findByGseNameAndFlightNumber(String gseName, String uniqueFlightNumber ) throws RemoteException;
}
