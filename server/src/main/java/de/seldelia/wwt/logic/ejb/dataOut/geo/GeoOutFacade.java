/*
 * Remote business interface for reading geo data held in the cache. Each call can fail with a
 * RemoteException because it crosses the EJB remote boundary.
 */
package de.seldelia.wwt.logic.ejb.dataOut.geo;

import de.seldelia.wwt.logic.app.geo.GeoStruct;

import java.util.ArrayList;

public interface GeoOutFacade extends javax.ejb.EJBObject
{
	public ArrayList  getAllUnitEventsFromCacheSortedByPreviousPk()  throws java.rmi.RemoteException;
	public ArrayList<GeoStruct>  getAllGeoEventsFromCacheSortedbyUnitID()  throws java.rmi.RemoteException;
	public GeoStruct  getNewestGeoEventFromCache(final long unitID)  throws java.rmi.RemoteException;
}
