/*
 * Remote EJB component interface for flight records keyed by flight number, held as cache values
 * and as history values. Callers read, create, update and delete cache entries, find the matching
 * turnaround flight for a number or a value, list cached flights, and historize by correspondent
 * control number. Every method may throw RemoteException, and the finders also declare
 * FinderException.
 */
package de.seldelia.wwt.logic.ejb.dataIn.fisFlight;

import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.cache.FisFlightCacheValue;
import de.seldelia.wwt.logic.ejb.dataIn.fisFlight.history.FisFlightHistoryValue;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;

public interface FisFlightFacade extends EJBObject {
	
	// Methods for Cache. 
	FisFlightCacheValue getFlightCacheValue(String flightNumber) throws FinderException, RemoteException;
	/**
	 * Overloaded with updateFlight(FisFlightCacheValue): this form takes only the number and
	 * returns a cache value, while the other takes a value and returns nothing.
	 */
	FisFlightCacheValue updateFlight(String flightNumber) throws RemoteException;
	FisFlightCacheValue createNewFlight(String flightNumber) throws CreateException, RemoteException;
	void updateFlight(FisFlightCacheValue fisFlight) throws RemoteException;
	void deleteFlight(String flightNumber) throws RemoteException;
	
	// Methods for History. 
	FisFlightHistoryValue getFlightHistoryValue(String flightNumber) throws FinderException, RemoteException;
	
	// Methods for Turnaround-Flights. 
	boolean isTurnaroundFlight(String flightNumber) throws FinderException, RemoteException;
	String getMatchingTurnaroundFlightNumber(String flightNumber) throws FinderException, RemoteException;
	FisFlightCacheValue getMatchingTurnaroundFlight(FisFlightCacheValue fisFlight) throws FinderException, RemoteException;
	/**
	 * Same name as the cache overload, chosen by argument type: a history value yields a history
	 * value.
	 */
	FisFlightHistoryValue getMatchingTurnaroundFlight(FisFlightHistoryValue fisFlight) throws FinderException, RemoteException;

	// Methods for listing flights. 
	Collection<FisFlightCacheValue> getAllCacheFlights() throws FinderException,  RemoteException;
	Collection<FisFlightCacheValue> getAllStartingFlights() throws FinderException,  RemoteException;

	// Methods for historizing. 
	Collection<FisFlightCacheValue> getFlightsByCorrespondentControlNumber(String correspondentControlNumber) throws FinderException, RemoteException;
	/**
	 * Narrows the control-number lookup to one flight by its update index.
	 */
	FisFlightCacheValue getFlightByCorrespondentControlNumberAndUpdateIndex(String correspondentControlNumber, int updateIndex) throws FinderException,  RemoteException;
	void moveFlightToHistory(String correspondentControlNumber) throws RemoteException;
	
	FisFlightCacheValue getLastFisValue() throws FinderException,  RemoteException;
	
	
}
