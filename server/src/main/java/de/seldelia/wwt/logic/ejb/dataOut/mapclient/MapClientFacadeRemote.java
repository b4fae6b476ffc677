package de.seldelia.wwt.logic.ejb.dataOut.mapclient;

import de.seldelia.util.observable.exceptions.NoAirportMapUnitException;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.Remote;

/**
 * @ejb.bean name="MapClientFacade"
 **        view-type="remote"
 **        local-jndi-name="rts/MapClientFacade/local"
 **        remote-jndi-name="rts/MapClientFacade/remote"
 **/
@Remote
public interface MapClientFacadeRemote {

    /**
     * EJB remote calls pass results by value, so every Object stored in the maps returned by
     * getOnlineStandsData, getOnlineUnitData and getUnitData must be Serializable. Keep the method
     * list in step with MapClientFacadeLocal.
     */
    static final String JNDI_NAME = "rts/MapClientFacade/remote";
    
    /**
     * @param userId
     * @param forceNew
     * @param unitId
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
