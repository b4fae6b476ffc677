package de.seldelia.wwt.logic.ejb.geo;

import java.util.ArrayList;

/**
 * Remote interface for GeoOutFacade.
 * Reads the current geo data out of the cache tables.
 * 
  */
public interface GeoOutFacade extends javax.ejb.EJBObject {

	/**
	 * Get all UnitEvents out of the cache, sorted by the previous
	 * database entry.
	 * 
	 * @return    ArrayList   UnitEvent
	 *
	 */
	public java.util.ArrayList getAllUnitEventsFromCacheSortedByPreviousPk() 
	throws java.rmi.RemoteException;

	
	/**
	 * Get all Geo Events out of the cache sorted by unitID. 
	 * <p>
	 * <B>attention:</B> return GeoStruct not UnitEvent
	 * (difference: GeoStruct containts less data. geodata in String
	 * representation only!)
	 * <p>
	 * 
	 * @return  ArrayList  type <B>GeoStruct</B>
	 *
	 */
   public ArrayList<GeoStruct> getAllGeoEventsFromCacheSortedbyUnitID()
   throws java.rmi.RemoteException; 
	
	/**
	 * Get the newest Event for a well known unit out of the cache.
    * <p>
    * @param UnitId       long
    * @return GeoStruct
    *
    */
   
   public GeoStruct getNewestGeoEventFromCache(long UnitId)
   throws java.rmi.RemoteException;

}
