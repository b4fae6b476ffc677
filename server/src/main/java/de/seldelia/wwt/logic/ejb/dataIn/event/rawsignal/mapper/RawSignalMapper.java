package de.seldelia.wwt.logic.ejb.dataIn.event.rawsignal.mapper;

import de.seldelia.wwt.datamodel.rawsignal.RawSignalCache;

import java.util.Map;

/**
 * map event value and device type meta information to raw signal cache objects
 */
public interface RawSignalMapper {

    /**
     * map value to cache object. If value is unchanged return <code>null</code> otherwise return new object
     * 
     * @param newValue new raw signal value
     * @param cache old cache value or <code>null</code>if no value exists
     * @param eventParameters event parameters
     * @param metainfo meta info from device type
     * @return <code>null</code> if no change or new object to be updated in cache
     */
    public RawSignalCache mapToCache(Object newValue, RawSignalCache cache, Map eventParameters, Map metainfo);

}
