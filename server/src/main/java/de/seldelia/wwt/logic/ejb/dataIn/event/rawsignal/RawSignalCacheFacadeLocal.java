package de.seldelia.wwt.logic.ejb.dataIn.event.rawsignal;

import de.seldelia.wwt.datamodel.rawsignal.RawSignalCache;

import java.util.List;

import javax.ejb.Local;

/**
 * caching raw signal values from devices
 */
@Local
public interface RawSignalCacheFacadeLocal {

    /** jndi name */
    public static final String JNDI_NAME = "rts/RawSignalCacheFacade/local";

    /**
     * get raw signal cache entry for unit id and signal name
     * 
     * @param unitId unit id
     * @param signalName signal name
     * @return cache entry or <code>null</code>
     */
    public RawSignalCache get(long unitId, String signalName);

    /**
     * get all raw event signals from the cache by prefix
     * 
     * @param unitId unit id to search
     * @param prefix prefix search for
     * @return list of cache entries. Not null
     */
    public List<RawSignalCache> getByPrefix(long unitId, String prefix);
    
    /**
     * remove raw signal cache entry for unit id and signal name
     * 
     * @param unitId unit id
     * @param signalName signal name
     */
    public void remove(long unitId, String signalName);

    /**
     * put raw signal cache entry
     * 
     * @param rawSignal raw signal object
     */
    public void put(RawSignalCache rawSignal);

    /** find signals by unit id (normal use) 
     * @param unitId unit id
     * @return list of signals
     */
    public List<RawSignalCache> findSignalsByUnitId(long unitId);
    
}
