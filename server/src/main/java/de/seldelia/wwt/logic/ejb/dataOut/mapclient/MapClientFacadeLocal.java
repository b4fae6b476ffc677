package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import de.seldelia.util.observable.exceptions.NoAirportMapUnitException;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.Local;

/**
 * @ejb.bean name="MapClientFacade"
 **        view-type="local"
 **        local-jndi-name="rts/MapClientFacade/local"
 **        remote-jndi-name="rts/MapClientFacade/remote"
 **/
@Local
public interface MapClientFacadeLocal {
      
    /**
     * Interface fields are implicitly public, static and final. This view and
     * MapClientFacadeRemote declare the same four methods, so a signature changed here has to be
     * changed there too, or the two views offer different contracts.
     */
    static final String JNDI_NAME = "rts/MapClientFacade/local";
   
    /**
     * @param userId
     * @param forceNew
     * @param unitId: unitId of unit
     * @return list of units containing permissions
     */
    public HashSet<Long> getUnitPermissions(String userId, boolean forceNew, long unitId);
    
    /**
     * @return the online stand data within a ConcurrentHashMap
     **/
    public ConcurrentHashMap<String, Map<String, Object>> getOnlineStandsData();

    /**
     * @return the online unit data within a ConcurrentHashMap
     **/
    public ConcurrentHashMap<Long, Map<String, Object>> getOnlineUnitData();

    /**
     * @return the unit data
     **/
    public Map<String, Object> getUnitData(long unitId, boolean unitInfo, boolean unitData, boolean mapData) throws NoAirportMapUnitException;
	
}
