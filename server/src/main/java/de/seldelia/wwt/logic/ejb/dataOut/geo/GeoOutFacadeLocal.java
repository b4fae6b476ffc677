/*
 * Local, in-server view of the same three cache reads as GeoOutFacade, whose calls do not declare
 * RemoteException.
 */
package de.seldelia.wwt.logic.ejb.dataOut.geo;

import de.seldelia.wwt.logic.app.geo.GeoStruct;

import java.util.ArrayList;

public interface GeoOutFacadeLocal extends javax.ejb.EJBLocalObject
{
	public ArrayList getAllUnitEventsFromCacheSortedByPreviousPk();
	public ArrayList<GeoStruct> getAllGeoEventsFromCacheSortedbyUnitID();
	public GeoStruct getNewestGeoEventFromCache(final long unitID);
}
