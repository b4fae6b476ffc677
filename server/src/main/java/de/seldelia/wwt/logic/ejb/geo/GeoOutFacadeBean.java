/*
 * Reads unit positions from the current-position cache and from the position history through two
 * DAOs that share the container's EntityManager, and returns them as GeoStruct lists or GeoStamp
 * objects. The public methods pass the cached GeoStructs through without changes. The protected
 * methods add to each GeoStruct an Area from the area facade and a UnitIdentity from the unit
 * facade. Both lookups return a fallback object on failure, so a stamp is never built without an
 * area or an identity object. The DAOs are created in the post-construct hook, which the container
 * runs after injection and before any business call.
 */
package de.seldelia.wwt.logic.ejb.geo;

import de.seldelia.ejb.annotations.tags.Business;
import de.seldelia.ejb.annotations.tags.JndiLocalBinding;
import de.seldelia.ejb.annotations.tags.JndiRemoteBinding;
import de.seldelia.wwt.datamodel.area.Area;
import de.seldelia.wwt.datamodel.geo.GdataCache;
import de.seldelia.wwt.datamodel.geo.GdataHistory;
import de.seldelia.wwt.datamodel.unit.identity.UnitIdentity;
import de.seldelia.wwt.logic.ejb.dataOut.raw.GeoStamp;
import de.seldelia.wwt.logic.ejb.general.area.AreaInFacadeLocal;
import de.seldelia.wwt.logic.ejb.general.unit.facade.UnitFacadeLocal;
import de.seldelia.wwt.logic.ejb.geo.exception.NoGeoFoundException;
import de.seldelia.wwt.logic.ejb.state.CurrentStateFacadeLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stateless bean that holds no per-caller state, only injected collaborators and the two DAOs
 * built once per instance; the local and remote views share one JNDI name.
 */
@Stateless(name = "GeoOutFacade")
@Remote(GeoOutFacadeRemote.class)
@Local(GeoOutFacadeLocal.class)
@JndiLocalBinding(localJndiBinding = "rts/GeoOutFacade")
@JndiRemoteBinding(remoteJndiBinding = "rts/GeoOutFacade")
public class GeoOutFacadeBean implements GeoOutFacadeLocal, GeoOutFacadeRemote
{
   @EJB
   private CurrentStateFacadeLocal currentStateFacadeLocal = null;
   
   private static final Log log = LogFactory.getLog(GeoOutFacadeBean.class);
   
   @EJB
   private UnitFacadeLocal unitFacade = null;

   @PersistenceContext(unitName = "rts")
   private EntityManager entityManager = null;
   
   @EJB
   private AreaInFacadeLocal areaInFacadeLocal = null;
   
   /**
    * Both DAO fields are built from entityManager in initImpl, not in field initializers, because
    * the injected EntityManager is not yet set while fields initialize.
    */
   private GdataHistoryDAO gdataHistoryDAO = null;
   
   private CurrentGdataCacheDAO currentGdataCacheDAO = null;
   
   @PostConstruct
   public void initImpl()
   {
      gdataHistoryDAO = GdataHistoryDAO.newInstance(this.entityManager);
      currentGdataCacheDAO = CurrentGdataCacheDAO.newInstance(this.entityManager);
   }
    
   @Override
   @Business(viewType = "both")
    public ArrayList getAllUnitEventsFromCacheSortedByPreviousPk() {
      
      ArrayList<GeoStruct> values = new ArrayList<GeoStruct>();
      
      
       // Copies each cached GeoStruct into a new list in the order the DAO returns them; an empty
       // cache gives an empty list, not null.
       Collection<GdataCache> col = currentGdataCacheDAO.findAllOrderByHistoryId();
       Iterator<GdataCache> it = col.iterator();
      while (it.hasNext()) {
          GdataCache cache = it.next();
          
          GeoStruct value = cache.getStruct();
          
          values.add(value);
      }
      return values;
   }
    
   @Override
   @Business(viewType = "both")
    public ArrayList<GeoStruct> getAllGeoEventsFromCacheSortedbyUnitID() {
      
      ArrayList<GeoStruct> values = new ArrayList<GeoStruct>();
      
      
      // Same copy as above, but over the DAO's unit-id ordering.
      Collection<GdataCache> col = currentGdataCacheDAO.findAllSortedByUnitID();
      
         for(GdataCache currentGdataCache : col)
         {
             GeoStruct data = currentGdataCache.getStruct();
            
             values.add(data);
         }
         
         

      return values;
   }

   @Override
   @Business(viewType = "both")
   public GeoStruct getNewestGeoEventFromCache(long unitID) {
      GeoStruct geoStruct = null;
      
      // The cache is looked up by primary key with the unit id, so there is at most one cached row
      // per unit.
      GdataCache geoCache = currentGdataCacheDAO.findByPrimaryKey(unitID);
      
      // a unit without a position has no cache row; the callers take null for "no position"
      geoStruct = geoCache == null ? null : geoCache.getStruct();
    
      return geoStruct;
   }
   
    /**
     * Builds one GeoStamp from a unit's cached row plus its area and identity; the requested time
     * window is only handed on to GeoStamp and does not filter the cached row.
     */
    protected GeoStamp getUnitEventsFromCache(long basicUnitId,
            long requestedBeginTime, long requestedEndTime)
            throws NoGeoFoundException {
        String sMethodName = "getUnitEventsFromCache()";
        
        GdataCache geoCache = currentGdataCacheDAO.findByPrimaryKey(basicUnitId);
        
        // Unlike getNewestGeoEventFromCache, a missing row here is an error, not a null result.
        if (geoCache == null) {
            throw new NoGeoFoundException(basicUnitId, sMethodName + ": no geo cache entry for unit '" + basicUnitId + "'");
        }
        
        GeoStruct geoStruct = geoCache.getStruct();
        
        // a missing area id is treated like "no area"
        Integer areaId = geoStruct.getAreaId();
        Area areaStruct=getArea(areaId == null ? -1 : areaId);
        
        // getUnitIdentity falls back to a minimal identity, so this is never null.
        UnitIdentity unitIdentityData=getUnitIdentity(geoStruct.getUnitId());
        
        return new GeoStamp(geoStruct, areaStruct, unitIdentityData, requestedBeginTime, requestedEndTime);
    }
   
   /**
    * Turns each history row of the unit in the time window into a GeoStamp, looking up area and
    * identity again for every row, so N rows cost N area and N unit lookups; no rows give an empty
    * set.
    */
   protected HashSet getUnitEventsFromHistory(long basicUnitId,
           long requestedBeginTime, long requestedEndTime)
           throws NoGeoFoundException {
      String sMethodName = "getUnitEventsFromHistory()";
      
      // The DAO takes begin, end, then unit id, which differs from this method's parameter order.
      Collection<GdataHistory> entries = gdataHistoryDAO.findByUnit(requestedBeginTime, requestedEndTime, basicUnitId);
      
      HashSet geoStamps = new HashSet();
      
      Iterator<GdataHistory> it = entries.iterator();
      
      while (it.hasNext()) {
         GdataHistory geoHistory = it.next();
         
         GeoStruct geoStruct = geoHistory.getStruct();
         
         
         Integer areaId = geoStruct.getAreaId();
         Area areaStruct=getArea(areaId == null ? -1 : areaId);
        
         UnitIdentity unitIdentityData=getUnitIdentity(geoStruct.getUnitId());
         
         GeoStamp stamp = new GeoStamp(geoStruct, areaStruct, unitIdentityData, requestedBeginTime,
         requestedEndTime);
         
         // Stamps that GeoStamp's equals treats as equal are kept only once.
         geoStamps.add(stamp);
      }
      
      return geoStamps;
   }
   
   /**
    * Resolves an area id to an Area; any negative id gives a blank area, and an Exception from the
    * area facade is logged and replaced by an "[unknown]" area instead of being passed to the
    * caller.
    */
   protected Area getArea(int areaId) {
      // Example: a null area id arrives as -1 and gets an area with empty name and description,
      // zero priority and bounds, and no area id set.
      if(areaId < 0) {
         Area area = new Area();
         area.setDescription("");
         area.setArea("");
         area.setPriority(0);
         area.setMaxLatMsec(0);
         area.setMinLatMsec(0);
         area.setMaxLongMsec(0);
         area.setMinLongMsec(0);
         area.setDeleted(false);
         area.setGeofencing(false);
         return area;
      }
      
      try {
         return areaInFacadeLocal.getAreaValue(areaId);
      }
      catch (Exception ex) {
         String msg = "getArea() for areaId '" + areaId + "' runs into '" + ex.getMessage() + "'";
         log.error(msg, ex);
                  
         Area area = new Area();
         area.setDescription("[unknown]");
         area.setArea("[unknown]");
         area.setAreaId(areaId);
         area.setPriority(0);
         area.setMaxLatMsec(0);
         area.setMinLatMsec(0);
         area.setMaxLongMsec(0);
         area.setMinLongMsec(0);
         area.setDeleted(false);
         area.setGeofencing(false);
         return area;
      }
   }
   
   /**
    * Returns the unit facade's identity, or, when that is null, a new identity with only the id
    * and the name "(n/a)".
    */
   protected UnitIdentity getUnitIdentity(long unitId) {
      UnitIdentity unit=unitFacade.getUnitIdentity(unitId);
      
      if (unit != null) {
         return unit;
      }
      
      UnitIdentity value = new UnitIdentity();
      value.setUnitId(unitId);
      value.setName("(n/a)");
      return value;
   }
}
