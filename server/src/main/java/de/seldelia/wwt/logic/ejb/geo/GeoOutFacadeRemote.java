/*
 * Remote view with the same three reads as the local view; results cross the wire, so GeoStruct is
 * Serializable.
 */
package de.seldelia.wwt.logic.ejb.geo;

import java.util.ArrayList;

import javax.ejb.Remote;

@Remote
public interface GeoOutFacadeRemote
{
   public static final String JNDI_NAME = "rts/GeoOutFacade/remote";

   public ArrayList getAllUnitEventsFromCacheSortedByPreviousPk() ;
   public ArrayList<GeoStruct> getAllGeoEventsFromCacheSortedbyUnitID();
   
   public GeoStruct getNewestGeoEventFromCache(long unitId);
}
