/*
 * Local view of the geo output bean: all cached positions in two orders, or one unit's cached
 * position, null if none.
 */
package de.seldelia.wwt.logic.ejb.geo;

import java.util.ArrayList;

import javax.ejb.Local;

@Local
public interface GeoOutFacadeLocal
{
   public static final String JNDI_NAME = "rts/GeoOutFacade/local";
   
   public ArrayList getAllUnitEventsFromCacheSortedByPreviousPk();
   public ArrayList<GeoStruct> getAllGeoEventsFromCacheSortedbyUnitID();
   
   public GeoStruct getNewestGeoEventFromCache(long unitID);
}
