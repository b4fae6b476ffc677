package de.seldelia.wwt.logic.ejb.dataIn.event.rawsignal.mapper;

import de.seldelia.wwt.datamodel.rawsignal.RawSignalCache;

import java.util.Map;

/**
 * raw signal mapper mapping a value directly to the signal
 */
public class DefaultRawSignalMapper implements RawSignalMapper {

    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final DefaultRawSignalMapper INSTANCE = new DefaultRawSignalMapper();

    /**
     * {@inheritDoc}
     */
    @Override
    public RawSignalCache mapToCache(Object newValue, RawSignalCache cache, Map eventParameters,
            Map metainfo) {
        RawSignalCache newCacheEntry = null;
        String newValueStr = null;
        if (newValue != null) {
            // The string form is compared, so an Integer 5 and a String "5" count as the same
            // value.
            newValueStr = newValue.toString();

        }
        // The new entry gets only a value and a timestamp here. Unit id and signal name are left
        // for the caller to set. A null result means nothing changed.
        if (cache == null || isSignalValueChanged(cache.getSignalValue(), newValueStr)) {
            newCacheEntry = new RawSignalCache();
            update(newCacheEntry, newValueStr, eventParameters);
        }
        return newCacheEntry;
    }

    /**
     * check if signal value changed
     * 
     * @param oldSignalValue old string value (maybe null)
     * @param newValue new signal value
     * @return <code>true</code>if changed or <code>false</code>if no changed
     */
    protected boolean isSignalValueChanged(String oldSignalValue, String newValue) {
        boolean changed;
        // Null to null is unchanged. A change in either direction between null and non-null counts
        // as changed.
        if (oldSignalValue != null) {
            changed = !oldSignalValue.equals(newValue);
        } else {
            if (newValue == null) {
                changed = false;
            } else {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * update cache object with value
     * 
     * @param newCacheEntry update object
     * @param newValue value to set
     * @param eventParameters event parameters
     */
    protected void update(RawSignalCache newCacheEntry, String newValue, Map eventParameters) {
        if (newValue != null) {
            newCacheEntry.setSignalValue(newValue.toString());
        } else {
            newCacheEntry.setSignalValue(null);
        }
        // The "timestamp" parameter must be a Long or absent; any other type throws
        // ClassCastException.
        newCacheEntry.setSignalTimestamp((Long) eventParameters.get("timestamp"));
    }
}
